/*
 * Runs a modal dialog that searches entries of the current exercise by number and label and shows
 * the lines of the selected one. The controller acts as its own master-detail model. Search
 * results become representations in ecritures, and a selection loads the entry's lines from the
 * entry service into details. The balance provider sums those lines. openDialog preloads a given
 * list before showing the dialog.
 */
package org.zalmerix.gfc.app.compta.client.ecritures;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance.IZPanelBalanceProvider;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaGeneraleMasterDetailsPanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaGeneraleMasterDetailsPanel.IEcrituresComptaGeneraleMasterDetailsMdl;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaEcriture;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Recherche des écritures de l'exercice (numéro, libellé) et consultation des lignes de l'écriture sélectionnée.
 */
public final class EcritureSrchCtrl extends CommonCtrl implements IEcrituresComptaGeneraleMasterDetailsMdl {
	private static final Logger LOGGER = LoggerFactory.getLogger(EcritureSrchCtrl.class);

	private static final String TITLE = "Recherche des écritures";

	private final JTextField numero = new JTextField(8);
	private final JTextField libelle = new JTextField(25);
	private final EcrituresComptaGeneraleMasterDetailsPanel ecrituresPanel = new EcrituresComptaGeneraleMasterDetailsPanel(this);
	/**
	 * afficher replaces this list as a whole. details follows the selection and is null when
	 * nothing is selected.
	 */
	private List<EcritureComptaGeneraleRepresentation> ecritures = new ArrayList<>();
	private List<EcrituresDetailsComptaGeneraleRepresentation> details;
	private final ZAbstractPanel myPanel = new ZAbstractPanel(new BorderLayout()) {
		@Override
		public void updateData() throws Exception {
			ecrituresPanel.updateData();
		}
	};

	public EcritureSrchCtrl(EOEditingContext editingContext) {
		super(editingContext);
		ecrituresPanel.initGUI();
		myPanel.add(ZKarukeraPanel.buildLine(new Component[] { new JLabel("N° "), numero, new JLabel(" Libellé "), libelle,
				new JButton(new ActionEcriture("Rechercher", this::rechercher)) }), BorderLayout.NORTH);
		myPanel.add(ecrituresPanel, BorderLayout.CENTER);
		myPanel.add(ZKarukeraPanel.buildLine(new JButton(new ActionEcriture("Fermer", this::onClose))), BorderLayout.SOUTH);
	}

	/** Ouvre l'écran sur ces écritures. */
	public int openDialog(Window dial, NSArray<EOComptaEcriture> ecrituresAffichees) {
		afficher(ecrituresAffichees);
		return openDialog(dial, true);
	}

	/** Les écritures de l'exercice en cours, du numéro et du libellé saisis, par numéro. */
	private void rechercher() {
		// The qualifier gets one %@ per criterion, with args in the same order. For example,
		// number "42" and label "loyer" give three clauses with args exercise, 42 and "*loyer*";
		// the stars turn the case-insensitive like into a "contains".
		String condition = EOComptaEcriture.EXERCICE_KEY + " = %@";
		NSMutableArray<Object> args = new NSMutableArray<>();
		args.addObject(getExercice());
		if (!numero.getText().isBlank()) {
			condition += " and " + EOComptaEcriture.ECR_NUMERO_KEY + " = %@";
			try {
				// A non-numeric number shows the error and aborts the search, which leaves the
				// previous results on screen.
				args.addObject(Integer.valueOf(numero.getText().trim()));
			} catch (NumberFormatException e) {
				showErrorDialog(e);
				return;
			}
		}
		if (!libelle.getText().isBlank()) {
			condition += " and " + EOComptaEcriture.ECR_LIBELLE_KEY + " caseInsensitiveLike %@";
			args.addObject("*" + libelle.getText().trim() + "*");
		}
		try {
			// Results are sorted by ascending number. afficher has already cleared details, so
			// updateDetails empties the line view and the balance falls to zero.
			afficher(ZFinder.fetchArray(getEditingContext(), EOComptaEcriture.ENTITY_NAME, condition, args,
					new NSArray<>(EOSortOrdering.sortOrderingWithKey(EOComptaEcriture.ECR_NUMERO_KEY, EOSortOrdering.CompareAscending)), true));
			ecrituresPanel.updateData();
			ecrituresPanel.updateDetails();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Each entry becomes a representation whose id is the ECR_ORDRE_KEY value of its server
	 * primary key, later used to load its lines. Its date is the ISO text of the entry date in the
	 * system time zone, or null.
	 */
	private void afficher(NSArray<EOComptaEcriture> liste) {
		ecritures = new ArrayList<>();
		for (EOComptaEcriture e : liste) {
			ecritures.add(EcritureComptaGeneraleRepresentation.builder()
					.idEcriture(((Number) ServerProxy.serverPrimaryKeyForObject(getEditingContext(), e).valueForKey(EOComptaEcriture.ECR_ORDRE_KEY)).longValue())
					.numero(String.valueOf(e.ecrNumero()))
					.dateEcriture(e.ecrDate() == null ? null : OffsetDateTime.ofInstant(e.ecrDate().toInstant(), ZoneId.systemDefault()).toString())
					.libelle(e.ecrLibelle()).build());
		}
		// Clearing details keeps the lines of a previous selection from showing next to a new
		// result list.
		details = null;
	}

	public List<EcritureComptaGeneraleRepresentation> getEcrituresComptaGenerale() {
		return ecritures;
	}

	public List<EcrituresDetailsComptaGeneraleRepresentation> getEcritureDetailsComptaGenerale() {
		return details;
	}

	public void onSelectionEcritureComptaGenerale(EcritureComptaGeneraleRepresentation ecriture) {
		try {
			// A null selection simply clears the lines.
			details = ecriture == null ? null : ServicesRegistry.ecritureComptaGeneraleService().chargerEcritureDetail(ecriture.getIdEcriture());
		} catch (Exception e) {
			// On failure the error is logged and shown, and the lines are cleared rather than left
			// over from the previous entry.
			LOGGER.error(e.getMessage(), e);
			details = null;
			showErrorDialog(e);
		}
		// This call runs in every case, so the detail view always matches details.
		ecrituresPanel.updateDetails();
	}

	public IZPanelBalanceProvider getBalanceEcritureComptaGeneraleProvider() {
		return new IZPanelBalanceProvider() {
			public BigDecimal getDebitValue() {
				return total(EcrituresDetailsComptaGeneraleRepresentation::getMontantDebit);
			}

			public BigDecimal getCreditValue() {
				return total(EcrituresDetailsComptaGeneraleRepresentation::getMontantCredit);
			}
		};
	}

	/**
	 * Null amounts are skipped, and having no lines gives zero. For example, debits of 10, null
	 * and 5 total 15.
	 */
	private BigDecimal total(Function<EcrituresDetailsComptaGeneraleRepresentation, BigDecimal> montant) {
		return details == null ? BigDecimal.ZERO : details.stream().map(montant).filter(m -> m != null).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	/**
	 * Adapts a method reference into a Swing action for the search and close buttons.
	 */
	private static final class ActionEcriture extends AbstractAction {
		private final Runnable traitement;

		ActionEcriture(String nom, Runnable traitement) {
			super(nom);
			this.traitement = traitement;
		}

		public void actionPerformed(ActionEvent e) {
			traitement.run();
		}
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return myPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}
}
