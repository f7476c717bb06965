/*
 * Carries one accounting entry request's data (identity, creator, state, origin, journal,
 * operation type and alert messages), with Lombok generating accessors, constructors and a
 * builder. Two derived label getters are kept out of JSON by @JsonIgnore. Equality and hashing
 * depend on id alone. A nested comparator orders requests by numero, highest first.
 */
package org.zalmerix.gfc.app.compta.common.representation.demandeecriture;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import org.zalmerix.gfc.app.compta.common.enumeration.TypeComptabilite;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.DemandeEcritureOrigine;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.TypeOperation;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.TypeJournal;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DemandeEcritureRepresentation {

    private final static Logger LOGGER = LoggerFactory.getLogger(DemandeEcritureRepresentation.class);

    /**
     * These constants hold property names of this class; TYPE_JOURNAL and TYPE_OPERATION name the
     * derived label getters below rather than the enum fields.
     */
    public final static String NUMERO = "numero";
    public final static String DATE_CREATION = "dateCreation";
    public final static String LIBELLE = "libelle";
    public final static String PERS_CREATION = "libPersCreation";
    public final static String PERS_RESP_VALID_REJET_ORDO = "libPersValidRejetOrdonnateur";
    public final static String LIBELLE_ETAT = "libelleEtat";
    public final static String CODE_ORIGINE = "origine";
    public final static String TYPE_COMPTABILITE = "typeComptabilite";
    public final static String TYPE_JOURNAL = "libelleJournal";
    public final static String TYPE_OPERATION = "libelleTypeOperation";
    public final static String NUM_OBJET_GESTION = "numObjetGestion";
    public final static String TYPE_AUDIT = "typeAudit";
    public final static String ID_EB = "ebId";

    @NonNull
    private Long id;
    @NonNull
    private String numero;
    @NonNull
    private String dateCreation;
    private String libelle;
    private String motif;
    private String numeroObjetGestion;
    private String type;
    @NonNull
    private Long persIdCreation;
    private String libPersCreation;
    private Long persIdValidRejetOrdonnateur;
    private String libPersValidRejetOrdonnateur;
    @NonNull
    private String codeEtat;
    @NonNull
    private String libelleEtat;
    private Long ebId;
    private DemandeEcritureOrigine origine;
    private TypeComptabilite typeComptabilite;
    private TypeOperation typeOperation;
    @NonNull
    private TypeJournal typeJournal;
    private String motifRefusOrdonnateur;
    private String motifRejetComptable;
    private String numObjetGestion;
    private String typeAudit;
    @Builder.Default
    private List<String> alertes = new ArrayList<>();

    @JsonIgnore
    public String getLibelleTypeOperation() {
        // A missing operation type gives an empty label rather than null, so callers always get a
        // string.
        if (typeOperation != null) {
            return typeOperation.getLibelle();
        } else {
            return "";
        }

    }

    @JsonIgnore
    public String getLibelleJournal() {
        // There is no null guard here, so this relies on typeJournal having been set, as the
        // builder and all-args constructor checks require.
        return typeJournal.getLibelle();
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DemandeEcritureRepresentation)) return false;
        final DemandeEcritureRepresentation other = (DemandeEcritureRepresentation) o;
        // canEqual lets a subclass that overrides it refuse equality, which keeps the relation
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DemandeEcritureRepresentation;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // A null id hashes to 59 + 43 = 102; otherwise the result is 59 + id.hashCode().
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        return result;
    }


    public static class NumeroDemandeEcritureComparator implements Comparator<DemandeEcritureRepresentation> {
        @Override
        public int compare(final DemandeEcritureRepresentation de1, final DemandeEcritureRepresentation de2) {
            // The arguments are swapped, so sorting puts the highest numero first; the comparison
            // is between strings, so "9" comes before "10".
            return de2.getNumero().compareTo(de1.getNumero());
        }
    }
}
