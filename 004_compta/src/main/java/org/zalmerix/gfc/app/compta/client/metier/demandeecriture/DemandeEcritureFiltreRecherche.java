/*
 * Holds the criteria for a paged search of write requests as a mutable bean whose fields may each
 * be null. Lombok generates the accessors. Two extra setters let callers pass a java.util.Date and
 * store it as a Joda DateTime.
 */
package org.zalmerix.gfc.app.compta.client.metier.demandeecriture;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Date;

import lombok.Data;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class DemandeEcritureFiltreRecherche {

    private static final Logger LOGGER = LoggerFactory.getLogger(DemandeEcritureFiltreRecherche.class);

    private Integer exercice;
    private Long numeroMin;
    private Long numeroMax;
    private DateTime dateCreationMin;
    private DateTime dateCreationMax;
    private String libelle;
    private Long persIdCreation;
    private String libelleEtat;
    private String codeOrigine;
    private Long typeOperationId;
    private Long ebId;
    private String typeObjetGestion;
    private String exerciceObjetGestion;
    private String numeroObjetGestion;

    private String typeAudit;

    /**
     * A null date sets the bound to null rather than keeping the previous value. Otherwise new
     * DateTime(date) keeps the same instant in the JVM default time zone.
     */
    public void setDateCreationMinFromDate(Date date) {
        DateTime dateTime= null;
        if (date!=null) {
            dateTime = new DateTime(date);
        }
        setDateCreationMin(dateTime);
    }

    /**
     * Same conversion as the minimum setter, so null clears the upper bound.
     */
    public void setDateCreationMaxFromDate(Date date) {

        DateTime dateTime= null;
        if (date!=null) {
            dateTime = new DateTime(date);
        }
        setDateCreationMax(dateTime);

    }
}
