/*
 * Drives the Swing screen that enters or edits a manual accounting request (DC) and its draft
 * lines (brouillard). The constructors load the reference lists first: operation types, journal
 * types, valid chart accounts and management codes for the working exercise. They then build
 * DCSaisiePanel on the inner DCSaisieMdl. The view calls back into DCSaisieMdl,
 * DCBrouillardSaisiMdl and DCBrouillardBalanceProvider, which all read and change the one shared
 * DCSaisie held in demandeComptabilisation. Saving validates that DCSaisie, sends a
 * DemandeComptabilisationCommand to the service to create or modify, then reloads the DC from the
 * server and refreshes the view. Two Swing actions choose or clear the budget line, kept both as
 * the organ entity and as an id on the DC.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.saisie.ctrl;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ListSelectionModel;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.DefaultValidationNotificationHandler;
import org.zalmerix.fwkcktlgfccompta.client.util.ClientCktlEOControlUtilities;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZEOSelectionDialog;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.saisie.ui.DCSaisiePanel;
import org.zalmerix.gfc.app.compta.client.ecritures.ui.BrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeComptabilisationService;
import org.zalmerix.gfc.app.compta.client.metier.ecriture.EcritureComptaGeneraleReferentielService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailDataValidator;
import org.zalmerix.gfc.app.compta.common.command.demandecomptabilisation.DemandeComptabilisationCommand;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.DebitCredit;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.Montant;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationEtDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeJournalRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe chargée de faire le lien entre le UI et le modèle
 */
public class DCSaisieUiCtrl extends CommonCtrl {
	
	/**
	 * Logger
	 */
	@SuppressWarnings("unused")
	private static final Logger LOGGER = LoggerFactory.getLogger(DCSaisieUiCtrl.class);
	
	private static final String TITLE = "Saisie d'une demande de comptabilisation";
	/**
	 * Prompt, title and column headers of the budget-line selection dialog built in
	 * ActionSelectOrgan.
	 */
	private static final String DIALOG_MESSAGE = "Veuillez sélectionner une ligne budgétaire dans la liste";
	private static final String DIALOG_TITLE = "Sélection d'une ligne budgétaire";
	private static final String COL_ENTITE_BUDGETAIRE = "Ligne budgétaire";
	private static final String COL_LIBELLE = "Libellé";
	
	/**
	 * La ligne budgétaire liée à la DC.
	 * Elle est différente de l'id de la ligne budgétaire stockée au niveau de la DC manuelle, ce qui permet d'afficher le libellé de l'organ.
	 */
	private EOAdmEb organ;
	
	/**
	 * La DC en cours de saisie.
	 * Lors de la création, elle est vide jusqu'à l'enregistrement. Lors d'un chargement, elle est initialisée au cours du chargement.
	 */
	private DCSaisie demandeComptabilisation;
	
	/**
	 * La liste des type opérations qu'on peut associé à une DC
	 */
	private final List<TypeOperationRepresentation> typesOperation;
	
	/**
	 * La liste des types de journaux
	 */
	private final List<TypeJournalRepresentation> typesJournal;
	/**
	 * La vue
	 */
	private final DCSaisiePanel view;
	
	/**
	 * Le modèle de données pour l'UI
	 */
	private final DCSaisiePanel.IDCSaisieMdl model = new DCSaisieMdl();
	
	/**
	 * Le modèle de données pour l'UI de saisie du brouillard
	 */
	private final BrouillardSaisiPanel.IBrouillardSaisiMdl<BrouillardDetailData> modelBrouillardSaisi = new DCBrouillardSaisiMdl();
	
	/**
	 * Le modèle de données pour l'UI d'affichage de la balance du brouillard
	 */
	private final ZPanelBalance.IZPanelBalanceProvider modelBrouillardBalance = new DCBrouillardBalanceProvider();

	/**
	 * Le service de récupération des référentiels liés aux écritures comptables
	 */
	private final EcritureComptaGeneraleReferentielService ecritureReferentielService;

	/**
	 * Le service de demandes de comptabilisation
	 */
	private final DemandeComptabilisationService dcService;

	/**
	 * La liste des plans comptables valides
	 */
	private NSArray<EOComptaPlanComptableExer> planComptables;

	/**
	 * La liste des codes gestion de l'exercice de travail
	 */
	private NSArray<EOComptaGestionExercice> codesGestion;
	
	/**
	 * Shared client application, read at save time to get the user's current exercise as an int.
	 */
	private ApplicationClient myApp;

