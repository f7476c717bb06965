/*
 * Base controller state for TRA search screens. It owns one mutable search filter,
 * filtreRecherche, and exposes text-field and combo-box models that read from and write into that
 * filter, so edits made in the panel land in the filter directly with no copy step.
 * TraFiltreRechercheMdl bundles these models and the combo listeners for AbstractTraPanel.
 * Subclasses attach their panel through setTraPanel and share the protected result list and
 * current selection. defaultDimension sizes the window so it fits the usable screen.
 */
package org.zalmerix.gfc.app.compta.client.titreavance.common.ctrl;

import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinderException;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModeRecouvrement;
import org.zalmerix.gfc.app.compta.client.metier.titreavance.TraFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.titreavance.common.ui.AbstractTraPanel;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.RechercheTraRepresentation;

public abstract class AbtractTraUiCtrl extends CommonCtrl {

	/**
	 * Preferred window size; defaultDimension shrinks each side separately when the usable screen
	 * area is smaller.
	 */
	protected static final Dimension WINDOW_DIMENSION = new Dimension(1366, 768);

	/**
	 * Single filter shared by every field model below; the models reach it through the outer
	 * instance on every call, so replacing this object redirects all bindings.
	 */
	protected TraFiltreRecherche filtreRecherche = new TraFiltreRecherche();
	/**
	 * Built during field initialization, so the finder calls in its constructor rely on
	 * CommonCtrl's getEditingContext() and getExercice() already answering at that point.
	 */
	protected TraFiltreRechercheMdl filtreRechercheMdl = new TraFiltreRechercheMdl();
	protected List<RechercheTraRepresentation> listeTras = new ArrayList<RechercheTraRepresentation>();
	protected RechercheTraRepresentation currentTra;
	
	private AbstractTraPanel traPanel;
	
	/**
	 * Each side keeps the WINDOW_DIMENSION value unless the maximum window bounds are smaller,
	 * e.g. a 1280x1024 usable area gives 1280x768 (width clamped, height kept).
	 */
	public Dimension defaultDimension() {

		double height = WINDOW_DIMENSION.getHeight();
		double width = WINDOW_DIMENSION.getWidth();
		
		Rectangle screenSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		if (screenSize.getHeight() < WINDOW_DIMENSION.getHeight()) {
			height = screenSize.getHeight();
		}
		if (screenSize.getWidth() < WINDOW_DIMENSION.getWidth()) {
			width = screenSize.getWidth();
		}

		return new Dimension((int) width, (int) height);
	}

	protected void setTraPanel(AbstractTraPanel traPanel) {
		this.traPanel = traPanel;
	}

	/**
	 * Adapter handed to the panel: it supplies the field models and the listeners that copy combo
	 * selections into filtreRecherche.
	 */
	protected class TraFiltreRechercheMdl implements AbstractTraPanel.ITraFiltreRechercheMdl {

		private SearchNumeroTextFieldModel searchNumeroTextModel;
		private SearchClientTextFieldModel searchClientTextModel;
		private ZEOComboBoxModel codeGestionFieldModel;
		private MontantTtcMinFieldModel montantTtcMinFieldModel;
		private MontantTtcMaxFieldModel montantTtcMaxFieldModel;
		private ZEOComboBoxModel modeRecouvrementFieldModel; 
		
		public TraFiltreRechercheMdl() {

			searchNumeroTextModel = new SearchNumeroTextFieldModel();
			searchClientTextModel = new SearchClientTextFieldModel();
			montantTtcMinFieldModel = new MontantTtcMinFieldModel();
			montantTtcMaxFieldModel = new MontantTtcMaxFieldModel();

			// Only the recovery modes valid for the current exercise are offered, labelled by
			// modLibelleLong.
			List<EOComptaModeRecouvrement> modeRecouvrement = 
					EOsFinder.getModeRecouvrementsValide(getEditingContext(), getExercice());
			modeRecouvrementFieldModel = new ZEOComboBoxModel(
					new NSArray(modeRecouvrement), "modLibelleLong", "Tous", null);
			
			// If the finder fails, the error dialog is shown and codeGestionFieldModel stays null,
			// so searchCodeGestionFieldModel then returns null to the panel.
			try {
				List<EOComptaGestion> codeGestion = EOsFinder.getAllGestions(getEditingContext());
				codeGestionFieldModel = new ZEOComboBoxModel(
						new NSArray(codeGestion),
						"gesCode", "Tous", null);
			} catch (ZFinderException e) {
				showErrorDialog(e);
			}
		}
		
