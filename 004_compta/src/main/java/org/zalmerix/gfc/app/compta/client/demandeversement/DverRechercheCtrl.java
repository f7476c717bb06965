/*
 * Implements the search-and-manage window for payment requests ("demandes de versement") of the
 * current fiscal year, and decides who is treated as an accountant or an authorizing officer from
 * application action rights. The panel reads the filter map exposed by getFilters, then calls
 * getDvers, which turns those filters into a combined qualifier and fetches the matching requests.
 * Toolbar actions (new, modify, cancel, print, visa, validate) act on the panel's current
 * selection, save through the shared editing context and then refresh the list. refreshActions
 * enables or disables each action from the selection's state and the user's rights, and runs
 * before the modal dialog opens and after each selection change.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccompta.client.util.ClientCktlEOControlUtilities;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ReportFactoryClient;
import org.zalmerix.gfc.app.compta.client.ZAction;
import org.zalmerix.gfc.app.compta.client.ZActionCtrl;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverRecherchePanel;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessDemandeVersement;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;
import org.zalmerix.gfc.app.compta.client.metier.dver.DverVisaService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DverRechercheCtrl  extends CommonCtrl  implements DverRecherchePanel.IDverRecherchePanelListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(DverRechercheCtrl.class);

	private static final Dimension WINDOW_DIMENSION = new Dimension(970, 700);
	private static final String TITLE = "Gestion des demandes de versement";

	/**
	 * Action IDs checked in the constructor to grant access: consultation, entry as accountant,
	 * and entry as authorizing officer.
	 */
	private final String ACTION_ID_RECHERCHE = "PADVER";
	private final String ACTION_ID_SAISIE = "PADVERSA";
	private final String ACTION_ID_SAISIE_ORDONNATEUR = "PADVERO";
		
	/**
	 * Resolved once when the instance is built; their enabled state is read later by the Swing
	 * actions and refreshActions.
	 */
	private final ZAction ACTION_SAISIE = myApp.getActionbyId(ACTION_ID_SAISIE);
	private final ZAction ACTION_SAISIE_ORDONNATEUR = myApp.getActionbyId(ACTION_ID_SAISIE_ORDONNATEUR);
	private final ZAction ACTION_VISER = myApp.getActionbyId("PADVERVI");
	private final ZAction ACTION_SUPPRESSION = myApp.getActionbyId("PADVERSU");
	
    /**
     * Only values 0 and 1 are used; other methods compare typeUtilisateur with the literal 1,
     * which is TYPE_UTIL_ORDONNATEUR.
     */
    private final int TYPE_UTIL_COMPTABLE = 0;
    private final int TYPE_UTIL_ORDONNATEUR = 1;

    private DverRecherchePanel myPanel;

    private final DverRechercheCtrl.ActionClose actionClose = new DverRechercheCtrl.ActionClose();
    private final DverRechercheCtrl.ActionDelete actionDelete = new DverRechercheCtrl.ActionDelete();
    private final DverRechercheCtrl.ActionModify actionModify = new DverRechercheCtrl.ActionModify();
    private final DverRechercheCtrl.ActionNew actionNew = new DverRechercheCtrl.ActionNew();

    private final DverRechercheCtrl.ActionImprimer actionImprimer = new DverRechercheCtrl.ActionImprimer();
    private final DverRechercheCtrl.ActionValiderDV actionValiderDV = new DverRechercheCtrl.ActionValiderDV();
    private final DverRechercheCtrl.ActionViser actionViser = new DverRechercheCtrl.ActionViser();

    private final DverRechercheCtrl.ActionSrch actionSrch = new DverRechercheCtrl.ActionSrch();

    private ZKarukeraDialog win;
    
    /**
     * Filter values keyed by name (dverNumeroMin/Max, adrNom, dverHtMin/Max,
     * dverDateSaisieMin/Max, dverEtat), exposed through getFilters and read by
     * buildFilterQualifiers on every fetch; an absent or null key means no filter on that field.
     */
    private HashMap dverFilters;
    private int typeUtilisateur = TYPE_UTIL_ORDONNATEUR;
    private boolean isNouveauEnabled = false;
    private boolean isViserEnabled = false;
    private boolean isAnnulerEnabled = false;
    /**
     * True when the user holds either entry right; without it,
     * refreshActionsObjSelectedEtDroitSaisie leaves modify, cancel, visa and validate disabled.
     */
    private boolean hasDroitSaisie = false;
    
    private DverVisaService service;
    
	/**
	 * Discards pending changes in the shared editing context, then derives the user type from
	 * rights, captures which actions are enabled, and builds the panel, which needs this
	 * controller as its listener.
	 */
	public DverRechercheCtrl(EOEditingContext editingContext) throws Exception {
		super(editingContext);
        revertChanges();
        dverFilters = new HashMap();
        service = ServicesRegistry.dverVisaService();
        // A user with none of the three rights cannot open the window, so construction fails with
        // an error message instead.
        if (!isActionAutorisee(ACTION_ID_RECHERCHE) && !isActionAutorisee(ACTION_ID_SAISIE_ORDONNATEUR) && !isActionAutorisee(ACTION_ID_SAISIE)) {
            throw new DefaultClientException("Vous n'avez pas les droits nécessaires à la consultation des demandes de versement.");
        } else {
            // Defaults to accountant (consultation only); the checks below may switch it. Order
            // matters: with both entry rights the second check wins, so the user ends up as
            // accountant with entry rights.
            typeUtilisateur = TYPE_UTIL_COMPTABLE;

            if (isActionAutorisee(ACTION_ID_SAISIE_ORDONNATEUR)) {
                typeUtilisateur = TYPE_UTIL_ORDONNATEUR;
                hasDroitSaisie = true;
            }
            if (isActionAutorisee(ACTION_ID_SAISIE)) {
                typeUtilisateur = TYPE_UTIL_COMPTABLE;
                hasDroitSaisie = true;
            }

            if (typeUtilisateur == TYPE_UTIL_COMPTABLE)
                LOGGER.debug("Type comptable");
            else
                LOGGER.debug("Type Ordonnateur");
        }

        
        // These flags snapshot the enabled state of the entry, visa and cancel actions and gate
        // the per-selection buttons in refreshActionsObjSelectedEtDroitSaisie.
        isNouveauEnabled = myApp.getActionbyId(ACTION_ID_SAISIE).isEnabled();
        isViserEnabled = myApp.getActionbyId("PADVERVI").isEnabled();
        isAnnulerEnabled = myApp.getActionbyId("PADVERSU").isEnabled();
        
        initSubObjects();
	}   
	
    private boolean isActionAutorisee(String action) throws DefaultClientException {
        return myApp.appUserInfo().isFonctionAutoriseeByActionID(myApp.getMyActionsCtrl(), action);
    }
	
    public void initSubObjects() {
        myPanel = new DverRecherchePanel(this);
    }

    /**
     * Returns null when nothing is selected, an empty array when the selected request has no
     * ledger lines, and otherwise its lines sorted on "sens" in descending order.
     */
    public NSArray getDverBrouillards() {
        if( myPanel.getSelectedDemandeVersement() == null )
            return null;

        NSArray brouillards = ((EODverDemandeDeVersement)myPanel.getSelectedDemandeVersement()).demandeDeVersementBrouillards();
        if( brouillards != null ) {
            EOSortOrdering sort1 = EOSortOrdering.sortOrderingWithKey("sens", EOSortOrdering.CompareDescending);
            return EOSortOrdering.sortedArrayUsingKeyOrderArray(brouillards, new NSArray(sort1));
        }
        return new NSArray();
    }

    
    /**
     * Fetches the requests matching the current filters, newest number first; on any failure it
     * shows the error and returns an empty array so the list simply appears empty.
     */
    public final NSArray getDvers() {
        
        try {
            EOSortOrdering sort1 = EOSortOrdering.sortOrderingWithKey("numero", EOSortOrdering.CompareDescending);
            // Every qualifier returned by buildFilterQualifiers is ANDed, so each active filter
            // narrows the result further.
            return EOsFinder.fetchArray(getEditingContext(),"DverDemandeDeVersement", new EOAndQualifier(buildFilterQualifiers(dverFilters)), new NSArray(sort1), true);
        } catch (Exception e) {
            showErrorDialog(e);
            return new NSArray();
        }

    }

    
    private void onSrch() {
        try {

            myPanel.updateData();

        } catch (Exception e) {
            showErrorDialog( e );
        }
    }

    /**
     * Builds one qualifier per active filter; empty groups are skipped so they add no constraint.
     * Min/max pairs are grouped in their own AND so either bound can be set alone.
     */
    protected NSMutableArray buildFilterQualifiers(HashMap dicoFiltre) throws Exception {
        // The first qualifier always restricts to the user's current fiscal year and excludes
        // cancelled requests, whatever the filter map holds.
        final NSMutableArray quals = new NSMutableArray();
        
        //toujours filtrer sur exercice courant
        quals.addObject(EOQualifier.qualifierWithQualifierFormat(
        		"exercice=%@ and etat<>%@",
        				new NSArray(new Object[]{myApp.appUserInfo().getCurrentExercice(), EODverDemandeDeVersement.etatAnnule})
        		));
        // Authorizing officers (value 1) only see requests still in the officer state; accountants
        // see every non-cancelled state.
        if (1 == typeUtilisateur) {
            final EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("etat=%@", new NSArray(EODverDemandeDeVersement.etatOrdonnateur));

            quals.addObject(qual);
        } 

        // Numbers are copied into new Integer objects, so any Number type in the map works; e.g.
        // min 10 and max 20 give numero>=10 AND numero<=20.
        final NSMutableArray qualsNum = new NSMutableArray();
        if (dicoFiltre.get("dverNumeroMin") != null) {
            qualsNum.addObject(EOQualifier
                    .qualifierWithQualifierFormat(
                            "numero>=%@",
                            new NSArray(new Integer(((Number) dicoFiltre
                                    .get("dverNumeroMin")).intValue()))));
        }

        if (dicoFiltre.get("dverNumeroMax") != null) {
            qualsNum.addObject(EOQualifier
                    .qualifierWithQualifierFormat(
                            "numero<=%@",
                            new NSArray(new Integer(((Number) dicoFiltre
                                    .get("dverNumeroMax")).intValue()))));

        }
        // Added only when at least one bound exists, which avoids an AND over an empty array.
        if (qualsNum.count() > 0) quals.addObject(new EOAndQualifier(qualsNum));

        // nom, prénom ou code du fournisseur
        if (dicoFiltre.get("adrNom") != null) {
            // The text is wrapped in wildcards for a substring match: "dup" becomes "*dup*" and
            // matches, ignoring case, a supplier's name, code or first name (any one of them is
            // enough).
            final String valeurFiltreFournisseur = "*" + dicoFiltre.get("adrNom") + "*";
            quals.addObject(EOQualifier
        					.qualifierWithQualifierFormat(
			    	    		"fournisseur.adrNom caseInsensitiveLike %@ or " +
			    	    		"fournisseur.fouCode caseInsensitiveLike %@ or " +
			    	    		"fournisseur.adrPrenom caseInsensitiveLike %@",
			    	    		new NSArray(new Object[] { valeurFiltreFournisseur,valeurFiltreFournisseur,valeurFiltreFournisseur })));
        }

        final NSMutableArray qualsMontant = new NSMutableArray();
        // Amounts compare against the pre-tax amount (montantHt); both bounds are inclusive.
        if (dicoFiltre.get("dverHtMin") != null) {
            qualsMontant.addObject(EOQualifier.qualifierWithQualifierFormat(
                    "montantHt>=%@",
                    new NSArray((Number) dicoFiltre.get("dverHtMin"))));
        }

        if (dicoFiltre.get("dverHtMax") != null) {
            qualsMontant.addObject(EOQualifier.qualifierWithQualifierFormat(
                    "montantHt<=%@",
                    new NSArray((Number) dicoFiltre.get("dverHtMax"))));

        }
        // Same pattern as the number range: the amount bounds go in a single AND, and only if at
        // least one is set.
        if (qualsMontant.count() > 0) quals.addObject(new EOAndQualifier(qualsMontant));

        final NSMutableArray qualsDate = new NSMutableArray();
        if (dicoFiltre.get("dverDateSaisieMin") != null) {
            // Map values must be java.util.Date; they are wrapped in NSTimestamp for the
            // qualifier. Both bounds are inclusive, so the exact time of the bound counts.
            qualsDate.addObject(EOQualifier.qualifierWithQualifierFormat(
                    "dateSaisie>=%@",
                    new NSArray(new NSTimestamp((Date) dicoFiltre.get("dverDateSaisieMin")))));
        }

        if (dicoFiltre.get("dverDateSaisieMax") != null) {
            qualsDate.addObject(EOQualifier.qualifierWithQualifierFormat(
                    "dateSaisie<=%@",
                    new NSArray(new NSTimestamp((Date) dicoFiltre.get("dverDateSaisieMax")))));

        }
        if (qualsDate.count() > 0) quals.addObject(new EOAndQualifier(qualsDate));

        // The state filter is also a case-insensitive substring match, so a partial state code
        // matches every state containing it.
        if (dicoFiltre.get("dverEtat") != null) {
            final String etat = "*" + dicoFiltre.get("dverEtat") + "*";
            quals.addObject(EOQualifier.qualifierWithQualifierFormat(
                    "etat caseInsensitiveLike %@ ",
                    new NSArray(new Object[] { etat })));
        }
        return quals;
    }
    
    /**
     * Checks the entry right against the fiscal year state, opens the entry dialog, and if a
     * request was created resets the filters so the list shows only it: a request numbered 42
     * gives dverNumeroMin=dverNumeroMax=42.
     */
    private void newDemandeVersement() {
        try {
            ZActionCtrl.checkActionWithExeStat(ACTION_SAISIE);
            final DverSaisieCtrl opdSaisieCtrl = new DverSaisieCtrl(getEditingContext(), myPanel.getMyDialog());
            final EODverDemandeDeVersement demandeDeVersement = opdSaisieCtrl.openDialog(myPanel.getMyDialog(), null);
            if (demandeDeVersement != null) {

                // Clearing first drops any supplier, amount, date or state filter that could
                // otherwise hide the new request.
                dverFilters.clear();

                dverFilters.put("dverNumeroMin", demandeDeVersement.numero());
                dverFilters.put("dverNumeroMax", demandeDeVersement.numero());
                
                myPanel.updateData();
            }
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    
    /**
     * Opens the entry dialog on the selected request when it is still editable, then reloads the
     * list; the wait cursor is reset in finally on both success and failure.
     */
    private void modifierDver() {
        try{
        	setWaitCursor(true);      
        	final EODverDemandeDeVersement demandeDeVersement = myPanel.getSelectedDemandeVersement();
            if (demandeDeVersement == null) 
            	throw new DataCheckException(
            			"Aucune demande de versement sélectionnée");

            // estModifiable decides editability, separately from the state checks that
            // refreshActions uses to enable this action.
            if (!demandeDeVersement.estModifiable())
            	throw new DataCheckException(
                		"Cette demande de versement ne peut plus être modifié.");                

            
            final DverSaisieCtrl dverSaisieCtrl = new DverSaisieCtrl(getEditingContext(), myPanel.getMyDialog());
            dverSaisieCtrl.openDialog(myPanel.getMyDialog(), demandeDeVersement);
           
       		setWaitCursor(true);    
   		 	myPanel.updateData();
   		 	
        }catch(Exception e) {
        	setWaitCursor(false);
        	showErrorDialog(e);
        	return;
        } finally {
        	setWaitCursor(false);
        }
    }
    
    /**
     * Cancels the selected request after rights, state and user checks and a confirmation, then
     * saves and refreshes; on failure unsaved changes are reverted so the context matches the
     * stored data again.
     */
    private void annulerDver() {
    	try {
    		// Throws if the cancel action is not allowed for the current fiscal year state, before
    		// any selection check.
    		ZActionCtrl.checkActionWithExeStat(ACTION_SUPPRESSION);
        	
            final EODverDemandeDeVersement demandeVersement = myPanel.getSelectedDemandeVersement();
            
            if (demandeVersement == null) 
            	throw new DataCheckException(
            			"Aucune demande de versement sélectionnée");

            // Only requests in the validated or authorizing-officer state can be cancelled; any
            // other state is rejected with its code in the message.
            if (!(EODverDemandeDeVersement.etatValide.equals(demandeVersement.etat())) 
            		 && !(EODverDemandeDeVersement.etatOrdonnateur.equals(demandeVersement.etat()))){
                throw new DataCheckException(
                		"Vous ne pouvez pas annuler une demande de versement qui a l'état "
                		+ demandeVersement.etat());
            }
            
            // Authorizing officers (value 1) may cancel only requests still in the officer state;
            // validated ones are reserved for accountants.
            if (1 == typeUtilisateur   //user=ordo
                && !(EODverDemandeDeVersement.etatOrdonnateur.equals(demandeVersement.etat()))) {
                throw new DefaultClientException("Vous n'avez le droit d'annuler cette demande de versement");
            }

            // "Non" is passed as the default choice, so the request is cancelled only on an
            // explicit confirmation.
            boolean goOn = showConfirmationDialog(
					"Confirmation",
					"Souhaitez-vous réellement annuler la demande de versement "
							+ demandeVersement.numDv() + " ?", "Non");
			if (goOn) {

				// The factory is dated with the current accounting day, not the system clock, and
				// records the cancelling user.
				FactoryProcessDemandeVersement myFactoryProcessDemandeVersement = new FactoryProcessDemandeVersement(ApplicationClient.wantShowTrace(),
									new NSTimestamp(getDateJourneeComptable()));
				myFactoryProcessDemandeVersement.annulerDemandeVersement(getEditingContext(), demandeVersement ,myApp.appUserInfo().getUtilisateur());

				getEditingContext().saveChanges();
				
				onSrch();
			}
			
        } catch (Exception e) {
            // The list is re-run only when there were unsaved changes to revert, so the display
            // shows the stored state again.
            if (getEditingContext().hasChanges()) {
                getEditingContext().revert();
                onSrch();
            }
            showErrorDialog( e );
        }
        
    }
    
    /**
     * Produces the report for the given requests in the application's temporary directory and
     * opens the PDF; a null path means no file was produced and nothing is opened.
     */
    private void imprimerDver(NSArray objs) {
        try {
        	final String filePath = ReportFactoryClient.imprimerDemandeVersement(getEditingContext(), myApp.temporaryDir, new NSDictionary(), objs, this.getMyDialog());

            if (filePath != null)
                myApp.openPdfFile(filePath);

        } catch (Exception e) {
            showErrorDialog(e);
        }
    }
    
    /**
     * Prints every selected request in one report; an empty selection raises an error dialog
     * instead of an empty report.
     */
    private void imprimerDver() {
        try {
            final NSArray selectedObjs = myPanel.getSelectedDvers();
            if (selectedObjs.count() == 0)
                throw new DefaultClientException("Aucunne demande de versement à imprimer.");

            imprimerDver(selectedObjs);
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    /**
     * Sends the selected request's primary key to the visa service, which returns the numbers of
     * the accounting entries it generated, and shows them in an information message.
     */
    private void viserDver() {
        final EODverDemandeDeVersement dver = myPanel.getSelectedDemandeVersement();
        try {
            if (dver == null)
                throw new DataCheckException("Aucune demande de versement sélectionnée.");

            // The service works on the numeric key rather than the client object, so the request
            // is identified by its database id.
            Long dverId = ClientCktlEOControlUtilities.primaryKeyLongForObject(dver);
            List<Long> numerosEcritures = service.viserDver(dverId);
            
            String numerosEcrituresStr ="";
            // Joins the numbers with commas and no spaces: entries [12, 13] give "12,13"; an empty
            // list leaves the string empty.
            for (int i=0;i<numerosEcritures.size();i++) {
            	Long num = (Long)numerosEcritures.get(i);
            	if (i!=0)
            		numerosEcrituresStr = numerosEcrituresStr +",";
            	numerosEcrituresStr = numerosEcrituresStr + num.toString();
            }
            String msgFin = "La demande de versement "+dver.numDv()+" a été visée.\n";
            msgFin = msgFin +"Les écritures suivantes ont été générées : "+numerosEcrituresStr;
			// Only the list panel is reloaded here, not the whole panel as in onSrch.
			myPanel.getDverListPanel().updateData();
			showInfoDialog(msgFin);
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    /**
     * Moves a request from the authorizing-officer state to validated; only accountants may do
     * this. On failure, unsaved changes are reverted before the error is shown.
     */
    private void dverValiderDemandeVersement() {
        final EODverDemandeDeVersement obj = myPanel.getSelectedDemandeVersement();
        try {
            if (obj == null)
                throw new DataCheckException("Aucune demande de versement sélectionnée.");
            // Value 1 is TYPE_UTIL_ORDONNATEUR, so authorizing officers are refused here even when
            // the button is visible.
            if (1 == typeUtilisateur) { //user=ordo
                throw new DefaultClientException("Vous n'avez le droit de valider les demandes de versement");
            }

            if (!EODverDemandeDeVersement.etatOrdonnateur.equals(obj.etat())) {
                throw new DataCheckException("L'état du bordereau ne lui permet pas d'être validé.");
            }

		    // Dated with the accounting day; the validating person, not just the user account, is
		    // passed to the factory.
		    FactoryProcessDemandeVersement factoryProcessDemandeVersement = new FactoryProcessDemandeVersement(ApplicationClient.wantShowTrace(), new NSTimestamp(getDateJourneeComptable()));
		    factoryProcessDemandeVersement.validerDemandeVersement(getEditingContext(),obj,myApp.appUserInfo().getUtilisateurPersonne());
		    getEditingContext().saveChanges();
		    
    	    myPanel.getDverListPanel().updateData();

        } catch (Exception e) {
            if (getEditingContext().hasChanges()) {
                getEditingContext().revert();
            }
            showErrorDialog(e);
        }

    }

    /**
     * Relies on win, which is set only by createModalDialog, so openDialog must have run first.
     */
    private void fermer()
    {
    	win.onCloseClick();		
    }

    /**
     * Both overloads do the same work and differ only in the owner window type; win must be
     * assigned before fermer can close the window.
     */
    private ZKarukeraDialog createModalDialog(final Dialog dial) {
        win =  new ZKarukeraDialog(dial,TITLE,true);
        myPanel.setMyDialog(win);
        myPanel.setPreferredSize(WINDOW_DIMENSION);
        myPanel.initGUI();

        win.setContentPane(myPanel);
        win.pack();
        return win;
    }
    
    private ZKarukeraDialog createModalDialog(final Frame dial) {
        win =  new ZKarukeraDialog(dial,TITLE,true);
        myPanel.setMyDialog(win);
        myPanel.setPreferredSize(WINDOW_DIMENSION);
        myPanel.initGUI();

        win.setContentPane(myPanel);
        win.pack();
        return win;
    }

    /**
     * Refreshes the actions before showing the modal dialog so buttons match the initial
     * selection; open blocks until close, and the dialog is disposed in finally even if opening
     * fails.
     */
    public final void openDialog(final Dialog dial) {
        final ZKarukeraDialog zDialog = createModalDialog(dial);
        setMyDialog(zDialog);

        try {
        	refreshActions();
            zDialog.open();
        } finally {
            zDialog.dispose();
        }
    }
    
    public final void openDialog(final Frame dial) {
        final ZKarukeraDialog zDialog = createModalDialog(dial);
        setMyDialog(zDialog);

        try {
        	refreshActions();
            zDialog.open();
        } finally {
            zDialog.dispose();
        }
    }
    
    private final class ActionNew extends AbstractAction {
        private ActionNew() {
            super("Nouveau");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filenew_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION,"Créer une nouvelle demande de versement");            
            setEnabled(ACTION_SAISIE.isEnabled());
        }

        public void actionPerformed(ActionEvent e) {
            newDemandeVersement();
        }
    }

    private final class ActionModify extends AbstractAction {
        private ActionModify() {
            super("Modifier");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("edit_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION,"Modifier la demande de versement sélectionnée");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
        	// Clears the shared static flag of SauvegardeTable before the edit dialog opens.
        	SauvegardeTable.chargementAutorise = false;
        	modifierDver();
        }
    }

    private final class ActionDelete extends AbstractAction {
        private ActionDelete() {
            super("Annuler");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("editdelete_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION,"Annuler la demande de versement sélectionnée");
            setEnabled(false);
            // The previous call is overridden: the cancel button starts enabled exactly when the
            // cancel action is, until the first refreshActions disables it again.
            setEnabled(ACTION_SUPPRESSION.isEnabled());
        }

        public void actionPerformed(ActionEvent e) {
            annulerDver();
        }
    }

    
    private final class ActionImprimer extends AbstractAction {
        private ActionImprimer() {
            super("Imprimer");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileprint_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION,"Imprimer la demande de versement sélectionnée");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
        	imprimerDver();
        }
    }
    
    private final class ActionViser extends AbstractAction {
        private ActionViser() {
            super("Viser");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("signature_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION,"Viser la demande de versement sélectionnée");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            viserDver();
        }
    }

    private final class ActionValiderDV extends AbstractAction {
        private ActionValiderDV() {
            super("Valider");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("signature_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION,"Valider la demande de versement pour qu'elle puisse être visée ou payée");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
        	dverValiderDemandeVersement();
        }
    }
    
    public final class ActionClose extends AbstractAction {
        public ActionClose()
        {
            super("Fermer");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
        }
        public void actionPerformed(ActionEvent e)
        {
            fermer();
        }
    }

    private final class ActionSrch extends AbstractAction {
        private ActionSrch() {
            super();
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION,"Rechercher");
        }

        public void actionPerformed(ActionEvent e) {
            onSrch();
        }
    }

    public Action actionClose() {
        return actionClose;
    }

    public Action actionDelete() {
        return actionDelete;
    }

    public Action actionModify() {
        return actionModify;
    }

    public Action actionNew() {
        return actionNew;
    }
    
    public Action getActionImprimer() {
        return actionImprimer;
    }
    
    public Action getActionViser() {
        return actionViser;
    }
    
    public HashMap getFilters() {
        return dverFilters;
    }

    public Action actionSrch() {
        return actionSrch;
    }
    
    public Action actionValider() {
        return actionValiderDV;
    }
    
    /**
     * Disables every selection-dependent action, then re-enables print for any selection and the
     * others per state; "new" follows whether either entry action is enabled, independent of the
     * selection.
     */
    private void refreshActions() {

        final EODverDemandeDeVersement obj = myPanel.getSelectedDemandeVersement();
        refreshActionsDisableAll();

        if (obj != null) {
            actionImprimer.setEnabled(true);
            refreshActionsObjSelectedEtDroitSaisie(obj);
        }
        boolean isActionSaisie = ACTION_SAISIE_ORDONNATEUR.isEnabled() || ACTION_SAISIE.isEnabled();
        actionNew.setEnabled(isActionSaisie);
    }

	/**
	 * Acts only when exactly one request is selected and the user has an entry right; otherwise
	 * the actions stay disabled from refreshActionsDisableAll.
	 */
	private void refreshActionsObjSelectedEtDroitSaisie(EODverDemandeDeVersement obj) {
		if (myPanel.getSelectedDvers().count() == 1 && hasDroitSaisie) {	
        	boolean isViseOuVirement=EODverDemandeDeVersement.etatVise.equals(obj.etat())
        							||EODverDemandeDeVersement.etatVirement.equals(obj.etat());
        	boolean isValide = EODverDemandeDeVersement.etatValide.equals(obj.etat());
        	boolean isComptable = (TYPE_UTIL_COMPTABLE == typeUtilisateur);
        	// Modify and cancel are allowed in every state except visa or transfer. For example, a
        	// validated request selected by an accountant with the visa action enabled gets
        	// modify, cancel and visa, but not validate.
        	actionModify.setEnabled(!isViseOuVirement && isNouveauEnabled);
        	actionDelete.setEnabled(!isViseOuVirement && isAnnulerEnabled);
        	actionViser.setEnabled(isValide && isComptable && isViserEnabled);
        	// Validation reuses the visa action's enabled flag and requires the
        	// authorizing-officer state and an accountant user.
        	actionValiderDV.setEnabled(EODverDemandeDeVersement.etatOrdonnateur.equals(obj.etat()) 
        							&& isComptable && isViserEnabled);
		}
	}
    
    private void refreshActionsDisableAll() {
    	actionImprimer.setEnabled(false);
    	actionModify.setEnabled(false);
    	actionDelete.setEnabled(false);
    	actionViser.setEnabled(false);
    	actionValiderDV.setEnabled(false);
    }
    
   /**
    * Listener callback from the panel; each selection change re-runs the full enable/disable
    * logic.
    */
   public void dverSelectionChanged() {
       refreshActions();
   }
	
	public Dimension defaultDimension() {
	   return WINDOW_DIMENSION;
	}
	
	public ZAbstractPanel mainPanel() {
	   return myPanel;
	}
	
    public String title() {
    	return TITLE;
    }
   
}
