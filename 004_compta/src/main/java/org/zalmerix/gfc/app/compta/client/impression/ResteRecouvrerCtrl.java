/*
 * Collects the criteria for the restes à recouvrer report from the shared myFilters map, converts
 * them into the parameter map the report expects, and hands that map to ReportFactoryClient to
 * produce a PDF that the application then opens. openDialog must run first: it fills myFilters
 * through initFilters and refreshes the panel and the account lookup button before showing the
 * modal dialog. imprimer is then triggered from the dialog. prepareFilters validates and reformats
 * each criterion, and imprimerResteRecouvrer wraps the result in an NSDictionary for the jasper
 * model. Any exception, including a missing account, ends in an error dialog instead of
 * propagating.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ReportFactoryClient;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionComptable;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.ui.ResteRecouvrerPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.ZFileUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResteRecouvrerCtrl extends ZKarukeraImprCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(ResteRecouvrerCtrl.class);

	/**
	 * Several of these keys are used both to read myFilters and to write the report parameters, so
	 * renaming one changes what the report receives.
	 */
	private final static String FILTRE_PLANCO = "planco";
	private final static String FILTRE_PCO_NUM = "pcoNum";
	private final static String FILTRE_EXE_ORDRE = "exeOrdre";
	private final static String FILTRE_DATE_FIN = "dateFin";
	private final static String FILTRE_RESTE_RECOUVRER = "ecdResteEmarger";
	private final static String FILTRE_DEBITEUR = "debiteur";
	private final static String FILTRE_SIRET = "siret";
	private static final String FILTRE_CODE_GESTION_UNIQUE_SELECTIONNE = "GESTION";

	/**
	 * When this key is present in myFilters, its value is forwarded to the report as is.
	 */
	public static final String FILTRE_AVEC_RESTE_A_RECOUVRER_A_ZERO = "avecResteARecouvrerAZero";

	private final String WINDOW_TITLE = "Impression de l'état des restes à recouvrer";
	private final Dimension WINDOW_SIZE = new Dimension(550, 360);
	private final String ACTION_ID = "IMPR009";

	private static final String JASPERFILENAME_RESTERECOUVRER = "resterecouvrer_sql.jasper";

	/** Panel pour l'UI */
	private ResteRecouvrerPanel myPanel;

	public ResteRecouvrerCtrl(EOEditingContext editingContext) throws Exception {
		super(editingContext);
		myPanel = new ResteRecouvrerPanel(new ResteRecouvrerPanelListener());
	}

	@Override
	protected final void imprimer() {
		try {
			LOGGER.debug("" + myFilters);
			// prepareFilters throws when no account is chosen, so the report is not requested in
			// that case; a null path from the report call means there is no file to open.
			HashMap filtres = prepareFilters();
			String filePath = imprimerResteRecouvrer(getEditingContext(), myApp.temporaryDir, filtres, getMyDialog());
			if (filePath != null) {
				myApp.openPdfFile(filePath);
			}
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * @return filtres
	 */
	private HashMap<String, Object> prepareFilters() throws DefaultClientException {
		HashMap<String, Object> filtres = new HashMap<String, Object>();

		// Projections for the selected code gestion. Their codes are joined with commas, so codes
		// A and B give "A,B" and an empty list gives an empty string.
		List<ProjectionComptable> projections = getAgregatCtrl().getProjections(getCodeGestion(myFilters));
		String vGescode = projections.stream().map(projection -> projection.getCodeGestion().getCode()).collect(Collectors.joining(","));
		filtres.put("gesCode", vGescode);

		// The joined value is also sent under GESTION only when there is exactly one projection;
		// with none or several, the report gets only gesCode.
		if (projections.size() == 1) {
			filtres.put(FILTRE_CODE_GESTION_UNIQUE_SELECTIONNE, vGescode);
		}

		// planco is cleared in the shared map itself, not just left out of the report parameters,
		// so it stays null after printing.
		myFilters.put(FILTRE_PLANCO, null);
		if (myFilters.get(FILTRE_PCO_NUM) == null) {
			throw new DefaultClientException("Vous devez spécifier un compte.");
		}
		else {
			filtres.put(FILTRE_PCO_NUM, myFilters.get(FILTRE_PCO_NUM));
		}

		// initFilters must have stored the exercice here; without it the exeExercice call fails.
		EOAdmExercice exercice = (EOAdmExercice) myFilters.get("exercice");
		filtres.put(FILTRE_EXE_ORDRE, exercice.exeExercice());

		// When no end date was chosen, today without its time part is used.
		Date dateFin = (Date) myFilters.get(FILTRE_DATE_FIN);
		if (dateFin == null) {
			dateFin = ZDateUtil.getDateOnly(ZDateUtil.nowAsDate());
		}
		// The string names the day after dateFin, in yyyyMMdd form, shifted by one day through
		// addDHMS: the last day of a month yields the first day of the next month.
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));
		filtres.put(FILTRE_DATE_FIN, dateFinStr);

		// The amount is formatted and its commas become dots, so a formatted 12,5 is sent as 12.5.
		if (myFilters.get(FILTRE_RESTE_RECOUVRER) != null) {
			Number resteRecouvrer = (Number) myFilters.get(FILTRE_RESTE_RECOUVRER);
			filtres.put(FILTRE_RESTE_RECOUVRER, ZConst.FORMAT_DECIMAL_COURT.format(resteRecouvrer).replace(',', '.'));
		}

		// The debtor text is sent upper-cased and the SIRET with every space removed, so "123 456"
		// becomes "123456"; each is sent only when set.
		if (myFilters.get(FILTRE_DEBITEUR) != null) {
			String debiteur = (String) myFilters.get(FILTRE_DEBITEUR);
			debiteur = debiteur.toUpperCase();
			filtres.put(FILTRE_DEBITEUR, debiteur);
		}

		if (myFilters.get(FILTRE_SIRET) != null) {
			String siret = (String) myFilters.get(FILTRE_SIRET);
			filtres.put(FILTRE_SIRET, siret.replace(" ", ""));
		}

		if (myFilters.get(FILTRE_AVEC_RESTE_A_RECOUVRER_A_ZERO) != null) {
			filtres.put(FILTRE_AVEC_RESTE_A_RECOUVRER_A_ZERO, myFilters.get(FILTRE_AVEC_RESTE_A_RECOUVRER_A_ZERO));
		}
		
		return filtres;
	}

	/**
	 * Copies the prepared map into an NSMutableDictionary and lets ReportFactoryClient fill the
	 * jasper model; the output name is the model name without its extension, passed through
	 * getFileNameWithExtension.
	 */
	private String imprimerResteRecouvrer(EOEditingContext ec, String temporaryDir, HashMap<String, Object> filtres, Window win) throws Exception {
		String modeleJasper =  JASPERFILENAME_RESTERECOUVRER;
		NSDictionary params = new NSMutableDictionary(filtres);
		return ReportFactoryClient.imprimerResteRecouvrer(ec, myApp.temporaryDir, params, modeleJasper, getFileNameWithExtension(ZFileUtil.removeExtension(modeleJasper),1), null, win);

	}

	@Override
	protected final void initFilters() {
		// dateFin defaults to the earlier of today and the last day of the exercice year: a past
		// year ends on its last day, and the running year ends on today.
		myFilters.put("exercice", getExercice());
		myFilters.put("dateFin", ZDateUtil.getMinOf2Dates(ZDateUtil.getTodayAsCalendar().getTime(), ZDateUtil.getLastDayOfYear(getExercice().exeExercice())));
		myFilters.put("comptabilite", comptabilite);
	}

	public final void openDialog(Window dial) {
		// The dialog is registered with setMyDialog because imprimer later passes getMyDialog() to
		// the report call; dispose in finally releases it even when initialisation or a panel
		// refresh fails.
		ZKarukeraDialog win = createModalDialog(dial);
		setMyDialog(win);
		try {
			initFilters();			
			myPanel.updateData();
			myPanel.getPcoSelectButton().updateData();
			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			win.dispose();
		}
	}

	/**
	 * Gives the panel this controller's pcoLookupListener and pcoLookupModel for its account
	 * lookup button.
	 */
	private final class ResteRecouvrerPanelListener extends ZKarukeraImprPanelListener implements ResteRecouvrerPanel.IResteRecouvrerPanelListener {

		@Override
		public ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener() {
			return pcoLookupListener;
		}

		@Override
		public ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel() {
			return pcoLookupModel;
		}

	}

	@Override
	protected String getActionId() {
		return ACTION_ID;
	}

	@Override
	protected ZKarukeraPanel myPanel() {
		return myPanel;
	}

	@Override
	protected Dimension getWindowSize() {
		return WINDOW_SIZE;
	}

	@Override
	protected String getWindowTitle() {
		return WINDOW_TITLE;
	}
}