		@Override
		public ZTextField.IZTextFieldModel searchNumeroTRATextModel() {
			return searchNumeroTextModel;
		}

		@Override
		public ZTextField.IZTextFieldModel montantTtcMinFieldModel() {
			return montantTtcMinFieldModel;
		}
		
		@Override
		public ZTextField.IZTextFieldModel montantTtcMaxFieldModel() {
			return montantTtcMaxFieldModel;
		}
		
		@Override
		public ZEOComboBoxModel searchModeRecouvrementFieldModel() {
			return modeRecouvrementFieldModel;
		}
		
		@Override
		public ActionListener searchTypeMRFieldListener() {
			return new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {

					// With no selected object the criterion is cleared, so the search is not
					// restricted by mode; otherwise only the mode code is stored in the filter.
					EOComptaModeRecouvrement value = (EOComptaModeRecouvrement) modeRecouvrementFieldModel.getSelectedEObject();
					if (value != null) {
						filtreRecherche.setModeRecouvrement(value.modCode());
					} else {
						filtreRecherche.setModeRecouvrement(null);
					}
				}
			};
		}

		@Override
		public ZTextField.IZTextFieldModel searchClientTextModel() {
			return searchClientTextModel;
		}
		
		@Override
		public ZEOComboBoxModel searchCodeGestionFieldModel() {
			return codeGestionFieldModel;
		}
		
		@Override
		public ActionListener searchCodeGestionFieldListener() {
			return new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {

					// Same pattern as the mode listener: the filter keeps the gesCode string, or
					// null when nothing is selected.
					EOComptaGestion value = (EOComptaGestion) codeGestionFieldModel.getSelectedEObject();
					if (value != null) {
						filtreRecherche.setCodeGestion(value.gesCode());
					} else {
						filtreRecherche.setCodeGestion(null);
					}
				}
			};
		}

	}
	
	
	/**
	 * Shared conversion for the amount fields: the incoming value must be a Number or null,
	 * anything else fails the cast.
	 */
	private abstract class MontantFieldModel implements ZTextField.IZTextFieldModel {
		
		protected BigDecimal bigDecimalOrNull(Object value) {
			BigDecimal ret = null;
			if (value != null) {
				// Goes through double and then rounds half-up to two decimals, e.g. 12.345 becomes
				// 12.35 and 7 becomes 7.00.
				ret = BigDecimal.valueOf(((Number) value).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);						
			}
			
			return ret;
		}
		
	}
	
	private class MontantTtcMinFieldModel extends MontantFieldModel {
		
		@Override
		public Object getValue() {
			// Returns the stored BigDecimal bound, or null when no minimum is set.
			return filtreRecherche.getMontantTtcMin();
		}
		
		public void setValue(Object value) {

			filtreRecherche.setMontantTtcMin(bigDecimalOrNull(value));
		}
		
	}

	private class MontantTtcMaxFieldModel extends MontantFieldModel {
		
		@Override
		public Object getValue() {
			return filtreRecherche.getMontantTtcMax();
		}
		
		public void setValue(Object value) {

			filtreRecherche.setMontantTtcMax(bigDecimalOrNull(value));
		}
		
	}
	
	private class SearchNumeroTextFieldModel implements ZTextField.IZTextFieldModel {
		
		@Override
		public Object getValue() {
			return filtreRecherche.getNumero();
		}
		
		public void setValue(Object value) {

			// The field value is cast to String and stored as the numero criterion as entered.
			filtreRecherche.setNumero((String) value);
		}
		
	}
	
	private class SearchClientTextFieldModel implements ZTextField.IZTextFieldModel {
		
		@Override
		public Object getValue() {
			return filtreRecherche.getClient();
		}
		
		public void setValue(Object value) {

			filtreRecherche.setClient((String) value);
		}
		
	}

}
