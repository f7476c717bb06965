/*
 * Drives a modal dialog for administering gestion codes: which codes each exercice carries as
 * EOComptaGestionExercice rows, the account and successor settings of those rows, and their
 * grouping into per-exercice agregats. Every edit goes into the shared editing context, while
 * in-memory caches (codes included and excluded per exercice, codes by gesCode, per-agregat
 * membership flags) are rebuilt from it by refreshFromEditingContext and patched in place by the
 * add, remove and create actions, so the tables, which pull their rows through the listener
 * classes, show the pending state. onEditingContextChanged follows each change and switches the
 * dialog between an editing mode (save and cancel enabled) and an idle mode (deletes, exercice
 * selector and tabs enabled). Saving validates the changed gestion exercices, commits, and
 * rebuilds every cache; cancelling reverts and rebuilds the same way.
 */
package org.zalmerix.gfc.app.compta.client.administration.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.administration.ui.GestionSaisiePanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.factory.FactoryGestion;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinderException;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionAgregat;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionAgregatRepart;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GestionSaisieCtrl extends CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(GestionSaisieCtrl.class);
	private static final String TITLE = "Administration des codes gestion";
    /**
     * Used both as the panel's preferred size before pack and as the value returned by
     * defaultDimension.
     */
    private static final Dimension WINDOW_DIMENSION = new Dimension(890,550);

    
    // Actions 
    private final ActionCancel actionCancel = new ActionCancel();
    /**
     * Field initialisers run before the constructor body, so every action exists before the model
     * hands it to the panel; their enabled state is then driven by openDialog and
     * onEditingContextChanged.
     */
    private final ActionClose actionClose = new ActionClose();
    private final ActionEnregistrer actionEnregistrer = new ActionEnregistrer();
    private final ActionAdd actionAdd = new ActionAdd();
    private final ActionRemove actionRemove = new ActionRemove();
    private final ActionNew actionNew = new ActionNew();
    private final ActionNewAgregat actionNewAgregat = new ActionNewAgregat();
    private final ActionDelete actionDelete = new ActionDelete();
    private final ActionDeleteAgregat actionDeleteAgregat = new ActionDeleteAgregat();

    
    /**
     * Selection source for the current exercice. The per-exercice lookups read its selected
     * object, which is one of the instances in exercices, so it matches the keys of the caches
     * built from that same array.
     */
    private final ZEOComboBoxModel exercicesModel;
    
    private final GestionSaisiePanel panel;
    private final GestionSaisiePanelModel model;
    
    /**
     * Data sources of the four tables; each getData reads the caches for the current combo and
     * agregat selection, so a table shows cache edits as soon as its updateData is called.
     */
    private final GestionExerciceTableListener gestionExerciceTableListener;
    private final GestionTableListener gestionTableListener;
    private final AgregatGestionTableListener agregatGestionTableListener;
    private final AgregatTableListener agregatTableListener;
    /**
     * Writes the membership checkbox of the agregat table back to the context and to
     * allCheckedGestionForAgregatByExercice.
     */
    private final CheckGestionModifier checkGestionModifier = new CheckGestionModifier();

    /**
     * Per exercice, the gestion exercice rows assigned to it. The lists are mutable so
     * codeGestionAdd and codeGestionRemove can patch them without refetching; insertion order
     * follows exercices.
     */
    private final Map<EOAdmExercice,NSMutableArray> gestionExercicesMap = new LinkedHashMap<EOAdmExercice,NSMutableArray>();

    /**
     * Complement of gestionExercicesMap for the same exercice, computed against gestions;
     * codeGestionNew, codeGestionAdd and codeGestionRemove keep both lists in step.
     */
    private final Map<EOAdmExercice,NSMutableArray> gestionsMap = new LinkedHashMap<EOAdmExercice,NSMutableArray>(); // CodesGestion absents des EOComptaGestionExercice, par exercice
	
    
    /**
     * Filled after the per-exercice loop from gestions; two codes with the same gesCode would
     * leave only the later one. Read only to resolve successor codes typed in the table.
     */
    private final Map<String,EOComptaGestion> gestionsByGesCodeMap = new LinkedHashMap<String,EOComptaGestion>(); // Tous les CodesGestion par code
    
    // Par exercice et par agrégat : appartenance de chaque gestion exercice à l'agrégat
    private final HashMap<EOAdmExercice, HashMap<EOComptaGestionAgregat, HashMap<EOComptaGestionExercice,Boolean>>> allCheckedGestionForAgregatByExercice = new HashMap<EOAdmExercice, HashMap<EOComptaGestionAgregat, HashMap<EOComptaGestionExercice,Boolean>>>();
    /**
     * Mutable copy of every gestion code, so codeGestionNew and deleteCodeGestion can add or drop
     * entries before the next refetch; refreshGestions replaces it.
     */
    private NSMutableArray gestions;
    /**
     * Fetched once in the constructor and never reloaded; refreshFromEditingContext builds one
     * cache entry for each element.
     */
    private final NSArray exercices;

	/**
	 * Primary-key value of the selected exercice, passed to creerUnGestionExercice; null when
	 * nothing is selected.
	 */
	private Integer exeOrdreCurrent;    
    
    
    /**
     * Valid accounts fetched once in the constructor for getExercice(), not for the exercice
     * picked in the combo; getPlanComptableForPcoNum searches only this array.
     */
    private final NSArray planComptables;
    
    /**
     * Write-back handlers for the editable columns of the gestion exercice table, handed out
     * through GestionSaisiePanelModel.
     */
    private final PcoNum185Modifier pcoNum185Modifier = new PcoNum185Modifier();
    private final PcoNum185CtpModifier pcoNum185CtpModifier = new PcoNum185CtpModifier();
    private final GesLibelleModifier gesLibelleModifier = new GesLibelleModifier();
    private final GesCodeSuccesseurModifier gesCodeSuccesseurModifier = new GesCodeSuccesseurModifier();

    
    /**
     * Order matters: the context is reverted so the caches start from stored data, and gestions
     * and exercices are loaded before refreshFromEditingContext, which loops over exercices and
     * compares against gestions. The model is built before the panel because the panel takes it in
     * its constructor.
     */
    public GestionSaisieCtrl(EOEditingContext editingContext) throws Exception {
        super(editingContext);
        revertChanges();
        planComptables = EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), getExercice(), null, true);
        exercices = EOsFinder.getAllExercices(getEditingContext());
        refreshGestions(); 
        refreshFromEditingContext(); 
        
        final NumberFormat numberFormat = NumberFormat.getIntegerInstance();
	    numberFormat.setGroupingUsed(false);
	    // Grouping is turned off so an exercice number such as 1234 shows as "1234", without a
	    // locale separator.
	    exercicesModel = new ZEOComboBoxModel(exercices, "exeExercice", null, numberFormat);
	    
        gestionExerciceTableListener = new GestionExerciceTableListener();
        gestionTableListener = new GestionTableListener();
        agregatGestionTableListener = new AgregatGestionTableListener();
        agregatTableListener = new AgregatTableListener();
        majExerciceCurrent();
	    
        this.model = new GestionSaisiePanelModel();
        this.panel = new GestionSaisiePanel(this.model);		
        majExerciceCurrent();
    }
    
    
    /**
     * Builds the modal window around the panel. The owner must be a Dialog or a Frame: any other
     * Window reaches the Frame cast.
     */
    private final ZKarukeraDialog createModalDialog(Window dial) {
    	ZKarukeraDialog win;
        if (dial instanceof Dialog) {
        	win = new ZKarukeraDialog((Dialog) dial, TITLE, true);
        } else {
        	win = new ZKarukeraDialog((Frame) dial, TITLE, true);
        }
        setMyDialog(win);
        // The panel gets its dialog before initGUI, and its preferred size is set before pack so
        // the window is sized from WINDOW_DIMENSION.
        panel.setMyDialog(getMyDialog());
        panel.initGUI();
        panel.setPreferredSize(WINDOW_DIMENSION);
        win.setContentPane(panel);
        win.pack();
        return win;
    }

    
    /**
     * Reverts, builds the dialog, loads the tables and blocks in open() until the window closes.
     * Save and cancel start disabled because the context was just reverted. The dialog is disposed
     * in every case; the result is open()'s value, or 0 when setup threw.
     */
    public final int openDialog(Window dial)  {
		revertChanges();
    	ZKarukeraDialog win = createModalDialog(dial);
    	setMyDialog(win);

    	int res = 0;
        try {
        	initSaisie();
        	actionEnregistrer.setEnabled(false);
        	actionCancel.setEnabled(false);
        	
        	res = win.open();
        } catch (Exception e) {
        	showErrorDialog(e);
        }finally {
        	win.dispose();
        	
        }
        return res;
    }

    
    /**
     * Loads every table of the panel from the caches through the listeners.
     */
    private final void initSaisie() throws Exception {
    	panel.updateData();
    }

    
    /**
     * Enregistre les données de relation Gestion-ExerciceComptable.
     * @return true si l'enregistrement a réussi
     */
    private final boolean saveInfos() {
    	// Order matters here. A cell still being edited is committed first. Modified and new gestion
    	// exercices are validated, then the context is saved and every cache is rebuilt from it.
    	// The editing context stays locked from validation through the refresh and is unlocked in
    	// finally.
    	boolean ret = false;
    	try {		
			// Any failure, from validation or from saveChanges, is shown and returns false; the
			// pending changes then stay in the context so the user can correct and retry.
			final FactoryGestion factoryGestion = new FactoryGestion(ApplicationClient.wantShowTrace());
			performBeforeAction();
    		synchroniseEOAgregatGestionsFromMap();
            getEditingContext().lock();            
            // Only updated or inserted EOComptaGestionExercice objects are validated; a throw here
            // stops before saveChanges.
            factoryGestion.validerCodesGestion(getGestionExercicesMaj());

            getEditingContext().saveChanges();
            // After a successful save the context has no changes, so this switches the dialog back
            // to idle mode before the caches are rebuilt.
            onEditingContextChanged();
            refreshFromEditingContext();
            panel.updateData();
            ret = true;
        } catch (Exception e) {
            showErrorDialog(e);
            ret = false;
        } finally {
        	getEditingContext().unlock();
        }
        return ret;
    }
    
    /**
     * Discards every pending change. gestions is refetched because codeGestionNew and
     * deleteCodeGestion altered it in memory, then all caches are rebuilt and the tables reloaded.
     * Also run on each exercice switch through onExerciceSelected.
     */
    public void cancelInfos() {
    	try {
    	    performBeforeAction();
        	getEditingContext().revert();
        	refreshGestions();
        	refreshFromEditingContext(); 
        	onEditingContextChanged();
            panel.updateData();
        } catch (Exception e) {
        	setWaitCursor(false);
            showErrorDialog(e);
        } finally {
        	setWaitCursor(false);
        }
    }


    /**
     * With pending changes the user is asked to save (default answer "Oui"); a failed save keeps
     * the window open. After a successful save or a refusal, the context is reverted and the
     * dialog closed, so refused changes are lost.
     */
    public void close(){
    	performBeforeAction();
    	if (getEditingContext().hasChanges()) {
            if (showConfirmationDialog("Confirmation", "Vous n'avez pas enregistré vos modifications. Souhaitez-vous les enregistrer avant de sortir ?\nSi vous répondez Non, les modifications seront perdues." , "Oui")) {
            	if (!saveInfos()) {
            		// Enregistrements impossible; on ne continue pas la fermeture de la fenêtre
            		return;
            	}
            }
        }
        getEditingContext().revert();
        getMyDialog().onCancelClick();
    }
    
    
    
    
    
    // Initialisations
    
    
    private final void refreshGestions() throws Exception{
    	// mutableClone keeps the later local add and remove calls away from the array the finder
    	// returned.
    	this.gestions = EOsFinder.getAllGestions(getEditingContext()).mutableClone();
    }
    
    
    
    /**
     * Rebuilds the four caches from the context. Needs gestions already loaded, since the excluded
     * codes are computed against it, and exercices non-null. For each exercice it fetches its
     * gestion exercices and its agregats sorted by libelle, then builds one membership map per
     * agregat.
     */
    private final void refreshFromEditingContext() throws Exception {
        gestionExercicesMap.clear();
        gestionsMap.clear();
        gestionsByGesCodeMap.clear();
        allCheckedGestionForAgregatByExercice.clear();
        
        for (int i = 0; i < exercices.count(); i++) {
            EOAdmExercice element = (EOAdmExercice) exercices.objectAtIndex(i);
            NSArray res = new NSArray();
            NSArray resAgregats = new NSArray();
			// A ZFinderException is swallowed: the array not yet fetched stays empty. For example,
			// a failure while fetching agregats keeps the gestion exercices but gives that
			// exercice no agregat.
			try {
				res = EOsFinder.getAllGestionExercicesPourExercice(getEditingContext(), element);
				resAgregats = EOComptaGestionAgregat.fetchAll(getEditingContext(), 
						new EOKeyValueQualifier(EOComptaGestionAgregat.TO_EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, element),new NSArray(EOComptaGestionAgregat.SORT_GA_LIBELLE_ASC));
			} catch (ZFinderException e) {
			}

            
            NSMutableArray currentGestionExercices = res.mutableClone();
            // valueForKey on an NSArray collects each row's gestion, giving the codes already
            // assigned to this exercice.
            NSArray gestionsDansExercice = (NSArray) currentGestionExercices.valueForKey(EOComptaGestionExercice.GESTION_KEY);
            NSMutableArray gestionsHorsExercice = new NSMutableArray();
            for (int j = 0; j < gestions.count(); j++){
                EOComptaGestion gestion = (EOComptaGestion) gestions.objectAtIndex(j);
                // Linear scan. Example: gestions A, B, C with A and C assigned gives the excluded
                // list [B].
                if (gestionsDansExercice.indexOfObject(gestion) == NSArray.NotFound) {
                    gestionsHorsExercice.addObject(gestion);
                }
            }

            gestionExercicesMap.put(element, currentGestionExercices);
            gestionsMap.put(element, gestionsHorsExercice);
            HashMap<EOComptaGestionAgregat,HashMap<EOComptaGestionExercice,Boolean>> tmpAgregatMap = new HashMap<EOComptaGestionAgregat,HashMap<EOComptaGestionExercice,Boolean>>();
            for (int j = 0; j < resAgregats.count(); j++) {
				EOComptaGestionAgregat agregat = (EOComptaGestionAgregat) resAgregats.objectAtIndex(j);
				HashMap<EOComptaGestionExercice,Boolean> tmpMap = new HashMap<EOComptaGestionExercice,Boolean>();
				// Every gestion exercice of the exercice gets a flag, so each agregat's map has
				// the same keys and only the Boolean values differ.
				final NSArray allGestionExercices = EOComptaGestionExercice.fetchAll(getEditingContext(),
        				new EOKeyValueQualifier(EOComptaGestionExercice.EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, element),null);
				for (int k = 0; k < allGestionExercices.count(); k++) {
					EOComptaGestionExercice ge = (EOComptaGestionExercice) allGestionExercices.objectAtIndex(k);
					// True when the agregat's toGestionExercices contains the row. Example:
					// agregat holding A only gives {A=true, C=false}.
					tmpMap.put(ge, agregat.toGestionExercices().indexOfObject(ge)!=NSArray.NotFound);
				}
				tmpAgregatMap.put(agregat, tmpMap);
			}
            // An exercice without agregats still gets an empty map, so get(exercice) on this cache
            // never returns null for an element of exercices.
            allCheckedGestionForAgregatByExercice.put(element, tmpAgregatMap);

        }
        // Runs after the exercice loop and covers every code in gestions, assigned or not.
        for (Object objGestion : gestions) {
            EOComptaGestion gestion = (EOComptaGestion) objGestion;
            gestionsByGesCodeMap.put(gestion.gesCode(), gestion);
        } 
    }
    
    /**
     * Rows of the membership table: the keys of the selected agregat's map, that is every gestion
     * exercice of the selected exercice, sorted by code. Null when no exercice or agregat is
     * selected.
     */
    private final NSArray getAgregatGestions() {
		if (selectedExercice()==null || selectedAgregat()==null)
			return null;
		final NSArray res = new NSArray(allCheckedGestionForAgregatByExercice.get(selectedExercice()).get(selectedAgregat()).keySet().toArray());
		return EOSortOrdering.sortedArrayUsingKeyOrderArray(res, new NSArray(EOComptaGestion.SORT_GES_CODE_ASC));
	}
	
	private final NSArray getAgregats() {
		if (selectedExercice() == null) {
			return null;
		}
		// Built from HashMap keys, so the libelle order of the fetch is not kept here.
		return new NSArray(this.allCheckedGestionForAgregatByExercice.get(selectedExercice()).keySet().toArray());
	}
	
    /**
     * Returns the cached mutable list itself, so cache edits reach the table on its next
     * updateData.
     */
    private final NSArray getGestionExercices() {
        EOAdmExercice exercice = (EOAdmExercice) exercicesModel.getSelectedEObject();
        if (exercice == null) return null;
        return (NSArray)gestionExercicesMap.get(exercice);
    }

    private final List<EOComptaGestionExercice> getGestionExercicesMaj() {
    	// Deleted objects are not included; the result lists only changed or new gestion
    	// exercices, in the context's order.
    	List<Object> eosUpdated = Arrays.asList(getEditingContext().updatedObjects().arrayByAddingObjectsFromArray(getEditingContext().insertedObjects()).toArray());
    	return eosUpdated.stream().
    		filter(eo -> eo instanceof EOComptaGestionExercice)
    		.map(EOComptaGestionExercice.class::cast)
    		.collect(Collectors.toList());
    }

	public EOAdmExercice selectedExercice() {
		return (EOAdmExercice) exercicesModel.getSelectedEObject();
	}

	
	
	
    private final NSArray getGestions() {
        EOAdmExercice exercice = (EOAdmExercice) exercicesModel.getSelectedEObject();
        if (exercice == null) return null;
        return (NSArray)gestionsMap.get(exercice);
    }

    /**
     * Null for a code absent from gestionsByGesCodeMap.
     */
    private EOComptaGestion getGestionByCode(String gesCode) {
    	return gestionsByGesCodeMap.get(gesCode);
    }

    /**
     * Trims the entered code; a cancelled or blank entry does nothing. The code is rejected if it
     * already exists or matches no budget unit. The new code is created for the current
     * comptabilite, added to gestions and to the excluded list of every exercice, since no
     * exercice carries it yet. Nothing is saved here, and the code enters gestionsByGesCodeMap
     * only on the next refresh.
     */
    private final void codeGestionNew() {
        try {
            String res =  ZKarukeraPanel.askValueInDialog(getMyDialog(), "Nouveau code gestion", "Code gestion", 10);
            if (res != null) {
                res = res.trim();
                if (res.length() > 0) {
                    final ArrayList gesCodes = new ArrayList();
                    for (int i = 0; i < gestions.count(); i++) {
                        EOComptaGestion element = (EOComptaGestion) gestions.objectAtIndex(i);
                        gesCodes.add(element.gesCode());
                    }
                    // Exact, case-sensitive comparison through ArrayList.indexOf; input " ab " is
                    // compared as "ab".
                    if (gesCodes.indexOf(res) >= 0) {
                        throw new DataCheckException("Le code gestion " + res + " existe déjà.");
                    }

                    final EOAdmEb admEb = EOsFinder.getAdmEbFromOrgUbLibelle(getEditingContext(), res);
                    if (Objects.isNull(admEb)) {
                        throw new DataCheckException("Le code de gestion " + res + " ne peut pas être créé car il ne correspond à aucune UB de l’organigramme budgétaire.");
                    }
                    final FactoryGestion factoryGestion = new FactoryGestion(ApplicationClient.wantShowTrace());
                    EOComptaGestion gestion = factoryGestion.creerUnGestion(getEditingContext(), myApp.appUserInfo().getCurrentComptabilite(), res);
                    gestions.addObject(gestion);
                    for (int i = 0; i < exercices.count(); i++) {
                        // refreshFromEditingContext created an entry for every exercice in
                        // exercices, so tmp is non-null here.
                        NSMutableArray tmp = (NSMutableArray)gestionsMap.get(exercices.objectAtIndex(i));
                        tmp.addObject(gestion);
                    }                    
                    panel.getGestionTablePanel().updateData();
                    onEditingContextChanged();
                }
            }
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }


	/**
	 * The entered libelle is trimmed, normalised by chaineSansCaracteresSpeciauxUpper and checked
	 * by valideLibelle before the duplicate check, so the comparison is made on the normalised
	 * form and only against agregats of the selected exercice.
	 */
	private final void newAgregat() {
	    try {
	        String res =  ZKarukeraPanel.askValueInDialog(getMyDialog(), "Nouvel agrégat", "Agrégat", 200);
	        if (res != null) {
	            res = res.trim();
	            if (res.length() > 0) {
	            	res = ZStringUtil.chaineSansCaracteresSpeciauxUpper(res);
	            	EOComptaGestionAgregat.valideLibelle(res);
	            	NSArray libs = ((NSArray)(new NSArray(allCheckedGestionForAgregatByExercice.get(selectedExercice()).keySet().toArray())).valueForKey(EOComptaGestionAgregat.GA_LIBELLE_KEY));
	                if (libs.indexOfObject(res) != NSArray.NotFound) {
	                    throw new DataCheckException("L'agregat " + res + " existe déjà.");
	                }
	                // The agregat is created in the context and tied to the selected exercice;
	                // onEditingContextChanged then switches to editing mode.
	                final EOComptaGestionAgregat ga = EOComptaGestionAgregat.creerInstance(getEditingContext());
	                ga.setToExerciceRelationship(selectedExercice());
	            	ga.setGaLibelle(res);
	            	onEditingContextChanged();
		        	HashMap<EOComptaGestionExercice,Boolean> tmpMap = new HashMap<EOComptaGestionExercice,Boolean>();
		        	// A new agregat starts with every gestion exercice of the exercice unchecked,
		        	// and is added to the cache so its table shows it before any save.
		        	final NSArray allGestionExercices = EOComptaGestionExercice.fetchAll(getEditingContext(),
	        				new EOKeyValueQualifier(EOComptaGestionExercice.EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, selectedExercice()),null);
					for (int k = 0; k < allGestionExercices.count(); k++) {
						EOComptaGestionExercice ge = (EOComptaGestionExercice) allGestionExercices.objectAtIndex(k);
						tmpMap.put(ge, Boolean.FALSE);
					}
	            	allCheckedGestionForAgregatByExercice.get(selectedExercice()).put(ga, tmpMap);
	                panel.getAgregatTablePanel().updateData();
	                // Selecting the new agregat fires AgregatTableListener.selectionChanged, which
	                // loads its membership rows.
	                panel.getAgregatTablePanel().getMyEOTable().forceNewSelectionOfObjects(new NSArray(ga));
	            }
	        }
	    } catch (Exception e) {
	        showErrorDialog(e);
	    }
	}

	
	
    
    
    /**
     * After a confirmation whose default answer is "Non", the agregat's repart links are deleted,
     * then the agregat, and the deletion is saved at once; saveInfos rebuilds the caches. Its
     * boolean result is not read, and a failed save leaves the deletions pending.
     */
    private final void deleteAgregat() {
    	try {
			if (showConfirmationDialog("Confirmation", "Souhaitez-vous réellement supprimer l'agrégat " + selectedAgregat().gaLibelle() + " ?", "Non")) {
				selectedAgregat().deleteAllToGestionAgregatRepartsRelationships();
				getEditingContext().deleteObject(selectedAgregat());
				saveInfos();
			}
		} catch (Exception e) {
			showErrorDialog(e);
		}
    }

    
    
    /**
     * Works on the selection of the code table, which lists codes not assigned to the selected
     * exercice. Deletion is refused when the code has a gestion exercice on any exercice or
     * appears in accounting entry details; otherwise it is deleted and saved at once.
     */
    private final void deleteCodeGestion() {
        try {
            if (Objects.isNull(selectedCodeDeGestion())) {
                showInfoDialog("Aucun code gestion inactif sur l'exercice n'est sélectionné pour suppression.");
            } else {
                if (showConfirmationDialog("Confirmation", "Souhaitez-vous réellement supprimer le code de gestion " + selectedCodeDeGestion().gesCode() + " ?", "Non")) {
                    final NSArray codeGestionExercices = EOsFinder.getAllGestionExercicesPourCodeGestion(getEditingContext(),selectedCodeDeGestion().gesCode());
                    if (!codeGestionExercices.isEmpty()) {
                        throw new DataCheckException("Suppression impossible, le code gestion " + selectedCodeDeGestion().gesCode() + " est affecté à un exercice.");
                    }
                    final NSArray ecritureDetails = EOsFinder.getAllEcritureDetailsPourCodeGestion(getEditingContext(), selectedCodeDeGestion().gesCode());
                    if (!ecritureDetails.isEmpty()) {
                        throw new DataCheckException("Suppression impossible, le code gestion " + selectedCodeDeGestion().gesCode() + " est affecté à des écritures comptables.");
                    }
                    // Removed from gestions before the save, because saveInfos rebuilds the other
                    // caches from this list.
                    gestions.remove(this.selectedCodeDeGestion());
                    getEditingContext().deleteObject(this.selectedCodeDeGestion());
                    saveInfos();
                }
            }
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }
    

    
	
	
    /**
     * Removes the selected gestion exercice from the selected exercice. The same code's row on the
     * previous exercice is looked up in the cache and passed to the factory with the removed row.
     * The caches are then patched: the row leaves the assigned list and its code returns to the
     * excluded list unless already there. The finally block refreshes both tables and the button
     * state whatever happened.
     */
    private final void codeGestionRemove() {
        
        try {
            performBeforeAction();
            setWaitCursor(true);
            final EOAdmExercice exercice = (EOAdmExercice) exercicesModel.getSelectedEObject();
            final EOComptaGestionExercice gestionExercice = (EOComptaGestionExercice) panel.getGestionExerciceTablePanel().selectedObject();
            final EOComptaGestion currentGestion = gestionExercice != null ? gestionExercice.gestion() : null;

            if (gestionExercice != null) {
            	final FactoryGestion factoryGestion = new FactoryGestion(ApplicationClient.wantShowTrace());
            	
            	// Recherche du gestion exercice de même code sur l'exercice précédent
            	final NSMutableArray gestionsExercicePrecedent = gestionExercicesMap.get(exercice.getPrevEOAdmExercice());
            	// An exercice with no previous one, or one absent from the cache, gives an empty
            	// array and so a null previous row.
            	final NSArray arrayGestionsExercicePrecedent = gestionsExercicePrecedent == null ? new NSArray() : gestionsExercicePrecedent.immutableClone();
            	// Matches on gesCode: removing code X from an exercice looks for the row with code
            	// X in the previous exercice's cached list.
            	final NSArray filteredArrayGestionsExercicePrecedent = EOQualifier.filteredArrayWithQualifier(arrayGestionsExercicePrecedent, new EOKeyValueQualifier(EOComptaGestionExercice.GES_CODE_KEY, EOQualifier.QualifierOperatorEqual, gestionExercice.gesCode()) );
            	final EOComptaGestionExercice gestionExercicePrecedent = filteredArrayGestionsExercicePrecedent.isEmpty() ? null : ((EOComptaGestionExercice)(filteredArrayGestionsExercicePrecedent.get(0)));



            	factoryGestion.supprimerGestionExercice(getEditingContext(), gestionExercice, gestionExercicePrecedent);
            	
            	
                gestionExercicesMap.get(exercice).removeObject(gestionExercice);
                NSMutableArray array = (NSMutableArray)gestionsMap.get(exercice);
                if (currentGestion != null && array.indexOfObject(currentGestion) == NSArray.NotFound) {
                    array.addObject(currentGestion);
                }
            }
        } catch (Exception e) {
            setWaitCursor(false);
            showErrorDialog(e);
        } finally {
        	try {
        		onEditingContextChanged();
				panel.getGestionTablePanel().updateData();
				panel.getGestionExerciceTablePanel().updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
            setWaitCursor(false);
        }
    }

    
    
    
    
    /**
     * Needs both a selected exercice and a selected code; otherwise nothing changes. The new row
     * is created with exeOrdreCurrent, its libelle starts as the code itself, and the code moves
     * from the excluded list to the assigned list. Nothing is saved here.
     */
    private final void codeGestionAdd() {
        try {
            performBeforeAction();
            setWaitCursor(true);
            final EOAdmExercice exercice = (EOAdmExercice) exercicesModel.getSelectedEObject();
            final EOComptaGestion gestion = (EOComptaGestion) panel.getGestionTablePanel().selectedObject();
            if (gestion!=null && exercice!=null) {
            	final FactoryGestion factoryGestion = new FactoryGestion(ApplicationClient.wantShowTrace());
            	
            	final EOComptaGestionExercice gestionExercice = factoryGestion.creerUnGestionExercice(getEditingContext(), gestion, exercice, this.exeOrdreCurrent);
            	gestionExercice.setGesLibelle(gestion.gesCode());
            	
                gestionExercicesMap.get(exercice).addObject(gestionExercice);
                NSMutableArray array = (NSMutableArray)gestionsMap.get(exercice);
                if (array.indexOfObject(gestionExercice.gestion()) != NSArray.NotFound) {
                    array.removeObject(gestion);
                }
            }
        } catch (Exception e) {
            setWaitCursor(false);
            showErrorDialog(e);
        } finally {
        	try {
				panel.getGestionTablePanel().updateData();
				panel.getGestionExerciceTablePanel().updateData();
				onEditingContextChanged();
			} catch (Exception e) {
				showErrorDialog(e);
			}
            setWaitCursor(false);
        }
    }

    private void synchroniseEOAgregatGestionsFromMap() {
	}

    /**
     * Adapter through which the panel reaches the controller: combo model, actions, table
     * listeners and column modifiers all come from the enclosing instance.
     */
    private final class GestionSaisiePanelModel implements GestionSaisiePanel.IGestionSaisiePanelModel {

		public ZTablePanel.IZTablePanelMdl gestionTableListener() {
			return gestionTableListener;
		}

		public ComboBoxModel exercicesModel() {
			return exercicesModel;
		}

		public Action actionRemove() {
			return actionRemove;
		}

		public Action actionAdd() {
			return actionAdd;
		}

		public Action actionDelete() {
			return actionDelete;
		}


		public Action actionNew() {
			return actionNew;
		}

		public Action actionClose() {
			return actionClose;
		}

		public Action actionCancel() {
			return actionCancel;
		}

		public Action actionEnregistrer() {
			return actionEnregistrer;
		}


		public ZTablePanel.IZTablePanelMdl gestionExerciceTableListener() {
			return gestionExerciceTableListener;
		}


		/**
		 * exeOrdreCurrent is updated first, then cancelInfos reverts and reloads, so switching
		 * exercice drops unsaved edits; the combo is disabled while changes are pending.
		 */
		public void onExerciceSelected() {
			majExerciceCurrent();
			cancelInfos();
		}

		public ZEOTableModelColumn.Modifier getPcoNum185Modifier() {
			return pcoNum185Modifier;
		}

		public ZEOTableModelColumn.Modifier getPcoNum185CtpModifier() {
			return pcoNum185CtpModifier;
		}

		public ZEOTableModelColumn.Modifier getGesLibelleModifier() {
			return gesLibelleModifier;
		}

		public ZEOTableModelColumn.Modifier checkGestionModifier() {
			return checkGestionModifier;
		}

		public ZTablePanel.IZTablePanelMdl agregatTableListener() {
			return agregatTableListener;
		}

		public GestionSaisiePanel.IAgregatGestionTablePanelMdl agregatGestionTableListener() {
			return agregatGestionTableListener;
		}

		public Action actionNewAgregat() {
			return actionNewAgregat;
		}

		public Action actionDeleteAgregat() {
			return actionDeleteAgregat;
		}

		@Override
		public ZEOTableModelColumn.Modifier getCodeGestionSuccesseurModifier() {
			return gesCodeSuccesseurModifier;
		}
    }

    /**
     * Reads the exeOrdre entry of the server primary-key dictionary of the selected exercice, or
     * null with no selection.
     */
    private void majExerciceCurrent() {
        EOAdmExercice exercice = (EOAdmExercice) exercicesModel.getSelectedEObject();
        if (exercice == null) 
        	exeOrdreCurrent = null;
        else
        	exeOrdreCurrent = (Integer) ServerProxy.serverPrimaryKeyForObject(getEditingContext(), exercice).valueForKey("exeOrdre");        
    }

    
    /**
     * Linear search that stops at the first match. Null for a null value or a number not in
     * planComptables; "401" matches only an account whose pcoNum is exactly "401".
     */
    private final EOComptaPlanComptableExer getPlanComptableForPcoNum(final String value) {
        EOComptaPlanComptableExer planComptable = null;
        if (value != null) {
            String pcoNum = value;
            for (int i = 0; i < planComptables.count() && planComptable == null; i++) {
                EOComptaPlanComptableExer element = (EOComptaPlanComptableExer) planComptables.objectAtIndex(i);
                if (pcoNum.equals(element.pcoNum())) {
                    planComptable = element;
                }
            }
        }
        return planComptable;
    }
    

    /**
     * Edits the selected row, not the row argument. A non-empty unknown number throws and changes
     * nothing. An empty value clears a set account and the successor. A valid number set on a row
     * without an account also clears the successor. Then exeOrdrePlancoExer185 becomes the row's
     * exeOrdre when an account is set, null otherwise. Example: entering "" on a row with an
     * account clears the account, the successor and exeOrdrePlancoExer185.
     */
    private final class PcoNum185Modifier implements ZEOTableModelColumn.Modifier {
        public void setValueAtRow(Object value, int row) {
            try {
                String val = (String) value;
                if (val != null) val = val.trim();

                final EOComptaGestionExercice tmp = (EOComptaGestionExercice) panel.getGestionExerciceTablePanel().selectedObject();

                final EOComptaPlanComptableExer planComptable = getPlanComptableForPcoNum(val);

                if (planComptable == null) {
                    if (val != null && val.length() > 0) {
                        throw new DataCheckException("Le compte " + val + " ne correspond pas à un compte valide");
                    } else if (tmp.planComptable185() != null && !NSKeyValueCoding.NullValue.equals(tmp.planComptable185())) {
                        tmp.setPlanComptable185Relationship(null);
                        tmp.setGestionRepriseRelationship(null);
                    }
                } else {
                    if (tmp.planComptable185() == null) {
                        tmp.setGestionRepriseRelationship(null);
                    }
                    tmp.setPlanComptable185Relationship(planComptable);
                }
                if (tmp.planComptable185() != null) {
                    tmp.setExeOrdrePlancoExer185(tmp.exeOrdre());
                } else {
                    tmp.setExeOrdrePlancoExer185(null);
                }
                onEditingContextChanged();
            } catch (Exception e) {
                showErrorDialog(e);
            }
        }
    }


    /**
     * Applies the same rules as PcoNum185Modifier to the counterpart account and its exeOrdre
     * field, again on the selected row.
     */
    private final class PcoNum185CtpModifier implements ZEOTableModelColumn.Modifier {
        public void setValueAtRow(Object value, int row) {
            try {
                String val = (String) value;
                if (val != null) val = val.trim();

                EOComptaGestionExercice tmp = (EOComptaGestionExercice)panel.getGestionExerciceTablePanel().selectedObject();

                EOComptaPlanComptableExer planComptable = getPlanComptableForPcoNum(val);

                if (planComptable == null) {
                    if (val != null && val.length() > 0) {
                        throw new DataCheckException("Le compte " + val + " ne correspond pas à un compte valide");
                    } else if (tmp.planComptable185CtpSacd() != null && !NSKeyValueCoding.NullValue.equals(tmp.planComptable185CtpSacd())) {
                        tmp.setPlanComptable185CtpSacdRelationship(null);
                        tmp.setGestionRepriseRelationship(null);
                    }
                } else {
                    if (tmp.planComptable185CtpSacd() == null) {
                        tmp.setGestionRepriseRelationship(null);
                    }
                    tmp.setPlanComptable185CtpSacdRelationship(planComptable);
                }
                if (tmp.planComptable185CtpSacd() != null) {
                    tmp.setExeOrdrePlancoExer185CtpSacd(tmp.exeOrdre());
                } else {
                    tmp.setExeOrdrePlancoExer185CtpSacd(null);
                }
                onEditingContextChanged();
            } catch (Exception e) {
                showErrorDialog(e);
            }

        }
    }

	/**
	 * A null or blank value falls back to the row's gestion code, so "   " stores the code and the
	 * libelle never ends up empty.
	 */
	private final class GesLibelleModifier implements ZEOTableModelColumn.Modifier {
		public void setValueAtRow(Object value, int row) {
			try {
				final EOComptaGestionExercice tmp = (EOComptaGestionExercice) panel.getGestionExerciceTablePanel().selectedObject();
				String val = (String) value;
				if (val != null) {
					val = val.trim();
				}
				if (val == null || val.length() == 0) {
					val = tmp.gestion().gesCode();
				}
				tmp.setGesLibelle(val);
				onEditingContextChanged();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}
    
    /**
     * Unlike the other modifiers, this one uses the edited row index into the displayed rows rather than the
     * selection. A code that is not in gestionsByGesCodeMap gives null, which clears the
     * successor.
     */
    private final class GesCodeSuccesseurModifier implements ZEOTableModelColumn.Modifier {

		public void setValueAtRow(Object value, int row) {
			try {
				// row indexes the displayed objects of the gestion exercice table, so it follows
				// that table's current sort and filter.
				final EOComptaGestionExercice tmp = (EOComptaGestionExercice) panel.getGestionExerciceTablePanel().getMyDisplayGroup().displayedObjects().objectAtIndex(row);
				if(value == null) {
					tmp.setGestionRepriseRelationship(null);
				}else {
					final String gesCodeSuccesseur = value.toString();
					final EOComptaGestion gestionSuccesseur = getGestionByCode(gesCodeSuccesseur);
					tmp.setGestionRepriseRelationship(gestionSuccesseur);
				}
				onEditingContextChanged();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
    }

    
    /**
     * Rows for the selected exercice come from gestionExercicesMap; null when no exercice is
     * selected.
     */
    private final class GestionExerciceTableListener implements ZTablePanel.IZTablePanelMdl  {

		public void selectionChanged() {
		}

		public NSArray getData() throws Exception {
			return getGestionExercices();
		}
        public void onDbClick() {
        }
    }


    /**
     * Rows are the codes not assigned to the selected exercice, taken from gestionsMap.
     */
    private final class  GestionTableListener implements ZTablePanel.IZTablePanelMdl {

		public void selectionChanged() {
		}
		public NSArray getData() throws Exception {
			return getGestions();
		}
        public void onDbClick() {
        }

    }
    

    private final class AgregatGestionTableListener implements GestionSaisiePanel.IAgregatGestionTablePanelMdl {

		/**
		 * Gives the checkbox column the live membership map of the selected agregat, so edits to
		 * that map show without refetching. Null with no exercice or agregat selected.
		 */
		public Map checkDico() {
			if (selectedExercice()==null || selectedAgregat()==null)
				return null;
			// Gives an empty map when the selected exercice has no agregat.
			if (getAgregats().count()==0)
				return new HashMap();
			return allCheckedGestionForAgregatByExercice.get(selectedExercice()).get(selectedAgregat());
		}

		public void selectionChanged() {
		}

		public NSArray getData() throws Exception {
			return getAgregatGestions();
		}

        public void onDbClick() {
        }
    }
    
/**
 * A new agregat selection reloads the membership table for that agregat.
 */
private final class AgregatTableListener implements ZTablePanel.IZTablePanelMdl {

	public void selectionChanged() {
		try {
			panel.getAgregatGestionTablePanel().updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	public NSArray getData() throws Exception {
		return getAgregats();
	}

    public void onDbClick() {
    }
}



    /**
     * Commits a cell still being edited in the gestion exercice table, so the value reaches its
     * object before a save, a revert or a hasChanges check.
     */
    private void performBeforeAction() {
        panel.getGestionExerciceTablePanel().stopCellEditing();
    }
    

    private final class ActionEnregistrer extends AbstractAction {
        
        public ActionEnregistrer() {
            super();
            this.putValue(AbstractAction.NAME, "Enregistrer");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Enregistrer les modifications");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
        }

        /**
         * The result of saveInfos is not read; failures are already shown.
         */
        public void actionPerformed(ActionEvent e) {
            saveInfos();
        }
    }

    
    private final class ActionCancel extends AbstractAction {
        
        public ActionCancel() {
            super();
            this.putValue(AbstractAction.NAME, "Annuler");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Annuler les modifications");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
        }

        public void actionPerformed(ActionEvent e) {
            cancelInfos();
        }
    }
    
    
    private final class ActionClose extends AbstractAction {
        
        public ActionClose() {
            super();
            this.putValue(AbstractAction.NAME, "Fermer");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Fermer la fenêtre");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
        }

        public void actionPerformed(ActionEvent e) {
            close();
        }
    }
    
    private final class ActionNew extends AbstractAction {
        
        public ActionNew() {
            super();
            this.putValue(AbstractAction.NAME, "Nouveau");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Créer un nouveau code gestion");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("plus_16"));
        }

        public void actionPerformed(ActionEvent e) {
            codeGestionNew();
        }
    }

    
    private final class ActionNewAgregat extends AbstractAction {  
        public ActionNewAgregat() {
            super();
            this.putValue(AbstractAction.NAME, "Nouveau");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Créer un nouvel agrégat");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("plus_16"));
        }
        public void actionPerformed(ActionEvent e) {
            newAgregat();
        }
    }

    
    private final class ActionDeleteAgregat extends AbstractAction {
        
        public ActionDeleteAgregat() {
            super();
            this.putValue(AbstractAction.NAME, "Supprimer");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Supprimer le code gestion sélectionné");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("moins_16"));
        }

        public void actionPerformed(ActionEvent e) {
            deleteAgregat();
        }
    }

    private final class ActionDelete extends AbstractAction {
        
        public ActionDelete() {
            super();
            this.putValue(AbstractAction.NAME, "Supprimer");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Supprimer le code gestion sélectionné");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("moins_16"));
        }

        public void actionPerformed(ActionEvent e) {
            deleteCodeGestion();
        }
    }

    private final class ActionAdd extends AbstractAction {
        
        public ActionAdd() {
            super();
            this.putValue(AbstractAction.NAME, "");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Ajouter le code gestion pour l'exercice sélectionné");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("rightarrow_16"));
        }

        public void actionPerformed(ActionEvent e) {
            codeGestionAdd();
        }
    }

    
    private final class ActionRemove extends AbstractAction {
        
        public ActionRemove() {
            super();
            this.putValue(AbstractAction.NAME, "");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Retirer le code gestion pour l'exercice sélectionné");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("leftarrow_16"));
        }

        public void actionPerformed(ActionEvent e) {
            codeGestionRemove();
        }
    }

    
	/**
	 * The shown code calls this after each change and after each save or revert. With pending
	 * changes, save and cancel are enabled while deletes, the exercice combo and the tabs are
	 * locked, so structural deletes and exercice switches happen only on a context without
	 * changes; with none the states are reversed.
	 */
	private final void onEditingContextChanged() {
		if (getEditingContext().hasChanges()) {
			actionEnregistrer.setEnabled(true);
			actionCancel.setEnabled(true);
			actionDelete.setEnabled(false);
			actionDeleteAgregat.setEnabled(false);
			panel.getComboBoxExercice().setEnabled(false);
			panel.getTabs().setEnabled(false);
		}else {
			actionEnregistrer.setEnabled(false);
			actionCancel.setEnabled(false);
			actionDelete.setEnabled(true);
			actionDeleteAgregat.setEnabled(true);
			panel.getComboBoxExercice().setEnabled(true);
			panel.getTabs().setEnabled(true);
		}
	}


	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}


	@Override
	public ZAbstractPanel mainPanel() {
		return panel;
	}


	@Override
	public String title() {
		return TITLE;
	}

	/**
	 * Null before the panel exists, otherwise the agregat table's selection, which may itself be
	 * null.
	 */
	public EOComptaGestionAgregat selectedAgregat() {
		if (panel == null) {
			return null;
		}
		return (EOComptaGestionAgregat) this.panel.getAgregatTablePanel().selectedObject();
	}

    /**
     * Selection of the code table, which lists codes not assigned to the selected exercice; null
     * before the panel exists.
     */
    public EOComptaGestion selectedCodeDeGestion() {
        if (panel == null) {
            return null;
        }
        return (EOComptaGestion) this.panel.getGestionTablePanel().selectedObject();
    }

    

	/**
	 * Checking creates a repart linking the selected agregat and the row; unchecking deletes the
	 * first matching repart after clearing both its links. Only after that succeeds is the cached
	 * flag updated, keeping checkDico in step, and the row redrawn. row indexes the membership
	 * table's displayed objects.
	 */
	private class CheckGestionModifier implements ZEOTableModelColumn.Modifier {

		public void setValueAtRow(Object value, int row) {
			Boolean val = (Boolean) value;

			final EOComptaGestionExercice odp = (EOComptaGestionExercice) panel.getAgregatGestionTablePanel().getMyDisplayGroup().displayedObjects().objectAtIndex(row);
			try {
               if (val.booleanValue()) {
            	    EOComptaGestionAgregatRepart newRepart = EOComptaGestionAgregatRepart.creerInstance(getEditingContext());
            	    newRepart.setToGestionAgregatRelationship(selectedAgregat());
            	    newRepart.setToGestionExerciceRelationship(odp);
               }else {
            	   // The qualifier keeps only reparts of the selected agregat that point to this
            	   // row.
            	   final NSArray reparts = selectedAgregat().toGestionAgregatReparts(new EOKeyValueQualifier(EOComptaGestionAgregatRepart.TO_GESTION_EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, odp),false);
            	   if (reparts.count()>0) {
            		   EOComptaGestionAgregatRepart repart = (EOComptaGestionAgregatRepart) reparts.objectAtIndex(0);
            		   repart.setToGestionAgregatRelationship(null);
            		   repart.setToGestionExerciceRelationship(null);
            		   getEditingContext().deleteObject(repart);
            	   }
               }
               onEditingContextChanged();
	   			allCheckedGestionForAgregatByExercice.get(selectedExercice()).get(selectedAgregat()).put(odp, val);
               panel.getAgregatGestionTablePanel().getMyTableModel().fireTableRowUpdated(row);
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}

}
