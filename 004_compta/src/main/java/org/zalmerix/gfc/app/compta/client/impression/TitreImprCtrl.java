/*
 * Generates and opens PDF editions of revenue titles through ReportFactoryClient with Jasper
 * templates, and of advance titles identified only by a number. print sends a recette down one of
 * two paths. Reductions produce a reduction edition plus an annex for collective titles. Other
 * titles let the user pick the notice of sums to pay, the recovery order and the annex in a
 * checkbox dialog. Both paths first require a title that is neither rejected nor cancelled and
 * report problems in info dialogs, and the static state predicates read the title's titEtat
 * string.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ReportFactoryClient;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TitreImprCtrl extends ZKarukeraImprCtrl {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(TitreImprCtrl.class);

    /**
     * Titre de la fenêtre
     */
    private final String WINDOW_TITLE = "Impression des titres";
    
    private final Dimension WINDOW_SIZE = new Dimension(600, 140);
    
    private final String ACTION_ID = "0";
    
	// États d'un titre
	static final String ETAT_PAYE = "PAYE";
	static final String ETAT_VISE = "VISE";
	static final String ETAT_REJETE = "REJETE";
	static final String ETAT_ANNULE = "ANNULE";
	static final String ETAT_VALIDE = "VALIDE";
	static final String ETAT_ATTENTE = "ATTENTE";

    
    private static final String CONST_ERREUR_FONCTIONNELLE_TITRE_REJETE_ANNULE_MSG = "L'édition n'est pas possible pour un titre rejeté / annulé.";

    /**
     * Filled with the exception message by genererEtOuvrirFichierSafely.
     */
    private static final String CONST_ERREUR_TECHNIQUE_GENERATION_IMPRESSION_MSG = "Impossible d'imprimer la reduction de titre : %s";
    private static final String CONST_ERREUR_FONCTIONNELLE_REDUCTION_SANS_TITRE_MSG = "Cette reduction n'a pas de titre.";

    private static final String ANNEXE_AU_TITRE_COLLECTIF_LABEL = "Annexe au titre collectif";
    private static final String ORDRE_DE_RECOUVRER_LABEL = "Ordre de recouvrer";
    private static final String AVIS_DES_SOMMES_À_PAYER_LABEL = "Avis des sommes à payer";

    private static final String JASPER_KEY_RECETTE = "RECETTE";
    private static final String JASPER_KEY_NB_MANDATS = "NB_MANDATS";
    private static final String JASPER_KEY_TIT_INTITULE = "TIT_INTITULE";
    private static final String JASPER_KEY_NUM_LABEL = "NUM_LABEL";
    private static final String JASPER_KEY_TIT_ID = "TIT_ID";
    private static final String JASPER_KEY_MAN_ID = "MAN_ID";

    /**
     * Two %s slots, a prefix then the title number: "reduction_" and "45" give "reduction_45.pdf".
     */
    private static final String FORMAT_NOM_FICHIER = "%s%s.pdf";

    private static final String templateJasperOrdreDeRecouvrer = "ordre_de_recouvrer.jasper";
    private static final String templateJasperRecette = "recette.jasper";
    private static final String templateJasperReduction = "reduction.jasper";
    private static final String templateJasperSommeAPayer = "Somme_apayer.jasper";
    private static final String templateJasperAnnexeReductionTitreCollectif = "titreco_annexe_reduction.jasper";
    private static final String templateJasperAnnexeReductionProvisoire =  "titreco_annexe_reduc_prov.jasper";
    private static final String templateJasperAnnexeTitreCollectif = "titreco_annexe.jasper";
    private static final String templateJasperAnnexeTitreCollectifProvisoire = "titreco_annexe_prov.jasper";

    
    /**
     * Path of the last generated PDF; each generation overwrites it, and a null result means
     * nothing is opened.
     */
    String filePath = "";
    int format = 0;
    String customJasperId = "";
    ReportFactoryPrintWaitThread printThread;

    /**
     * Resolved once when the class loads; every report call uses this application editing context,
     * not the one passed to the constructor.
     */
    private static ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
    private static EOEditingContext ec = app.editingContext();

    public TitreImprCtrl(EOEditingContext editingContext) throws Exception {
        super(editingContext, null, false);
    }
    
    /**
     * Both inherited hooks do nothing here; printing goes only through print and the two
     * advance-title methods.
     */
    @Override
    protected final void imprimer() {
        return;
    }

    @Override
    protected final void initFilters() {
        return;
    }

    /**
     * The type test reads the titre argument, while the paths that follow read states, numbers and
     * identifiers from recette.titre().
     */
    public void print(EOComptaRecette recette, EOComptaTitre titre) {
        if(titre.isTitTypeReductions()){
            tryToPrintReduction(recette, titre);
        } else  {
            tryToPrintRecette(recette, titre);
        }
    }
    
    /**
     * Prints the notice for an advance title known only by its number, passed as TRA_NUM, with
     * EDITION_TYPE marking the advance case. The PDF is opened only when the factory returns a
     * path, and exceptions propagate to the caller.
     */
    public void printTitreAvance(String numeroTra) throws Exception {
        String nomFichier = nomFichier("SommeAPayer", numeroTra);
        NSMutableDictionary<Object, String> parameters = new NSMutableDictionary();
        parameters.takeValueForKey("Avis des Sommes A Payer", JASPER_KEY_TIT_INTITULE);
        parameters.takeValueForKey(numeroTra, "TRA_NUM");
        parameters.takeValueForKey("TITRE_AVANCE", "EDITION_TYPE");
        parameters.takeValueForKey(new Integer(-1000), JASPER_KEY_MAN_ID);
		filePath = ReportFactoryClient.imprimerTitre(ec, myApp.temporaryDir, parameters, templateJasperSommeAPayer,
                nomFichier, null);
		if (filePath != null) {
			myApp.openPdfFile(filePath);
		}
    }

    /**
     * Same flow with the recovery-order template and TRA_NUM as its only parameter.
     */
    public void printOrdreDeRecouvrerTitreAvance(String numeroTra) throws Exception {
        String nomFichier = nomFichier("OrdreDeRecouvrer", numeroTra);
        NSMutableDictionary<Object, String> parameters = new NSMutableDictionary();
        parameters.takeValueForKey(numeroTra, "TRA_NUM");
		filePath = ReportFactoryClient.imprimerTitre(ec, myApp.temporaryDir, parameters, templateJasperOrdreDeRecouvrer,
                nomFichier, null);
		if (filePath != null) {
			myApp.openPdfFile(filePath);
		}
    }
    
    /**
     * A printable recette gets two editions built from one shared attribute dictionary. Each
     * generation catches its own error, so a failed reduction still lets the annex run. For a
     * non-collective title the annex template is null, and nothing is generated or opened. Since
     * isRecettePrintable failed, the else-if catches titled recettes that are rejected or
     * cancelled, and the final else those with no title.
     */
    private void tryToPrintReduction(EOComptaRecette recette, EOComptaTitre titre) {
        if( isRecettePrintable(recette) ){
            NSMutableDictionary<Object, String> jasperAttributes = prepareCommonJasperAttributes(recette);
            addJasperAttributeIntituleProvisoireOuDefinitif(recette, jasperAttributes);
            genererEtOuvrirFichierSafely(templateJasperReduction, jasperAttributes, buildNomFichierSortieReduction(recette));
            genererEtOuvrirFichierSafely(getTemplateJasperTitreReductionCollectif(recette, titre), jasperAttributes, buildNomFichierSortieAnnexeCollectif(recette));
        } else if( isTitree(recette) && isEtatRejeteOuAnnule(recette) ){
            app.showInfoDialog(CONST_ERREUR_FONCTIONNELLE_TITRE_REJETE_ANNULE_MSG);
        } else {
            app.showInfoDialog(CONST_ERREUR_FONCTIONNELLE_REDUCTION_SANS_TITRE_MSG);
        }
    }

    /**
     * Picks the annex for a collective reduction: a title in ATTENTE gets the provisional annex,
     * and any other state gets the final one. Non-collective titles get null, which the caller
     * treats as no annex.
     */
    private String getTemplateJasperTitreReductionCollectif(EOComptaRecette recette, EOComptaTitre titre) {
        if( !isTitreCollectif(recette) ){
            return null;
        } else if( !isEtatAttente(recette) ){
            return templateJasperAnnexeReductionTitreCollectif;
        } else if( isEtatAttente(recette) ) {
            return templateJasperAnnexeReductionProvisoire;
        }
        return null;
    }

    /**
     * Rejection is tested first so a rejected or cancelled title gets its own message. Past that
     * test, isRecettePrintable fails only when the recette has no title. Any exception from
     * printRecette is shown in an info dialog.
     */
    private void tryToPrintRecette(EOComptaRecette recette, EOComptaTitre titre) {
            if (isTitree(recette) && isEtatRejeteOuAnnule(recette)) {
                app.showInfoDialog(CONST_ERREUR_FONCTIONNELLE_TITRE_REJETE_ANNULE_MSG);
                return;
            } else if (!isRecettePrintable(recette)) {
                app.showInfoDialog("Cette recette n\'a pas de titre ");
                return;
            }
            try {
                printRecette(recette, titre);
            } catch (Exception e) {
                app.showInfoDialog("Impossible d\'imprimer le titre  : " + e.getMessage());
            }
    }

    /**
     * Throws when the recette is null or its server-side recId key is null; tryToPrintRecette
     * turns either exception into a dialog.
     */
    private void printRecette(final EOComptaRecette recette, final EOComptaTitre titre)
            throws Exception {

        String nomFichier = "";

        boolean imprimerAvis = false;
        boolean imprimerOrdreDR = false;
        boolean imprimerAnnexe = false;

        if (recette == null) {
            throw new Exception("Pas de recette a imprimer, parametre "
                    + "\'recette\' null.");
        } else {
            Number recId = (Number) ServerProxy.serverPrimaryKeyForObject(ec, recette).valueForKey("recId");
            if( recId == null){
                throw new Exception("Pas de recette a imprimer, cle de recette null.");
            }
        }

        JCheckBox cbAvis = new JCheckBox(AVIS_DES_SOMMES_À_PAYER_LABEL);
        JCheckBox cbOrdre = new JCheckBox(ORDRE_DE_RECOUVRER_LABEL);
        JCheckBox cbAnnexe = new JCheckBox(ANNEXE_AU_TITRE_COLLECTIF_LABEL);

        // By default the dialog offers the notice and the order. A paid title drops the notice,
        // and a collective title adds the annex, so a collective paid title shows the order and
        // annex only.
        Object[] options = {
                cbAvis, cbOrdre
        };

        if (isTitree(recette) && isEtatEncaisse(recette) ) {
            Object[] optionsProv = {cbOrdre};
            options = optionsProv;
        }
        if (isTitreCollectif(recette)) {
            Object[] optionsAn = {cbAvis, cbOrdre, cbAnnexe};
            options = optionsAn;
            if (isTitree(recette) && isEtatEncaisse(recette) ) {
                Object[] optionsProvAn = {cbOrdre, cbAnnexe};
                options = optionsProvAn;
            }
        }

        // Shared by every edition below. RECETTE and TIT_ID come from server primary keys, and
        // TIT_INTITULE starts empty and is overwritten before each print.
        NSMutableDictionary<Object, String> parameters = new NSMutableDictionary();
        Number recetteId = (Number) ServerProxy.serverPrimaryKeyForObject(ec, recette).valueForKey("recId");
        Number titId = (Number) ServerProxy.serverPrimaryKeyForObject(ec, recette.titre()).valueForKey("titId");
        parameters.takeValueForKey(recetteId, JASPER_KEY_RECETTE);
        Integer nbMandats = new Integer(1);
        parameters.takeValueForKey(nbMandats, JASPER_KEY_NB_MANDATS);
        parameters.takeValueForKey("", JASPER_KEY_TIT_INTITULE);
        parameters.takeValueForKey(titId, JASPER_KEY_TIT_ID);
        parameters.takeValueForKey(new Integer(-1000), JASPER_KEY_MAN_ID);

        // Stays 0 when no dialog is shown, and 0 equals JOptionPane.OK_OPTION, so the attente
        // branch prints without asking.
        int reponse = 0;

        // Titles for which isInEtatAttente is true skip the dialog. The order is always printed,
        // the annex only for a collective title, and the notice stays off.
        if (recette.titre().isInEtatAttente()) {
            imprimerOrdreDR = true;
            if(isTitreCollectif(recette)){
            	imprimerAnnexe = true;
            }else{
            	imprimerAnnexe = false;
            }
        } else {
            // affichage de la boite de dialogue d'impression
            reponse = JOptionPane.showConfirmDialog(app.getMainFrame(), (Object) options,
                    "Editions à imprimer (titre " + recette.titre().numTr() + ")",
                    JOptionPane.OK_CANCEL_OPTION);
            // Checkbox states are read whatever button was pressed; only the reponse test below
            // keeps a cancelled dialog from printing.
            imprimerAvis = cbAvis.isSelected();
            imprimerOrdreDR = cbOrdre.isSelected();
            imprimerAnnexe = cbAnnexe.isSelected();

        }
        // isEtatValide already covers VISE and PAYE, so this turns the notice off for any titled
        // recette outside VALIDE, VISE and PAYE. For example, ATTENTE loses the notice even if its
        // box was ticked.
        if (isTitree(recette) && !isEtatEncaisse(recette) && !isEtatValide(recette) && !isEtatVise(recette)) {
            imprimerAvis = false;
        }

        String sommeAPayer = templateJasperSommeAPayer;
        String editionOrdre = templateJasperRecette;
        String annexeCo = templateJasperAnnexeTitreCollectif;
        // The provisional collective annex is used for a titled recette whose state matches none
        // of VALIDE, VISE, PAYE or ATTENTE.
        if (isTitree(recette) && !isEtatEncaisse(recette) && !isEtatValide(recette) && !isEtatVise(recette) && !isEtatAttente(recette)) {
            annexeCo = templateJasperAnnexeTitreCollectifProvisoire;
        }

        if (reponse == JOptionPane.OK_OPTION) {
            // impression de l'avis
            if (imprimerAvis) {
                // The notice is printed first, under its own heading.
                parameters.setObjectForKey("Avis Des Sommes A Payer", JASPER_KEY_TIT_INTITULE);
                nomFichier = nomFichier("SommeAPayer", recette.titre().numTr());
                filePath = ReportFactoryClient.imprimerTitre(ec, myApp.temporaryDir, parameters, sommeAPayer,
                        nomFichier, null);
                if (filePath != null) {
                    myApp.openPdfFile(filePath);
                }
            }

            // impression de l'ordre de recouvrer
            if (!isEtatValide(recette) && !isEtatAttente(recette)) {
                parameters.setObjectForKey("Ordre de recouvrer / AOR provisoire", JASPER_KEY_TIT_INTITULE);
                parameters.setObjectForKey("Numéro du Titre provisoire :", "NUMLABEL");
            } else {
                parameters.setObjectForKey("Ordre de recouvrer / AOR", JASPER_KEY_TIT_INTITULE);
            }


            // The two inner tests are complementary, so whenever imprimerAnnexe is set the annex
            // is generated exactly once, before the order.
            if (imprimerAnnexe) {
                if (imprimerOrdreDR || imprimerAvis) {
                    nomFichier = nomFichier("AnnexeCo", recette.titre().numTr());
    				filePath = ReportFactoryClient.imprimerTitre(ec, myApp.temporaryDir, parameters, annexeCo,
                            nomFichier, null);
                    if (filePath != null) {
                        myApp.openPdfFile(filePath);
                    }
                }
                if (!imprimerOrdreDR && !imprimerAvis) {

                    nomFichier = nomFichier("AnnexeCo", recette.titre().numTr());
    				filePath = ReportFactoryClient.imprimerTitre(ec, myApp.temporaryDir, parameters, annexeCo,
                            nomFichier, null);
                    if (filePath != null) {
                        myApp.openPdfFile(filePath);
                    }
                }
            }

            // Printed last, reusing the same dictionary and overwriting filePath again.
            if (imprimerOrdreDR) {
                nomFichier = nomFichier("Ordre", recette.titre().numTr());
				filePath = ReportFactoryClient.imprimerTitre(ec, myApp.temporaryDir, parameters, editionOrdre,
                        nomFichier, null);
                if (filePath != null) {
                    myApp.openPdfFile(filePath);
                }
            }

        }
    }

    /**
     * ("SommeAPayer", "123") gives "SommeAPayer_123.pdf".
     */
    private String nomFichier(String libelle, String numeroTra) {
        return libelle + "_" + numeroTra + ".pdf";
    }

    private String buildNomFichierSortieAnnexeCollectif(EOComptaRecette recette) {
        return String.format(FORMAT_NOM_FICHIER, "annexe_collectif_", getNumTr(recette));
    }

    private String buildNomFichierSortieReduction(EOComptaRecette recette) {
        return String.format(FORMAT_NOM_FICHIER,"reduction_", getNumTr(recette));
    }

    /**
     * Generation and opening errors go to a dialog instead of propagating, so a caller can chain
     * several editions.
     */
    private void genererEtOuvrirFichierSafely(String template, NSMutableDictionary<Object, String> jasperAttributes, String nomFichierDeSortie) {
        try {
            String fichierGenere = genererFichier(template, jasperAttributes, nomFichierDeSortie);
            openFile(fichierGenere);
        } catch (Exception e) {
            app.showInfoDialog(String.format(CONST_ERREUR_TECHNIQUE_GENERATION_IMPRESSION_MSG, e.getMessage()));
        }
    }

    private String getNumTr(EOComptaRecette recette) {
        return recette.titre().numTr();
    }

    /**
     * Outside VALIDE, which also covers VISE and PAYE, and outside ATTENTE, the reduction is
     * labelled provisional and gets the provisional number label; otherwise only the final heading
     * is set.
     */
    private void addJasperAttributeIntituleProvisoireOuDefinitif(EOComptaRecette recette, NSMutableDictionary<Object, String> jasperAttributes) {
        if (!isEtatValide(recette) && !isEtatAttente(recette)) {
            jasperAttributes.setObjectForKey("Annulation / Reduction provisoire", JASPER_KEY_TIT_INTITULE);
            jasperAttributes.setObjectForKey("Numéro du Titre provisoire :", JASPER_KEY_NUM_LABEL);
        } else {
            jasperAttributes.setObjectForKey("Annulation / Reduction", JASPER_KEY_TIT_INTITULE);
        }
    }

    /**
     * A null template returns null without calling the factory; otherwise the factory's path is
     * returned unchanged.
     */
    private String genererFichier(String template, NSMutableDictionary<Object, String> jasperAttributes, String nomFichierDeSortie) throws Exception {
        String filenameResult = null;
        if (template != null) {
			filenameResult = ReportFactoryClient.imprimerTitre(ec, myApp.temporaryDir, jasperAttributes, template,
                    nomFichierDeSortie, null);
        }
        return filenameResult;
    }

    private void openFile(String fichier) throws Exception {
        if (fichier != null) {
            myApp.openPdfFile(fichier);
        }
    }

    /**
     * Unlike printRecette, the identifiers come straight from the recette and its title rather
     * than from server primary keys. NB_MANDATS and MAN_ID get the same fixed values as in
     * printRecette.
     */
    private NSMutableDictionary<Object, String> prepareCommonJasperAttributes(EOComptaRecette recette) {
        NSMutableDictionary<Object, String> parameters = new NSMutableDictionary();
        parameters.takeValueForKey(recette.titre().titId(), JASPER_KEY_TIT_ID);
        parameters.takeValueForKey(recette.recId(), JASPER_KEY_RECETTE);
        parameters.takeValueForKey( new Integer(1), JASPER_KEY_NB_MANDATS);
        parameters.takeValueForKey(new Integer(-1000), JASPER_KEY_MAN_ID);
        return parameters;
    }


    /**
     * The title test runs first, so the state checks never see a null title.
     */
    private boolean isRecettePrintable(EOComptaRecette recette) {
        return isTitree(recette) && ! isEtatRejeteOuAnnule(recette);
    }

	@Override
	protected String getActionId() {
		return ACTION_ID;
	}

	@Override
	protected ZKarukeraPanel myPanel() {
		return null;
	}

	@Override
	protected Dimension getWindowSize() {
		return WINDOW_SIZE;
	}

	@Override
	protected String getWindowTitle() {
		return WINDOW_TITLE;
	}


    /**
     * The only title test besides isTitreCollectif that accepts a recette without a title; callers
     * place it before the state predicates.
     */
    static Boolean isTitree(EOComptaRecette rec) {
        return rec.titre() != null;
    }

    /**
     * Each state predicate calls titEtat().contains, so a state string holding several markers
     * satisfies each matching predicate. The title and its titEtat must be non-null.
     */
    static Boolean isEtatEncaisse(EOComptaRecette rec) {
        return rec.titre().titEtat().contains(ETAT_PAYE);
    }

    static Boolean isEtatAttente(EOComptaRecette rec) {
        return rec.titre().titEtat().contains(ETAT_ATTENTE);
    }

    /**
     * Also true for VISE and PAYE, so a visa or paid title counts as valid.
     */
    static Boolean isEtatValide(EOComptaRecette rec) {
        return rec.titre().titEtat().contains(ETAT_VALIDE) || rec.titre().titEtat().contains(ETAT_VISE) || rec.titre().titEtat().contains(ETAT_PAYE);
    }

    /**
     * True for PAYE as well, so a paid title also counts as VISE.
     */
    static Boolean isEtatVise(EOComptaRecette rec) {
        return rec.titre().titEtat().contains(ETAT_VISE) || rec.titre().titEtat().contains(ETAT_PAYE);
    }

    /**
     * Unlike the state predicates, this handles a missing title and returns false. It is true only
     * when the title groups more than one recette.
     */
    static Boolean isTitreCollectif(EOComptaRecette rec) {
        Boolean retour = false;
        if (rec.titre() != null && rec.titre().getNbRecettes().intValue() > 1) {
            retour = true;
        }
        return retour;
    }

    static Boolean isEtatRejete(EOComptaRecette rec) {
        return rec.titre().titEtat().contains(ETAT_REJETE);
    }

    static Boolean isEtatAnnule(EOComptaRecette rec) {
        return rec.titre().titEtat().contains(ETAT_ANNULE);
    }

    /**
     * Used by the print paths to refuse editions; the title must be non-null.
     */
    private boolean isEtatRejeteOuAnnule(EOComptaRecette recette) {
        return isEtatRejete(recette) || isEtatAnnule(recette);
    }

}