	/**
	 * L'utilitaire pour la sauvegarde importation/exportation du brouillard
	 */
	private final SauvegardeTable<BrouillardDetailData> sauvegardeTable 
		= new SauvegardeTable<>(BrouillardDetailData.class, 
				SauvegardeTable.DEMANDES_COMPTABILISATION_PATH, 	
				SauvegardeTable.READ_BROUILLARD_DATA_FUNCTION , 
				SauvegardeTable.WRITE_BROUILLARD_DETAIL_DATA_FUNCTION);
	
	/**
	 * Constructeur utilisé pour l'ajout
	 */
	public DCSaisieUiCtrl() {
		// The order matters: each service is assigned before the loader that uses it.
		// chargerTypesOperation also reads demandeComptabilisation, so the DC must exist first.
		this.demandeComptabilisation = new DCSaisie();
		this.view = new DCSaisiePanel(this.model);		
		this.ecritureReferentielService = ServicesRegistry.ecritureReferentielService();
		this.dcService = ServicesRegistry.demandeComptabilisationService();
		this.typesOperation = chargerTypesOperation();
		this.typesJournal = chargerTypesJournal();
		this.planComptables = chargerPlanComptable();
		this.codesGestion = chargerCodesGestion();
		this.myApp = (ApplicationClient) EOApplication.sharedApplication();
	}
	
	/**
	 * Constructeur utilisé pour la modification.<br/>
	 * La Demande de comptabilisation n'est pas encore chargée à ce stade
	 */
	public DCSaisieUiCtrl(String demandeEcritureNumero) {
		// Only the number is set here; the details are fetched later through
		// loadDemandeComptabilisation on the model.
		this.demandeComptabilisation = new DCSaisie();
		this.demandeComptabilisation.setNumero(demandeEcritureNumero);
		this.view = new DCSaisiePanel(this.model);		
		this.ecritureReferentielService = ServicesRegistry.ecritureReferentielService();
		this.dcService = ServicesRegistry.demandeComptabilisationService();
		this.typesOperation = chargerTypesOperation();
		this.typesJournal = chargerTypesJournal();
		this.planComptables = chargerPlanComptable();
		this.codesGestion = chargerCodesGestion();
		this.myApp = (ApplicationClient) EOApplication.sharedApplication();
	}

	/**
	 * Constructeur utilisé pour la modification.<br/>
	 * La Demande de comptabilisation n'est pas encore chargée à ce stade
	 */
	public DCSaisieUiCtrl(DemandeComptabilisationRepresentation demandeEcriture) {
		// Type and implementation type are copied so that chargerTypesOperation can ask for the
		// operation types of this DC's kind rather than the manual defaults.
		this.demandeComptabilisation = new DCSaisie();
		this.demandeComptabilisation.setNumero(demandeEcriture.getNumero());
		this.demandeComptabilisation.setTypeDc(demandeEcriture.getType());
		this.demandeComptabilisation.setTypeImplementationDc(demandeEcriture.getTypeImplementation());
		this.view = new DCSaisiePanel(this.model);		
		this.ecritureReferentielService = ServicesRegistry.ecritureReferentielService();
		this.dcService = ServicesRegistry.demandeComptabilisationService();
		this.typesOperation = chargerTypesOperation();
		this.typesJournal = chargerTypesJournal();
		this.planComptables = chargerPlanComptable();
		this.codesGestion = chargerCodesGestion();
		this.myApp = (ApplicationClient) EOApplication.sharedApplication();
	}
	
