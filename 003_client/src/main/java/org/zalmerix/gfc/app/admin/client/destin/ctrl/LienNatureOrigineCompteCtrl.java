/*
 * Swing controller for a screen that links a revenue origin, a revenue nature and accounts of the
 * chart of accounts for one fiscal year chosen in a combo box. ModelImpl feeds the panel four
 * tables: origins, natures, candidate accounts and existing links. Selections are stored in the
 * selected* fields, and the create and delete actions act on them. Choosing a year clears
 * cachedComptes and reloads all four tables. The filter text fields re-run the getData of their
 * table and narrow its rows in memory.
 */
package org.zalmerix.gfc.app.admin.client.destin.ctrl;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;

import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.destin.ui.LienNatureOrigineComptePanel;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOFonction;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineNatureRecetteCompteExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOPlanComptableExer;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.zutil.client.wo.table.ZDefaultTablePanel;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each change is saved as soon as an action runs, so onSave has nothing to do and returns false.
 */
public class LienNatureOrigineCompteCtrl extends ModifCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(LienNatureOrigineCompteCtrl.class);
	
	/**
	 * Used only until the constructor replaces it with the function label.
	 */
	private String title = "Lu en base";
	private LienNatureOrigineComptePanel mainPanel;
	private final Dimension SIZE = new Dimension(1324, 690);
	private EOEditingContext ec;
	/**
	 * This initializer runs after super(ec) but before the constructor body, so ec is still null
	 * here; getExercices therefore reads getEditingContext(), and it also sets selectedExercice as
	 * a side effect.
	 */
	private ZEOComboBoxModel exercicesComboBoxModel = new ZEOComboBoxModel(getExercices(), "exeExercice", null, null);
	private EOExercice selectedExercice;
	private EOOrigineRecetteExercice selectedOrigine;
	private EONatureRecettesExercice selectedNature;
	private NSArray<EOPlanComptableExer> selectedComptes;
	private NSArray<EOOrigineNatureRecetteCompteExercice> selectedLiens;
	
	/**
	 * If the panel cannot be built, the error is shown and mainPanel stays null, so mainPanel()
	 * then returns null.
	 */
	public LienNatureOrigineCompteCtrl(EOEditingContext ec, EOFonction fonc) {
		super(ec);
		this.ec = ec;
		title = fonc.fonLibelle();
		try {
			mainPanel = new LienNatureOrigineComptePanel(new ModelImpl());
		} catch (Exception e) {
			showErrorDialog(e);			
		} 
	}
	
	@Override
	public String title() {
		return title;
	}

	@Override
	public Dimension defaultDimension() {
		return SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	@Override
	protected void onClose() {
		getMyDialog().onCloseClick();
	}

	@Override
	protected void onCancel() {
	}

	@Override
	protected boolean onSave() {
		return false;
	}
	
	/**
	 * Clearing cachedComptes makes the next account fetch use the new year; all four tables are
	 * reloaded because each of them queries by selectedExercice.
	 */
	private void onExerciceFilterChanged() {
		
		setWaitCursor(true);
		selectedExercice =  (EOExercice) exercicesComboBoxModel.getSelectedEObject();
		cachedComptes = null;
		updateData( mainPanel.getPanel("originesPanel"), mainPanel.getPanel("naturesPanel"), 
				mainPanel.getPanel("comptesPanel"),  mainPanel.getPanel("liensPanel"));
		
	}
	
	/**
	 * Tables are refreshed in the order given, and the first exception stops the remaining ones;
	 * the finally block still clears the wait cursor after the early return.
	 */
	private void updateData(ZTablePanel ... tables) {
		
		setWaitCursor(true);
		try {
			for (ZTablePanel table : tables) {
				table.updateData();	
			}
		} catch (Exception e) {
			setWaitCursor(false);
			showErrorDialog(e);
			return;
		} finally {
			setWaitCursor(false);	
		}
		
	}
	
	public NSArray<EOExercice> getExercices() {
		
		// Sorted by year descending, so element 0 is the most recent year; on an empty result
		// selectedExercice keeps its earlier value, which is null on first use.
		NSArray<EOExercice> exercices = EOsFinder.fetchArray(getEditingContext(), "Exercice", null, null, new NSArray( EOExercice.SORT_EXE_EXERCICE_DESC ), false);
		if (exercices.size()>0) {
			selectedExercice = exercices.get(0);
		}
		return exercices;
	}
	
	/**
	 * Null means stale; onExerciceFilterChanged resets it so that the accounts are fetched again
	 * for the next year.
	 */
	private NSArray<EOPlanComptableExer> cachedComptes;
	
	/**
	 * Fetches once per year the accounts of that year whose pcoNum starts with 1 or 7, in
	 * ascending pcoNum order; for example "7061" is kept and "411" is not.
	 */
	private NSArray<EOPlanComptableExer> getCachedComptes() {
		
		if (cachedComptes == null) {
			EOQualifier cetExerice = EOQualifier.qualifierWithQualifierFormat("exercice= %@", new NSArray(selectedExercice));			
			
			// On ne charge que les comptes de classe 1 et 7 de l'exercice
			
			EOQualifier comptesClasse1 = new EOKeyValueQualifier("pcoNum", EOQualifier.QualifierOperatorLike, "1*");		
			EOQualifier comptesClasse7 = new EOKeyValueQualifier("pcoNum", EOQualifier.QualifierOperatorLike, "7*");
			
			EOQualifier comptesClasse1ou7 = new EOOrQualifier(new NSArray(Arrays.asList(comptesClasse1, comptesClasse7))) ;
			EOQualifier comptesClasse1ou7etCetExervice = new EOAndQualifier(new NSArray(Arrays.asList(cetExerice, comptesClasse1ou7))) ;
			
			
			NSArray<EOPlanComptableExer> comptesDeCetExercice = EOPlanComptableExer.fetchAll(ec, comptesClasse1ou7etCetExervice, new NSArray( new EOSortOrdering("pcoNum", EOSortOrdering.CompareAscending)));
			cachedComptes = comptesDeCetExercice;
		}
		
		return cachedComptes;
		
	}
	
	
	/**
	 * Panel model; apart from the combo model and the four filter fields, each getter builds a new
	 * object on every call.
	 */
	class ModelImpl implements LienNatureOrigineComptePanel.Model {

		@Override
		public Action getActionClose() {
			return new ActionClose();
		}

		@Override
		public ComboBoxModel getExercicesComboBoxModel() {
			return exercicesComboBoxModel;
		}

		@Override
		public ActionListener getExerciceFilterListener() {
			return new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					onExerciceFilterChanged();
				}
			};
		}

		@Override
		public ZDefaultTablePanel.IZDefaultTablePanelMdl getOrigines() {
			return new ZDefaultTablePanel.IZDefaultTablePanelMdl() {
				
				@Override
				public void selectionChanged() {
					// Only the accounts table depends on the origin, together with the nature; the
					// links table shows every link of the year whatever is selected.
					selectedOrigine = (EOOrigineRecetteExercice) mainPanel.getPanel("originesPanel").selectedObject();
					updateData( mainPanel.getPanel("comptesPanel"));

				}
				
				@Override
				public void onDbClick() {
					// RaS
				}
				
				@Override
				public NSArray<EOOrigineRecetteExercice> getData() throws Exception {

					// Origins are tied to the year through "exercice", while natures use
					// "toExercice".
					EOQualifier uneAnnee = EOQualifier.qualifierWithQualifierFormat("exercice= %@", new NSArray(selectedExercice));
					NSArray<EOOrigineRecetteExercice> origines = EOOrigineRecetteExercice.fetchAll(ec, uneAnnee, new NSArray( new EOSortOrdering("origineRecette.code", EOSortOrdering.CompareAscending)));
					return origines;
				}
				
				@Override
				public String[] getColumnTitles() {
					return new String[] { "Code", "Libellé" };
				}
				
				@Override
				public String[] getColumnKeys() {
					return new String[] { "origineRecette.code", "origineRecette.libelle" };
				}
			};
		}

		@Override
		public ZDefaultTablePanel.IZDefaultTablePanelMdl getNatures() {
			return new ZDefaultTablePanel.IZDefaultTablePanelMdl() {
				
				@Override
				public void selectionChanged() {
					selectedNature = (EONatureRecettesExercice) mainPanel.getPanel("naturesPanel").selectedObject();
					updateData( mainPanel.getPanel("comptesPanel"));
				}
				
				@Override
				public void onDbClick() {
					// RaS
				}
				
				@Override
				public NSArray<EONatureRecettesExercice> getData() throws Exception {
					EOQualifier uneAnnee = EOQualifier.qualifierWithQualifierFormat("toExercice= %@", new NSArray(selectedExercice));
					NSArray<EONatureRecettesExercice> natures = EONatureRecettesExercice.fetchAll(ec, uneAnnee, new NSArray( new EOSortOrdering("toNatureRecettes.code", EOSortOrdering.CompareAscending)));
					return natures;
				}
				
				@Override
				public String[] getColumnTitles() {
					return new String[] { "Code", "Libellé" };
				}
				
				@Override
				public String[] getColumnKeys() {
					return new String[] { "toNatureRecettes.code", "toNatureRecettes.libelle" };
				}
			};
		}

		@Override
		public ZDefaultTablePanel.IZDefaultTablePanelMdl getComptes() {
			return new ZDefaultTablePanel.IZDefaultTablePanelMdl() {
				
				@Override
				public void selectionChanged() {
					// Multi-selection; the create action makes one link for each account held
					// here.
					selectedComptes = mainPanel.getPanel("comptesPanel").selectedObjects();
				}
				
				@Override
				public void onDbClick() {
					// RaS
				}
				
				// Stays empty until both a nature and an origin are selected. The text filter is
				// applied to the cached year accounts. Then every account whose number starts with
				// an account already linked to this nature and origin is dropped; for example, a
				// link on "706" hides "706", "7061" and "7062".
				@Override
				public NSArray<EOPlanComptableExer> getData() throws Exception {
					
					// Ne propose que les comptes non déjà liés à cette nature et cette origine
					
					NSMutableArray<EOPlanComptableExer> comptes = new NSMutableArray<EOPlanComptableExer>();
					if (selectedNature != null && selectedOrigine != null) {
						
						NSArray<EOPlanComptableExer> comptesDeCetExercice = getCachedComptes();
						String filtre = (String) comptesFilter.getValue();
						comptesDeCetExercice = filtrerSurCodeEtLibelle(comptesDeCetExercice, filtre, getColumnKeys()[0], getColumnKeys()[1]);
						
						// The fetch goes through the account's links, so it returns the accounts
						// that have links matching this nature and this origin.
						EOQualifier cetteNature = EOQualifier.qualifierWithQualifierFormat("origineNatureRecetteCompteExercices.toNatureRecettesExercice= %@", new NSArray(selectedNature));
						EOQualifier cetteOrigine = EOQualifier.qualifierWithQualifierFormat("origineNatureRecetteCompteExercices.toOrigineRecetteExercice= %@", new NSArray(selectedOrigine));
						EOQualifier cetteNatureEtCetteOrigine = new EOAndQualifier(new NSArray(Arrays.asList(cetteNature, cetteOrigine))) ;
						NSArray<EOPlanComptableExer> comptesliesACetteNatureEtCetteOrigine = EOPlanComptableExer.fetchAll(ec, cetteNatureEtCetteOrigine, null);
					
						// The cached array is cloned so that removals do not shrink the cache; the
						// loops iterate over the unchanged array while removing from the clone.
						comptes = comptesDeCetExercice.mutableClone();
						
						for (EOPlanComptableExer compteLie : comptesliesACetteNatureEtCetteOrigine) {
							for (EOPlanComptableExer compte : comptesDeCetExercice) {
								if ( compte.pcoNum().startsWith(compteLie.pcoNum())) {
									comptes.remove(compte);
								}
							}
						}
						
						
					}
					return comptes;
				}
				
				@Override
				public String[] getColumnTitles() {
					return new String[] { "Numéro", "Libellé" };
				}
				
				@Override
				public String[] getColumnKeys() {
					return  new String[] { "pcoNum", "pcoLibelle" };
				}
			};
		}

		@Override
		public ZDefaultTablePanel.IZDefaultTablePanelMdl getLiens() {
			return new ZDefaultTablePanel.IZDefaultTablePanelMdl() {
				
				@Override
				public void selectionChanged() {
					selectedLiens = mainPanel.getPanel("liensPanel").selectedObjects();
				}
				
				@Override
				public void onDbClick() {
					// RaS
				}
				
				@Override
				public NSArray<EOOrigineNatureRecetteCompteExercice> getData() throws Exception {
					
					// Every link of the year, reached through the origin's year, sorted by origin
					// code, then nature code, then account number (column keys 0, 2 and 4).
					EOQualifier cetExercice = EOQualifier.qualifierWithQualifierFormat("toOrigineRecetteExercice.exercice= %@", new NSArray(selectedExercice));
					NSArray<EOOrigineNatureRecetteCompteExercice> liens = EOOrigineNatureRecetteCompteExercice.fetchAll(ec, cetExercice, 
							new NSArray(Arrays.asList(
									new EOSortOrdering(getColumnKeys()[0], EOSortOrdering.CompareAscending),
									new EOSortOrdering(getColumnKeys()[2], EOSortOrdering.CompareAscending),
									new EOSortOrdering(getColumnKeys()[4], EOSortOrdering.CompareAscending)
								)));
					
					// The three filters are applied one after another, so a row must match all of
					// them; for example origin "A" plus account "70" keeps only links whose origin
					// matches "A" and whose account matches "70".
					String  filtre = (String) liensOrigineFilter.getValue();
					liens = filtrerSurCodeEtLibelle(liens, filtre, getColumnKeys()[0], getColumnKeys()[1]);
					
					filtre = (String) liensNatureFilter.getValue();
					liens = filtrerSurCodeEtLibelle(liens, filtre, getColumnKeys()[2], getColumnKeys()[3]);
					
					filtre = (String) liensCompteFilter.getValue();
					liens = filtrerSurCodeEtLibelle(liens, filtre, getColumnKeys()[4], getColumnKeys()[5]);
					
					return liens;
				}
				
				@Override
				public String[] getColumnTitles() {
					return new String[]{ "Code origine", "Libellé origine",  "Code nature", "Libellé nature", "Code compte", "Libellé compte" };
				}
				
				@Override
				public String[] getColumnKeys() {
					return new String[] { "toOrigineRecetteExercice.origineRecette.code", "toOrigineRecetteExercice.origineRecette.libelle", "toNatureRecettesExercice.toNatureRecettes.code", "toNatureRecettesExercice.toNatureRecettes.libelle", 
							"toPlanComptableExer.pcoNum", "toPlanComptableExer.pcoLibelle" };
				}

			};
		}

		@Override
		public Action getActionCreerLien() {

			Action action =  new AbstractAction("Créer le lien") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// All three selections are required. The links are saved in a single
					// saveChanges; on failure, revert discards every unsaved change in ec,
					// including any other pending edits.
					if (selectedComptes != null && selectedOrigine != null && selectedNature != null) {
						setWaitCursor(true);
						for (EOPlanComptableExer selectedCompte : selectedComptes) {
							EOOrigineNatureRecetteCompteExercice lien = EOOrigineNatureRecetteCompteExercice.creerInstance(ec);
							lien.setToOrigineRecetteExerciceRelationship(selectedOrigine);
							lien.setToNatureRecettesExerciceRelationship(selectedNature);
							lien.setToPlanComptableExerRelationship(selectedCompte);
						}
						try {
							ec.saveChanges();
						} catch (Exception ex) {
							ec.revert();
							showErrorDialog(ex);
						}
						// Refreshing comptesPanel as well hides the accounts that have just been
						// linked.
						updateData( mainPanel.getPanel("liensPanel"),  mainPanel.getPanel("comptesPanel"));
						setWaitCursor(false);
					}
				}
			};
			action.putValue(Action.SHORT_DESCRIPTION, "Créer un (des) lien(s) entre l'origine, la nature de la recette et le(s) compte(s) pour l'exercice");
			return action;
		}

		@Override
		public Action getActionSupprimerLien() {
			
			Action action =  new AbstractAction("Supprimer le lien") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Deletions are saved together; on failure they are reverted like creation.
					if (selectedLiens != null) {
						setWaitCursor(true);
						for (EOOrigineNatureRecetteCompteExercice selectedLien : selectedLiens) {
							ec.deleteObject(selectedLien);
						}
						try {
							ec.saveChanges();
						} catch (Exception ex) {
							ec.revert();
							showErrorDialog(ex);
						}
						// Accounts whose link was deleted become proposed again in the accounts
						// table.
						updateData( mainPanel.getPanel("liensPanel"),  mainPanel.getPanel("comptesPanel"));
						setWaitCursor(false);
					}
				}
			};
			action.putValue(Action.SHORT_DESCRIPTION, "Supprimer le(s) lien(s) sélectionné(s)");
			return action;
		
		}
		
		
		/**
		 * Stores the typed text; setValue reloads the named panel, whose getData reads this value
		 * back. The three link filters all reload liensPanel.
		 */
		class Filter implements ZTextField.IZTextFieldModel {
			
			private String panelName;
			
			Object value;
			
			public Filter(String panelName) {
				super();
				this.panelName = panelName;
			}

			@Override
			public Object getValue() {
				return value;
			}

			@Override
			public void setValue(Object value) {
				this.value = value;
				updateData(mainPanel.getPanel(panelName));				
			}
			
		}
		
		//============================= Filtres =========================
		
		ZTextField.IZTextFieldModel comptesFilter = new Filter( "comptesPanel");
		
		@Override
		public ZTextField.IZTextFieldModel getComptesFilter() {
			return comptesFilter;
		}
		
		ZTextField.IZTextFieldModel liensCompteFilter = new  Filter( "liensPanel");
		
		@Override
		public ZTextField.IZTextFieldModel getLiensCompteFilter() {
			return liensCompteFilter;
		}
		
		ZTextField.IZTextFieldModel liensNatureFilter = new  Filter( "liensPanel");
		
		@Override
		public ZTextField.IZTextFieldModel getLiensNatureFilter() {
			return liensNatureFilter;
		}
		
		ZTextField.IZTextFieldModel liensOrigineFilter = new  Filter( "liensPanel");
		
		@Override
		public ZTextField.IZTextFieldModel getLiensOrigineFilter() {
			return liensOrigineFilter;
		}
		
		
		/**
		 * Permet de filtrer un résultat sur une table simple qui contient un code et un libellé dans la clé
		 * 
		 * @param items
		 * @param filtre
		 * @param codeKey
		 * @param libelleKey
		 * @return les éléments dont le code commence par le filtre ou dont le libellé le contient
		 */
		private <T> NSArray<T> filtrerSurCodeEtLibelle(NSArray<T> items, String filtre, String codeKey, String libelleKey) {
			
			// A null or empty filter returns the items unchanged. Otherwise the filtering is
			// case-insensitive and in memory: the code must start with the text, or the label must
			// contain it. For example, "70" keeps code "706" and also any label containing "70".
			if ( filtre != null && !filtre.isEmpty()) {	
				EOQualifier ceCode = new EOKeyValueQualifier(codeKey, EOQualifier.QualifierOperatorCaseInsensitiveLike, filtre+"*");
				EOQualifier ceLibelle = new EOKeyValueQualifier(libelleKey, EOQualifier.QualifierOperatorCaseInsensitiveLike, "*"+filtre+"*");
				EOOrQualifier ceCodeOuCeLibelle = new EOOrQualifier(new NSArray(Arrays.asList(ceCode, ceLibelle))) ;
				items = EOQualifier.filteredArrayWithQualifier(items, ceCodeOuCeLibelle);
			}
			return items;
			
		}
		

		
	}

}
