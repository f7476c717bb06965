/*
 * Backs a two-list assignment panel: rows move between a left list of unassigned items and a right
 * list of assigned ones, with an exercise combo and level filters above them. The two table
 * models, four Swing actions and both filter paths only forward to the
 * IOrganAffectationMdlDelegate. That delegate supplies the rows and column setup and does the
 * actual add and remove work, while this class keeps only UI state such as the selected levels and
 * the combo selection. The delegate must be able to list its exercises when this model is built.
 */
package org.zalmerix.gfc.app.admin.client.common.ctrl;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ui.OrganAffectationPanel;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.zutil.client.wo.table.ZDefaultTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrganAffectationMdl implements OrganAffectationPanel.IOrganAffectationPanelMdl {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrganAffectationMdl.class);

	/**
	 * The left model serves unassigned rows and the right one assigned rows; each asks the
	 * delegate again on every call, so nothing is cached here.
	 */
	private ZDefaultTablePanel.IZDefaultTablePanelMdl organDispoTableMdl = new OrganDisposTableMdl();
	private ZDefaultTablePanel.IZDefaultTablePanelMdl organAffectesTableMdl = new OrganAffectesTableMdl();


	/**
	 * Each action is created once and handed out as the same instance, so disableAction reaches
	 * every button the panel built from it.
	 */
	private final ActionOrganAdd actionOrganAdd = new ActionOrganAdd();
	private final ActionOrganRemove actionOrganRemove = new ActionOrganRemove();
	private final ActionOrganAddAll actionOrganAddAll = new ActionOrganAddAll();
	private final ActionOrganRemoveAll actionOrganRemoveAll = new ActionOrganRemoveAll();

	private static final String ORGAN_DISPONIBLES = "Non associées";
	private static final String ORGAN_AFFECTEES = "Associées";


	/**
	 * Filled by initOrgnivFilters; a LinkedHashMap keeps insertion order, so the levels come out
	 * as 2, 3, 4.
	 */
	private Map orgnivFilters;
	/**
	 * Stays empty until the panel calls setSelectedOrgNivs.
	 */
	private NSArray selectedOrgNivs = new NSArray();

	private final IOrganAffectationMdlDelegate delegate;

	private final ZEOComboBoxModel exercicesComboModel;
	private final Map mapFilter = new HashMap();
	private final ActionListener exerciceFilterListener;

	/**
	 * The delegate's exercise list must not be empty: objectAtIndex(0) throws otherwise, and that
	 * first exercise becomes the combo's starting selection.
	 */
	public OrganAffectationMdl(IOrganAffectationMdlDelegate deleg) {
		NSArray exercices = deleg.getExercices();
		exercicesComboModel = new ZEOComboBoxModel(exercices, "exeExercice", null, null);
		exercicesComboModel.setSelectedEObject((NSKeyValueCoding) exercices.objectAtIndex(0));

		// The listener is built before delegate is assigned, which works because it only reaches
		// delegate when fired, after the constructor has finished.
		exerciceFilterListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onExerciceFilterChanged();
			}
		};


		this.delegate = deleg;

		initOrgnivFilters();
	}

	/**
	 * Keys are autoboxed Integers mapped to labels, e.g. 3 -> "CR"; calling this again swaps in a
	 * new map, so anyone holding the old one won't see the change.
	 */
	public void initOrgnivFilters() {
		orgnivFilters = new LinkedHashMap();
		orgnivFilters.put(2, "UB");
		orgnivFilters.put(3, "CR");
		orgnivFilters.put(4, "SOUS CR");
	}

	public ZDefaultTablePanel.IZDefaultTablePanelMdl getLeftPanelMdl() {
		return organDispoTableMdl;
	}

	public ZDefaultTablePanel.IZDefaultTablePanelMdl getRightPanelMdl() {
		return organAffectesTableMdl;
	}

	/**
	 * Right-to-left removes rows from the assigned list, so it maps to the remove action.
	 */
	@Override
	public Action actionRightToLeft() {
		return actionOrganRemove;
	}


	@Override
	public Action actionLeftToRight() {
		return actionOrganAdd;
	}

	@Override
	public String getLeftLibelle() {
		return ORGAN_DISPONIBLES;
	}

	@Override
	public String getRightLibelle() {
		return ORGAN_AFFECTEES;
	}

	public void onOrganRemove() {
		delegate.onOrganRemove();
	}

	public void onOrganRemoveAll() {
		delegate.onOrganRemoveAll();
	}

	public void onOrganAdd() {
		delegate.onOrganAdd();
	}

	public void onOrganAddAll() {
		delegate.onOrganAddAll();
	}

	/**
	 * NAME is empty so buttons show only the icon, and the text appears as the SHORT_DESCRIPTION
	 * tooltip.
	 */
	private final class ActionOrganAdd extends AbstractAction {

		public ActionOrganAdd() {
			this.putValue(AbstractAction.NAME, "");
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Ajouter");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("rightarrow_16"));
		}
		public void actionPerformed(ActionEvent e) {
			onOrganAdd();
		}
	}

	private final class ActionOrganRemove extends AbstractAction {
		public ActionOrganRemove() {
			this.putValue(AbstractAction.NAME, "");
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Retirer");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("leftarrow_16"));
		}
		public void actionPerformed(ActionEvent e) {
			onOrganRemove();
		}
	}

	/**
	 * The "bis" icons set the bulk actions apart from the single-row ones.
	 */
	private final class ActionOrganAddAll extends AbstractAction {
		public ActionOrganAddAll() {
			this.putValue(AbstractAction.NAME, "");
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Ajouter toutes les lignes budgétaires ouvertes sur l'exercice");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("rightarrowbis_16"));
		}
		public void actionPerformed(ActionEvent e) {
			onOrganAddAll();
		}
	}

	private final class ActionOrganRemoveAll extends AbstractAction {
		public ActionOrganRemoveAll() {
			this.putValue(AbstractAction.NAME, "");
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Retirer toutes les lignes budgétaires");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("leftarrowbis_16"));
		}
		public void actionPerformed(ActionEvent e) {
			onOrganRemoveAll();
		}
	}


	private class OrganDisposTableMdl  implements ZDefaultTablePanel.IZDefaultTablePanelMdl {

		public String[] getColumnKeys() {
			// With a null from the delegate this falls back to code and label columns; the
			// delegate method is called twice, once to test and once to return.
			return delegate.getColumnKeysDispos() != null ? delegate.getColumnKeysDispos() : new String[] {"longString", "orgLibelle" };
		}

		public String[] getColumnTitles() {
			return delegate.getColumnKeysTitlesDispos() != null ? delegate.getColumnKeysTitlesDispos() : new String[] {"Code", "Libellé"};
		}

		public void selectionChanged() {

		}

		public NSArray getData() throws Exception {
			return delegate.getDataDispos();
		}

		public void onDbClick() {
		}

	}

	/**
	 * Unlike the left model there is no fallback, so the delegate must return non-null keys and
	 * titles for the assigned list.
	 */
	private class OrganAffectesTableMdl  implements ZDefaultTablePanel.IZDefaultTablePanelMdl {
		public String[] getColumnKeys() {
			return delegate.getColumnKeysAffectes();
		}

		public String[] getColumnTitles() {
			return delegate.getColumnTitlesAffectes();
		}

		public void selectionChanged() {

		}

		public NSArray getData() throws Exception {
			return delegate.getDataAffectes();
		}

		public void onDbClick() {
		}

	}


	/**
	 * Panel filter changes and exercise combo changes (through onExerciceFilterChanged) both end
	 * up in delegate.filterChanged.
	 */
	public void filterChanged() {
		delegate.filterChanged();
	}

	public boolean displayLeftFilter() {
		return true;
	}

	public Color getLeftTitleBgColor() {
		return ZConst.BGCOLOR_RED;
	}

	public Color getRightTitleBgColor() {
		return ZConst.BGCOLOR_GREEN;
	}

	/**
	 * Returns the same map as getOrgnivFilters.
	 */
	public Map orgnivFilters() {
		return orgnivFilters;
	}

	public void setSelectedOrgNivs(NSArray selOrgNivs) {
		this.selectedOrgNivs = selOrgNivs;
	}

	public final NSArray getSelectedOrgNivs() {
		return selectedOrgNivs;
	}

	public final Map getOrgnivFilters() {
		return orgnivFilters;
	}


	public Action actionAllLeftToRight() {
		return actionOrganAddAll;
	}

	public Action actionAllRightToLeft() {
		return actionOrganRemoveAll;
	}

	/**
	 * Disables all four move actions together, so the panel's buttons stop responding.
	 */
	public void disableAction() {
		actionOrganAdd.setEnabled(false);
		actionOrganRemove.setEnabled(false);
		actionOrganAddAll.setEnabled(false);
		actionOrganRemoveAll.setEnabled(false);

	}


	/**
	 * Liste des exercices
	 */
	public ComboBoxModel getExercicesModel() {
		return exercicesComboModel;
	}

	/**
	 * Returns the live map rather than a copy, so entries a caller puts in are shared with this
	 * model.
	 */
	public Map getFilterMap() {
		return mapFilter;
	}

	public ActionListener getExerciceFilterListener() {
		return exerciceFilterListener;
	}

	// methodes privees
	private void onExerciceFilterChanged() {
		delegate.filterChanged();
	}


	/**
	 * @return l'exercice sélectionnée dans la combo.
	 */
	public EOExercice getSelectedExercice() {
		// The cast holds because the combo is built solely from the delegate's getExercices list.
		return (EOExercice) exercicesComboModel.getSelectedEObject();
	}



	/**
	 * Implemented by the owning controller: it supplies the exercises, columns and rows for both
	 * lists, and receives the add, remove and filter events.
	 */
	public static interface IOrganAffectationMdlDelegate {

		public void filterChanged();

		public String[] getColumnKeysDispos();

		public String[] getColumnKeysTitlesDispos();

		public NSArray getDataDispos() ;

		public String[] getColumnTitlesAffectes();

		public String[] getColumnKeysAffectes();

		public NSArray getDataAffectes();

		public void onOrganAdd();

		public void onOrganRemove();

		public void onOrganAddAll();

		public void onOrganRemoveAll();

		public NSArray getExercices();
	}

}
