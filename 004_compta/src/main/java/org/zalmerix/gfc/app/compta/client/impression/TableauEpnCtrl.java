/*
 * Drives the EPN budget table prints. It extends the COMPTEFI generation controller with an
 * extraction type, a CSV action and an aggregate controller built on demand. The panel listener
 * exposes the CSV action and answers false to both per-code detail and end-of-operations date.
 * Both print actions call the inherited imprimer. getAgregatCtrl maps the current print name to an
 * extraction type and caches the resulting TableauEpnAgregatsCtrl in _agregatCtrl.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;
import org.zalmerix.gfc.app.compta.client.impression.ui.TableauBudgetairePanel;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableauEpnCtrl extends CompteFiGenCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(TableauBudgetaireCtrl.class);

	/**
	 * Nom de la variable contenant le type d'extraction
	 */
	public static final String TYPE_EXTRACTION_KEY = "EpnTypeExtraction";

	private NatureDocument natureDocument;
	/**
	 * Created with the controller and returned by every listener, so all listeners share one
	 * action instance.
	 */
	private ActionImprimerXls	actionImprimerXls = new ActionImprimerXls();

	private EpnTypeExtraction typeExtraction;
	
	public TableauEpnCtrl(EOEditingContext editingContext, String currentImpression, boolean showDateField, EpnTypeExtraction typeExtraction) throws Exception {
		super(editingContext, currentImpression, showDateField);
		setMyPanel(new TableauBudgetairePanel(new TableauBudgetairePanelListener()));
		// Kept for getTypeExtraction, which subclasses put in the filters. getAgregatCtrl instead
		// derives its type from the print name.
		this.typeExtraction = typeExtraction;
	}

	public class TableauBudgetairePanelListener 
	extends CompteFiGenCtrl.CompteFiGenPanelListener 
	implements TableauBudgetairePanel.ITableauBudgetairePanelListener {

		/** {@inheritDoc} */
		@Override
		public Action actionImprimerXls() {
			return TableauEpnCtrl.this.actionImprimerXls;
		}

		@Override
		public Boolean isDetailParCodeGestion() {
			return Boolean.FALSE;
		}
		
		@Override
		public Boolean isDateFinOperations() {
			return Boolean.FALSE;
		}
	}
	
	/**
	 * Impression au format CSV.
	 */
	public final class ActionImprimerXls extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public ActionImprimerXls() {
			super("CSV");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("exportdgcp_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Impression au format CSV");
			// Enabled from the start, unlike ActionImprimer, which starts disabled.
			setEnabled(true);
		}

		/** {@inheritDoc} */
		@Override
		public void actionPerformed(final ActionEvent e) {
			genererCsv();
		}
	}

	private final void genererCsv() {
		// The CSV export calls the inherited imprimer, just as ActionImprimer does.
		imprimer();
	}

	/**
	 * Action d'impression standard.
	 */
	public final class ActionImprimer extends AbstractAction {
		public ActionImprimer() {
			super("Imprimer");
			putValue(AbstractAction.SMALL_ICON, 
					ZIcon.getIconForName("fileprint_16"));
			// Stays disabled until some caller enables it.
			setEnabled(false);
		}

		/** {@inheritDoc} */
		@Override
		public void actionPerformed(final ActionEvent e) {
			imprimer();
		}
	}
	
	@Override
	public IAgregatsCtrl<?> getAgregatCtrl() {
		try {
			// Built on the first call. On failure the error is logged and shown, and null is
			// returned; the field stays null, so the next call tries again.
			if (_agregatCtrl == null) {
				_agregatCtrl = new TableauEpnAgregatsCtrl(getContext(), getEpnTypeExtractionFromTypeImpression(getCurrentImpression()));
			}
			return _agregatCtrl;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			showErrorDialog(e);
			return null;
		}
	}

	@Override
	public NatureDocument getNatureDocument() {
		// Created lazily and then reused for the controller's lifetime.
		if (natureDocument == null) {  
			natureDocument = new NatureDocumentTableauBudgetaire();
		}
		return natureDocument;
	}

	private EpnTypeExtraction getEpnTypeExtractionFromTypeImpression(String impression) {
		// Maps TB2 to ABE, TB4 to EFE, "TB6 1" to SPE1 and "TB6 2" to SPE2. Any other name throws
		// GfcException, and a null name throws NullPointerException from the string switch.
		switch (impression) {
		case "TB2":
			return EpnTypeExtraction.ABE;
		case "TB4":
			return EpnTypeExtraction.EFE;
		case "TB6 1":
			return EpnTypeExtraction.SPE1;
		case "TB6 2":
			return EpnTypeExtraction.SPE2;
		default:
			throw new GfcException("Type impression inconnue : "+impression);
		}
	}
	
	public EpnTypeExtraction getTypeExtraction() {
		return typeExtraction;
	}
	
	public void setTypeExtraction(EpnTypeExtraction typeExtraction) {
		// Changes only what getTypeExtraction returns. An aggregate controller that is already
		// cached keeps the type it was built with.
		this.typeExtraction = typeExtraction;
	}
}
