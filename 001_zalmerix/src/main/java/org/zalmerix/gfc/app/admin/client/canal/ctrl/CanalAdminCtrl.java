package org.zalmerix.gfc.app.admin.client.canal.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Date;

import org.zalmerix.gfc.app.admin.client.canal.ui.CanalAdminPanel;
import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.finders.ZFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;

/**
 * Gestion des codes analytiques : l'écran (arbre des codes, détail, entités budgétaires affectées) n'est pas
 * encore écrit ; l'ouvrir le signale à l'utilisateur. Les règles sur lesquelles s'appuie la gestion restreinte
 * ({@link CanalAdminRCtrl}) sont ici.
 */
public class CanalAdminCtrl extends CommonCtrl {

	/** Les entités budgétaires auxquelles un code s'affecte : celles des niveaux 2 et plus. */
	protected static final EOQualifier QUAL_ORGAN_NIVEAU = new EOKeyValueQualifier(EOEntiteBudgetaire.ORG_NIVEAU_KEY,
			EOQualifier.QualifierOperatorGreaterThanOrEqualTo, Integer.valueOf(2));

	protected final CanalAdminPanel mainPanel = new CanalAdminPanel();
	/** Les entités budgétaires proposées à l'affectation. */
	protected NSArray allOrgans = NSArray.EmptyArray;
	private EOCodeAnalytique selectedCodeAnalytique;
	private boolean masquerBranchesClotureesActif;

	public CanalAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
	}

	@Override
	public int openDialog(Window parent, boolean modal) {
		showinfoDialogFonctionNonImplementee();
		return 0;
	}

	public void updateAllOrganDispo() {
		allOrgans = ZFinder.fetchArray(getEditingContext(), EOEntiteBudgetaire.ENTITY_NAME, QUAL_ORGAN_NIVEAU, null, false);
	}

	/** Un code apparaît s'il est ouvert, ou si les branches clôturées ne sont pas masquées. */
	public boolean accept(EOCodeAnalytique canal) {
		return !isMasquerBranchesClotureesActif() || checkDatesValides(canal);
	}

	/** Vrai si le code est ouvert aujourd'hui. */
	protected boolean checkDatesValides(EOCodeAnalytique canal) {
		Date maintenant = new Date();
		return (canal.canOuverture() == null || !canal.canOuverture().after(maintenant))
				&& (canal.canFermeture() == null || canal.canFermeture().after(maintenant));
	}

	public boolean isMasquerBranchesClotureesActif() {
		return masquerBranchesClotureesActif;
	}

	/** Les affectations du code aux entités budgétaires. */
	public NSArray getCodeAnalytiqueOrganAffectes(EOCodeAnalytique canal) {
		return canal.codeAnalytiqueOrgans();
	}

	protected boolean getIsModeRestreint() {
		return false;
	}

	public EOCodeAnalytique getSelectedCodeAnalytique() {
		return selectedCodeAnalytique;
	}

	protected void onCodeAnalytiqueSelectionChanged() {
		mainPanel.getCanalDetailPanel().setEnabled(getSelectedCodeAnalytique() != null);
	}

	@Override
	public String title() {
		return "Gestion des codes analytiques";
	}

	@Override
	public Dimension defaultDimension() {
		return null;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}
}
