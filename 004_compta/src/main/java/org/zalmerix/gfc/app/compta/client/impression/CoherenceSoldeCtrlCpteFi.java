/*
 * Prints, as a PDF from a Jasper report, the accounts of one exercice whose balance side differs
 * from the side the chart of accounts expects. openDialog fills default filters, refreshes the
 * CompteFiGenPanel and opens a modal window. imprimer reads the exercice and end date from the
 * shared myFilters map, builds the report parameters and a grouped SQL query, runs the report
 * through imprimerReportByThread and opens the returned file.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.ui.CompteFiGenPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;

/**
 * Vérification des soldes, étape du compte financier : les comptes dont le sens du solde n'est pas celui du plan
 * comptable (tous les comptes si le filtre « showall » est vrai).
 */
public class CoherenceSoldeCtrlCpteFi extends ZKarukeraImprCtrl {

	/**
	 * Report template; the generated file is named coherence_solde.pdf.
	 */
	private static final String JASPERFILENAME_COHERENCE_SOLDE = "coherence_solde.jasper";
	private final CompteFiGenPanel myPanel;

	public CoherenceSoldeCtrlCpteFi(EOEditingContext editingContext) throws Exception {
		super(editingContext);
		myPanel = new CompteFiGenPanel(new CompteFiGenCtrlListener());
	}

	public HashMap<String, Object> getFilters() {
		return myFilters;
	}

	@Override
	protected void imprimer() {
		try {
			// A missing exercice makes the EXER step throw, and the catch below turns that into an
			// error dialog.
			EOAdmExercice exercice = (EOAdmExercice) myFilters.get("exercice");
			Date dateFin = (Date) myFilters.get("dateFin");
			NSMutableDictionary params = new NSMutableDictionary();
			params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
			// For display only; the query filters on DATE_FIN_EXCLUE instead.
			params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
			params.takeValueForKey(getSacd(myFilters), "SACD");
			// Comme les autres éditions du compte financier : les écritures saisies jusqu'au jour de fin inclus (paramètre de
			// la requête), des codes gestion de l'agrégat choisi.
			params.takeValueForKey(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0), "DATE_FIN_EXCLUE");
			// Empty when no agregat element is chosen, and then no code-gestion condition is
			// appended.
			String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(myFilters), getCodeGestion(myFilters), "ed.", null);
			// Actual side of each account group: 'D' when summed debits exceed credits, 'C' when
			// credits exceed debits, and the chart's own pco_sens_solde on a tie, so a balanced
			// account never counts as differing.
			String sens = "(CASE WHEN SUM(ed.ecd_debit) > SUM(ed.ecd_credit) THEN 'D' WHEN SUM(ed.ecd_debit) < SUM(ed.ecd_credit) THEN 'C' ELSE p.pco_sens_solde END)";
			// Only validated entries (ecr_etat starting with 'V') of the chosen exercice, one row
			// per account. Without showall, HAVING keeps accounts expected 'D' or 'C' whose
			// computed side differs: debits 100 and credits 40 give 'D', so an account expected
			// 'C' is listed.
			String req = "SELECT ed.pco_num, p.pco_libelle, p.pco_sens_solde, SUM(ed.ecd_debit) AS debit, SUM(ed.ecd_credit) AS credit "
					+ "FROM gfc.ecriture_detail ed, gfc.ecriture e, gfc.plan_comptable_exer p "
					+ "WHERE ed.ecr_ordre = e.ecr_ordre AND p.pco_num = ed.pco_num AND p.exe_ordre = ed.exe_ordre AND SUBSTR(e.ecr_etat, 1, 1) = 'V' AND "
					+ buildConditionFromPrimaryKeyAndValues(getEditingContext(), "exeOrdre", "ed.exe_ordre", new NSArray(exercice))
					+ " AND e.ecr_date_saisie < $P{DATE_FIN_EXCLUE}" + (condGestion.length() == 0 ? "" : " AND " + condGestion)
					+ " GROUP BY ed.pco_num, p.pco_libelle, p.pco_sens_solde"
					+ (Boolean.TRUE.equals(myFilters.get("showall")) ? "" : " HAVING p.pco_sens_solde IN ('D', 'C') AND p.pco_sens_solde <> " + sens)
					+ " ORDER BY ed.pco_num";
			String filePath = imprimerReportByThread(getEditingContext(), myApp.temporaryDir, params, JASPERFILENAME_COHERENCE_SOLDE, "coherence_solde.pdf", req,
					getMyDialog(), 1, null);
			if (filePath != null) {
				myApp.openPdfFile(filePath);
			}
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	@Override
	protected void initFilters() {
		// putIfAbsent keeps values already in the map when the dialog is reopened; otherwise the
		// current exercice and its last day are used.
		myFilters.putIfAbsent("exercice", getExercice());
		myFilters.putIfAbsent("dateFin", ZDateUtil.getLastDayOfYear(getExercice().exeExercice()));
	}

	public final void openDialog(final Window dial) {
		final ZKarukeraDialog win = createModalDialog(dial);
		setMyDialog(win);
		// Filters are set before updateData so the panel shows them; finally disposes the window
		// whether opening succeeds or throws.
		try {
			initFilters();
			myPanel.updateData();
			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			win.dispose();
		}
	}

	private final class CompteFiGenCtrlListener extends ZKarukeraImprPanelListener implements CompteFiGenPanel.ICompteFiGenPanelListener {
	}

	@Override
	protected String getActionId() {
		return null;
	}

	@Override
	protected ZKarukeraPanel myPanel() {
		return myPanel;
	}

	@Override
	protected Dimension getWindowSize() {
		return new Dimension(550, 200);
	}

	@Override
	protected String getWindowTitle() {
		return "Vérification des soldes";
	}
}