	public String title() {
		return TITLE;
	}

	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}

	/**
	 * Returns the operation types allowed for the current DC, as given by the DC service for a
	 * pair of type codes.
	 */
	private List<TypeOperationRepresentation> chargerTypesOperation() {
		// A missing or new DC falls back to the fixed pair "MANUELLE"/"DC_MANUELLE". Otherwise the
		// DC's own type and implementation type are passed.
		if(demandeComptabilisation == null || demandeComptabilisation.isNew() ){
			return this.dcService.getTypesOperation("MANUELLE", "DC_MANUELLE");
		}
		return this.dcService.getTypesOperation(demandeComptabilisation.getTypeDc(), demandeComptabilisation.getTypeImplementationDc());
	}
	
	private List<TypeJournalRepresentation> chargerTypesJournal() {
		return this.ecritureReferentielService.getTypesJournal();
	}
	
	/**
	 * Fetches the management codes of the working exercise, sorted by gesCode ascending.
	 */
	private NSArray<EOComptaGestionExercice> chargerCodesGestion() {
		NSArray<EOComptaGestionExercice> sortOrderings = new NSArray( 
				EOSortOrdering.sortOrderingWithKey("gesCode", EOSortOrdering.CompareAscending));
        // The same list also supplies the allowed gesCode values that onActionEnregistrer hands to
        // the detail validator.
        return EOComptaGestionExercice.fetchAll(getEditingContext(), "exercice", getExercice(), sortOrderings);
	}
	
	private NSArray<EOComptaPlanComptableExer> chargerPlanComptable() {
		// Fetches the valid chart-of-accounts entries for the working exercise, passing no extra
		// qualifier.
		return EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), getExercice(), null, true);
	}
	
	/**
	 * Refreshes the panel from the model. Any failure comes back wrapped in GfcException; since no
	 * throws clause is declared, it is unchecked and callers need no try block.
	 */
	private void updateView() {
		try {
			view.updateData();
		} catch (Exception e) {
			throw new GfcException(e);
		}
	}
	
	/**
	 * Model handed to DCSaisiePanel: it answers the view's reads from the controller's fields and
	 * turns the view's events into changes on demandeComptabilisation.
	 */
	private class DCSaisieMdl implements DCSaisiePanel.IDCSaisieMdl{

		@Override
		public void loadDemandeComptabilisation(String demandeComptabilisationNumero) {
			if(demandeComptabilisationNumero != null) {
				DemandeComptabilisationEtDetailsRepresentation dcRepresentation = dcService.chargerDemandeComptabilisationDetails(demandeComptabilisationNumero);

				if(dcRepresentation.getDemandeComptabilisation().getEbId() != null) {
					organ = EOAdmEb.fetchRequiredByKeyValue(getEditingContext(), "IdAdmEb", dcRepresentation.getDemandeComptabilisation().getEbId());
				}
				
				// The shared DCSaisie is reloaded in place rather than replaced, so the view and
				// the other models keep pointing at the same object.
				demandeComptabilisation.reload(dcRepresentation);
			}			
		}
		
		@Override
		public void onActionFermer() {
			onClose();
		}

		@Override
		public void onActionEnregistrer() {
	        // An empty string means the header fields passed; otherwise every message is shown
	        // together and nothing is saved.
	        String errMessage = checkDCSaisie();
	        if (!errMessage.isEmpty()) {
	            showWarningDialog(errMessage);
	            return;
	        }
	        
            List<BrouillardDetailData> details = new ArrayList<>();
            // The allowed codes come from the gesCode values of the exercise's management codes,
            // so a detail with a code outside that list fails validation.
            List<String> codesGestionAutorises = (List<String>) model.getBrouillardSaisiMdl().getCodesGestion().valueForKey("gesCode");
			BrouillardDetailDataValidator validator = new BrouillardDetailDataValidator(new DefaultValidationNotificationHandler(), codesGestionAutorises);
          
            // Every detail is checked, including deleted ones. The first invalid one shows the
            // validator's errors and stops the save before any call to the service.
            for(BrouillardDetailData currentDetail : demandeComptabilisation.getDetailsBrouillard()) {
            	// An empty detail label inherits the DC label. This runs before validation and
            	// changes the detail itself, not just the copy.
            	if (currentDetail.getLibelle() == null || currentDetail.getLibelle().isEmpty()) {
           			currentDetail.setLibelle(demandeComptabilisation.getLibelle());
            	}
                if(validator.isEntityValid(currentDetail)) {
                	// Deleted details are left out of the command. For example, with three valid
                	// details of which one is deleted, two are sent, and each copy carries
                	// supprime false.
                	if( !currentDetail.isSupprime()) {
                        details.add(
                            BrouillardDetailData.builder()
                                .id(currentDetail.getId())
                                .index(currentDetail.getIndex())
                                .debit(currentDetail.getDebit())
                                .credit(currentDetail.getCredit())
                                .gesCode(currentDetail.getGesCode())
                                .opeId(currentDetail.getOpeId())
                                .opeNum(currentDetail.getOpeNum())
                                .pcoNum(currentDetail.getPcoNum())
                                .exercice(currentDetail.getExercice())
                                .libelle(currentDetail.getLibelle())
                                .supprime(currentDetail.isSupprime())
                                .type(currentDetail.getType())
                            .build());
                	}
                }
                else {
	        		showWarningDialog(validator.getNotificationHandler().errorString());
	        		return;
                }
            }

          
            // The exercise is taken from the logged-in user's current exercise, not from the DC
            // being edited.
            DemandeComptabilisationCommand cmd = DemandeComptabilisationCommand.builder()
                .numero(demandeComptabilisation.getNumero())
            	.exercice(myApp.appUserInfo().getCurrentExerciceAsInt())
                .idTypeJournal(demandeComptabilisation.getIdTypeJournal())
                .idEb(demandeComptabilisation.getIdEb()) 
                .idTypeOperation(demandeComptabilisation.getIdTypeOperation())
                .libelle(demandeComptabilisation.getLibelle())
                .motif(demandeComptabilisation.getMotif())
                .brouillardDetails(details)
            .build();
          
          
            String dcNumero = demandeComptabilisation.getNumero();
            // A new DC gets its number from the create call; an existing one is modified under its
            // current number. Either way that number is used to reload.
            if (demandeComptabilisation.isNew()){
            	dcNumero = dcService.creerDemandeComptabilisationManuelle(cmd);
            }
            else {
            	 dcService.modifier(dcNumero, cmd);
            }
            // Reloading from the server followed by a view refresh shows the stored state,
            // including ids assigned on creation.
            loadDemandeComptabilisation(dcNumero);
            updateView();
		}

		/**
		 * Builds one line per missing required field. For example, no label and no journal give
		 * "Le libellé est obligatoire\nLe journal est obligatoire\n"; all fields present give "".
		 */
		private String checkDCSaisie() {
			String errMessage = "";
			
			if(demandeComptabilisation.getLibelle() == null || demandeComptabilisation.getLibelle().isEmpty()) {
				errMessage += "Le libellé est obligatoire\n";
			}
			if(demandeComptabilisation.getIdTypeJournal() == null) {
				errMessage += "Le journal est obligatoire\n";
			}
			if(demandeComptabilisation.getIdTypeOperation() == null) {
				errMessage += "Le type d'opération est obligatoire\n";
			}
			return errMessage;
		}

		@Override
		public void onAjoutBrouillardDetail() {
			// Adds an empty draft line to the DC, then redraws the panel.
			demandeComptabilisation.ajouterNouveauDetailBrouillard();
			updateView();			
		}

		@Override
		public void onSuppressionBrouillardDetail(BrouillardDetailData brouillardDetail) {
			demandeComptabilisation.supprimerDetailbrouillard(brouillardDetail);
			updateView();			
		}	

		@Override
		public void onSelectionTypeOperation(TypeOperationRepresentation typeOperation) {
			if (typeOperation != null) {
				demandeComptabilisation.setIdTypeOperation(typeOperation.getId());
			}
		}

		@Override
		public void onSelectionTypeJournal(TypeJournalRepresentation journal) {
			// A null selection is ignored, so the previously stored journal id stays on the DC.
			if (journal != null) {
				demandeComptabilisation.setIdTypeJournal(journal.getId());
			}			
		}
		
		@Override
		public DCSaisie getDemandeComptabilisation() {
			return demandeComptabilisation;
		}

		@Override
		public TypeOperationRepresentation[] getTypesOperation() {
			// Copies the loaded list into a fresh array on each call.
			return typesOperation.toArray(new TypeOperationRepresentation[0]);			
		}
		
		@Override
		public TypeJournalRepresentation[] getTypesJournal() {
			return typesJournal.toArray(new TypeJournalRepresentation[0]);			
		}

		@Override
		public BrouillardSaisiPanel.IBrouillardSaisiMdl getBrouillardSaisiMdl() {
			return modelBrouillardSaisi;
		}
		
		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceMdl() {
			return modelBrouillardBalance;
		}
		
		@Override
		public TypeJournalRepresentation getTypeJournalFromId(Long idTypeJournal ) {
			return filtrerTypesJournalById(idTypeJournal);
		}

		/**
		 * Linear search over the loaded journal types. It returns null for a null id or an id not
		 * in the list.
		 */
		private TypeJournalRepresentation filtrerTypesJournalById(Long idTypeJournal) {
			if(idTypeJournal == null) {
				return null;
			}
			for(TypeJournalRepresentation journal : typesJournal) {
				if(journal.getId().equals(idTypeJournal)) {
					return journal;
				}
			}
			return null;
		}

		@Override
		public TypeOperationRepresentation  getTypeOperation(Long idTypeOperation ) {
			return filtrerTypesOperationById(idTypeOperation);
		}
		
		/**
		 * Linear search over the loaded operation types. It returns null for a null id or an id
		 * not in the list.
		 */
		private TypeOperationRepresentation filtrerTypesOperationById(Long idTypeOperation) {
			if(idTypeOperation == null) {
				return null;
			}
			
			for(TypeOperationRepresentation typeOperation : typesOperation) {
				if( typeOperation.getId().equals(idTypeOperation)) {
					return typeOperation;
				}
			}
			return null;
		}
		
		@Override
		public Object getOrganLibelle() {
			if (organ != null)
				return organ.getLongString();
			return null;
		}

		@Override
		public AbstractAction actionSelectOrgan() {
			// Each call builds a new action instance; the actions hold no state of their own.
			return new ActionSelectOrgan();
		}

		@Override
		public AbstractAction actionResetOrgan() {
			return new ActionResetOrgan();
		}

	}
	
	/**
	 * Button action with an icon and no text that opens a single-choice list of budget lines and
	 * stores the chosen one on the controller and the DC.
	 */
	public final class ActionSelectOrgan extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public ActionSelectOrgan() {
			super("");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("find_16"));
			putValue(Action.SHORT_DESCRIPTION, "Sélectionner une ligne budgétaire");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			selectOrgan();
		}

		private void selectOrgan() {
		    // A null dialog means its creation failed and the error has already been shown, so
		    // nothing more happens.
		    ZEOSelectionDialog dialog = createOrganSelectionDialog();
		    if (dialog != null) {

		        dialog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		        // 1 : validation du dialogue
		        if (dialog.open() == 1) {
		            try {
		                updateOrgan((EOAdmEb) dialog.getSelectedEOObject());
		                view.updateData();
		            } catch (Exception e) {
		                showErrorDialog(e);
		            }
		        }
		        // The dialog is disposed whether or not a line was chosen.
		        dialog.dispose();
		    }
		}

		/**
		 * Builds the dialog over every budget line of the working exercise. Its two columns are
		 * the long label, read through OrganProvider, and orgLibelle; the five org keys serve as
		 * filter fields.
		 */
		private ZEOSelectionDialog createOrganSelectionDialog() {
			EODisplayGroup myDisplayGroup = new EODisplayGroup();

			List<ZEOTableModelColumn> myCols = Arrays.asList(
	                new ZEOTableModelColumnWithProvider(COL_ENTITE_BUDGETAIRE, new OrganProvider(myDisplayGroup)),
	                new ZEOTableModelColumn(myDisplayGroup, "orgLibelle", COL_LIBELLE)
			);

			try {
				List<String> filters = Arrays.asList(
  	                "orgEtab", "orgUb", "orgCr", "orgSouscr", "orgLibelle"
				);
		        myDisplayGroup.setObjectArray(EOsFinder.getAllOrgan(getEditingContext(), getExercice()));

		        return new ZEOSelectionDialog(getMyDialog(), DIALOG_TITLE, myDisplayGroup, new Vector(myCols), DIALOG_MESSAGE, new Vector(filters));
			} catch (Exception e) {
				// On a loading failure the error is shown here and null is returned, which
				// selectOrgan treats as nothing to open.
				showErrorDialog(e);
			}

			return null;
		}

		/**
		 * Keeps the entity for display and stores its primary key on the DC as a Long. The key is
		 * cast to Integer first, so a key of any other type throws ClassCastException.
		 */
		private void updateOrgan(EOAdmEb organUpdated) {
			organ = organUpdated;
			Long idEb = Long.valueOf(((Integer)ClientCktlEOControlUtilities.primaryKeyObjectForObject(organUpdated)).intValue());
			demandeComptabilisation.setIdEb(idEb);
		}

	}

	/**
	 * Supplies the long label of each row for the first column of the selection dialog.
	 */
	private class OrganProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {

		private EODisplayGroup dg;

		OrganProvider(EODisplayGroup displayGroup) {
			super();
			dg = displayGroup;
		}

		@Override
		public Object getValueAtRow(int row) {
			// Indexes displayedObjects rather than all objects, so row numbers match the table
			// after the dialog's filtering.
			return ((EOAdmEb) dg.displayedObjects().objectAtIndex(row)).getLongString();
		}

	}
	
	/**
	 * Button action with an icon and no text that clears the selected budget line.
	 */
	public final class ActionResetOrgan extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public ActionResetOrgan() {
			super("");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("annuler16"));
			putValue(Action.SHORT_DESCRIPTION, "Vider le champ");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			resetOrgan();
		}

		private void resetOrgan() {
		    try {
		    	// Both the entity and the DC id are cleared together, so the label shown and the
		    	// id saved stay in agreement.
		    	organ = null;
		    	demandeComptabilisation.setIdEb(null);
		        view.updateData();
		    } catch (Exception e) {
		        showErrorDialog(e);
		    }
		}
	}
	

	/**
	 * Le modèle de données du brouillard à exposer à l'UI pour l'ajout/modification de détail du brouillard
	 *
	 */
	private class DCBrouillardSaisiMdl implements BrouillardSaisiPanel.IBrouillardSaisiMdl<BrouillardDetailData>  {
		
		@Override
		public List<BrouillardDetailData> getBrouillardDetails() {
			// Only non-deleted lines are shown; deleted ones stay in the DC's full list and are
			// left out at save.
			return demandeComptabilisation.getDetailsBrouillardNonSupprimes();
		}

		@Override
		public void onAjoutBrouillardDetail() {
			demandeComptabilisation.ajouterNouveauDetailBrouillard();
			updateView();
		}

		@Override
		public void onSuppressionBrouillardDetail(BrouillardDetailData detail) {
			demandeComptabilisation.supprimerDetailbrouillard(detail);
			updateView();
		}

		@Override
		public void onChargementBrouillardDetails() {
			try {
				sauvegardeTable.charger(demandeComptabilisation.getDetailsBrouillard());
				view.updateData(); 
				view.updateBalanceBrouillardData();
			} catch (Exception e) {
				e.printStackTrace();
				showErrorDialog(e);
			}
		}

		@Override
		public void onChargementBrouillardDetails(File excelFile, Consumer<List<BrouillardDetailData>> completerFunction) {
			if(demandeComptabilisation.isEditable()) {
                sauvegardeTable.importer(demandeComptabilisation.getDetailsBrouillard(), 
                		(titre, message, defaultRep) -> showConfirmationDialog(titre, message, defaultRep),
                		(dest) -> {
                			sauvegardeTable.charger(dest, excelFile);
                			completerFunction.accept(dest);
                			view.updateData();
                			view.updateBalanceBrouillardData();
                		},
                		(ex) -> showErrorDialog(ex)
                	);
			}
		}		

		@Override
		public void onDataChanged() {
			updateBalanceBrouillardData();
		}
		
		private void updateBalanceBrouillardData() {
			try {
				view.updateBalanceBrouillardData();
			} catch (Exception e) {
				throw new GfcException(e);
			}	     
		}
		
		@Override
		public NSArray<EOComptaPlanComptableExer> getPlanComptables() {
			return planComptables;
		}

		@Override
		public NSArray<EOComptaGestionExercice> getCodesGestion() {
			return codesGestion;
		}
		
		@Override
		public boolean isLectureSeule() {
			return false;
		}
	}
	
	
	/**
	 * Le modèle de données de la balance du brouillard à exposer à l'UI
	 *
	 */
	private class DCBrouillardBalanceProvider implements ZPanelBalance.IZPanelBalanceProvider  {
		
		public BigDecimal getDebitValue() {
			return getBalance(getDetailsBrouillardNonSupprimes()).getDebit().value();
		}

		public BigDecimal getCreditValue() {
			return getBalance(getDetailsBrouillardNonSupprimes()).getCredit().value();
		}
		
		/**
		 * Sums from DebitCredit.ZERO, counting a null debit or credit as zero. For example, lines
		 * (100, null) and (null, 40) give debit 100 and credit 40; an empty list gives zero for
		 * both.
		 */
		private DebitCredit getBalance(List<BrouillardDetailData> details) {
			DebitCredit ret = DebitCredit.ZERO;

			for (BrouillardDetailData detail : details) {
				Montant debit = Montant.ZERO;
				Montant credit = Montant.ZERO;
				if (detail.getDebit() != null) {
					debit = new Montant(detail.getDebit());
				}
				if (detail.getCredit() != null) {
					credit = new Montant(detail.getCredit());
				}
				ret = ret.ajouter(new DebitCredit(debit, credit));
			}
			return ret;
		}
		
		private List<BrouillardDetailData> getDetailsBrouillardNonSupprimes() {
			// Returns an empty list while no DC is set, so both totals come out as zero.
			if(demandeComptabilisation == null) {
				return Collections.emptyList();
			}
			return demandeComptabilisation.getDetailsBrouillardNonSupprimes();
		}		
	}
}
