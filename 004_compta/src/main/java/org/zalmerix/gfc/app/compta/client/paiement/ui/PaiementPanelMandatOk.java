/*
 * Displays mandats in a ZTablePanel. The public constants are key paths read from each
 * display-group object; a dotted one follows a relationship, so gestion.gesCode reads gesCode from
 * the related gestion. The constructor configures twelve columns held in protected fields. It puts
 * eight of them in the inherited column map, keyed by the same constants.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ui;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaiementPanelMandatOk extends ZTablePanel {
    private static final Logger LOGGER = LoggerFactory.getLogger(PaiementPanelMandatOk.class);

    /**
     * Because these constants also serve as colsMap keys, a column can be fetched from the map
     * with the same name that gives its key path.
     */
    public static final String COL_MAN_NUMERO = "manNumero";
    public static final String COL_GESTION = "gestion.gesCode";
    public static final String COL_BORDEREAU = "bordereau.borNum";
    public static final String COL_PLAN_COMPTABLE = "planComptable.pcoNum";
    public static final String COL_FOURNISSEUR = "fournisseur.nomAndPrenom";

    public static final String COL_MAN_HT = "manHt";
    public static final String COL_MAN_TVA = "manTva";
    public static final String COL_MAN_TTC = "manTtc";
    public static final String COL_MONTANT_A_PAYER = "montantAPayer";
    public static final String COL_MODE_PAIEMENT = "modePaiement.modLibelle";
    public static final String COL_MAN_DATE_REMISE = "manDateRemise";

    public static final String COL_MAN_ETAT = "manEtat";

    /**
     * Built in its initializer, which runs just after the superclass constructor returns, so it
     * binds to whatever myDisplayGroup that constructor left; the other columns are built in the
     * constructor body.
     */
    protected ZEOTableModelColumn colManNumero = new ZEOTableModelColumn(myDisplayGroup, COL_MAN_NUMERO, "N°", 64);
    protected ZEOTableModelColumn colGestion;
    protected ZEOTableModelColumn colManEtat;
    protected ZEOTableModelColumn colBordereau;
    protected ZEOTableModelColumn colPlanComptable;
    protected ZEOTableModelColumn colFournisseur;
    protected ZEOTableModelColumn colManHt;
    protected ZEOTableModelColumn colManTva;
    protected ZEOTableModelColumn colManTtc;
    protected ZEOTableModelColumn colapayer;
    protected ZEOTableModelColumn colModePaiement;
    /**
     * Filled from COL_MAN_DATE_REMISE and shown under the title "Date réception".
     */
    protected ZEOTableModelColumn colDateReception;

    public PaiementPanelMandatOk(ZTablePanel.IZTablePanelMdl listener) {
        super(listener);

        // colManNumero already exists from its field initializer, so only its display settings are
        // applied here.
        colManNumero.setAlignment(SwingConstants.CENTER);
        colManNumero.setColumnClass(Integer.class);

        colGestion = new ZEOTableModelColumn(myDisplayGroup, COL_GESTION, "Code gestion", 80);
        colGestion.setAlignment(SwingConstants.CENTER);

        colManEtat = new ZEOTableModelColumn(myDisplayGroup, COL_MAN_ETAT, "Etat", 48);
        colManEtat.setAlignment(SwingConstants.CENTER);

        colBordereau = new ZEOTableModelColumn(myDisplayGroup, COL_BORDEREAU, "Bordereau", 80);
        colBordereau.setAlignment(SwingConstants.LEFT);
        colBordereau.setColumnClass(Integer.class);

        colPlanComptable = new ZEOTableModelColumn(myDisplayGroup, COL_PLAN_COMPTABLE, "Imp.", 88);
        colPlanComptable.setAlignment(SwingConstants.LEFT);

        colFournisseur = new ZEOTableModelColumn(myDisplayGroup, COL_FOURNISSEUR, "Fournisseur", 173);

        colManHt = new ZEOTableModelColumn(myDisplayGroup, COL_MAN_HT, "Montant HT", 80);
        colManHt.setAlignment(SwingConstants.RIGHT);
        colManHt.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colManHt.setColumnClass(BigDecimal.class);

        colManTva = new ZEOTableModelColumn(myDisplayGroup, COL_MAN_TVA, "Montant TVA", 80);
        colManTva.setAlignment(SwingConstants.RIGHT);
        colManTva.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colManTva.setColumnClass(BigDecimal.class);

        colManTtc = new ZEOTableModelColumn(myDisplayGroup, COL_MAN_TTC, "Montant TTC", 80);
        colManTtc.setAlignment(SwingConstants.RIGHT);
        colManTtc.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colManTtc.setColumnClass(BigDecimal.class);

        colapayer = new ZEOTableModelColumn(myDisplayGroup, COL_MONTANT_A_PAYER, "A Payer", 80);
        colapayer.setAlignment(SwingConstants.RIGHT);
        colapayer.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colapayer.setColumnClass(BigDecimal.class);

        colModePaiement = new ZEOTableModelColumn(myDisplayGroup, COL_MODE_PAIEMENT, "Mode de paiement", 48);
        colModePaiement.setAlignment(SwingConstants.CENTER);

        colDateReception = new ZEOTableModelColumn(myDisplayGroup, COL_MAN_DATE_REMISE, "Date réception", 60);
        colDateReception.setAlignment(SwingConstants.CENTER);
        colDateReception.setFormatDisplay(ZConst.FORMAT_DATESHORT);
        colDateReception.setColumnClass(Date.class);

        // Clearing first leaves exactly these eight columns in the map. colManEtat, colManHt,
        // colManTva and colDateReception are configured but not put in it, so they can be reached
        // only through their protected fields.
        colsMap.clear();
        colsMap.put(COL_GESTION, colGestion);
        colsMap.put(COL_BORDEREAU, colBordereau);
        colsMap.put(COL_MAN_NUMERO, colManNumero);
        colsMap.put(COL_PLAN_COMPTABLE, colPlanComptable);
        colsMap.put(COL_FOURNISSEUR, colFournisseur);
        colsMap.put(COL_MODE_PAIEMENT, colModePaiement);
        colsMap.put(COL_MAN_TTC, colManTtc);
        colsMap.put(COL_MONTANT_A_PAYER, colapayer);
    }

}
