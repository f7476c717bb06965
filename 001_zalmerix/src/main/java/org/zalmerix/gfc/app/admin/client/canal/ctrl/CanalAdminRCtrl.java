/*
 * Decides which analytic codes and organ assignments a restricted-mode admin screen shows, based
 * on the organs the current user holds. updateAllOrganDispo loads those organs into allOrgans, and
 * accept and getCodeAnalytiqueOrganAffectes both read that list, so they reflect its latest call.
 * Public codes are always accepted, but their detail panel is disabled when one is selected.
 */
package org.zalmerix.gfc.app.admin.client.canal.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.util.ArrayList;
import java.util.Enumeration;

import org.zalmerix.gfc.app.admin.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.wo.ZEOUtilities;

public class CanalAdminRCtrl extends CanalAdminCtrl {

	public CanalAdminRCtrl(EOEditingContext globalEc) {
		super(globalEc);
	}

	@Override
	public void updateAllOrganDispo() {
		NSArray res = getUser().getUtilisateur().getOrgans();
		allOrgans = EOQualifier.filteredArrayWithQualifier(res, QUAL_ORGAN_NIVEAU);		
		ZLogger.verbose("NB organs dispos = " + allOrgans.count());
	}

	@Override
	public boolean accept(EOCodeAnalytique canal) {

		// The closed-branch check comes first, so a public code whose dates are not valid is still
		// hidden while that option is on.
		if (super.isMasquerBranchesClotureesActif()  && //
				!checkDatesValides(canal)) {
			return false;
		}

		if (ZFinderEtats.etat_OUI().equals(canal.estPublic())) {
			return true;
		}

		// On affiche les centres valides publics ou avec des organs droits user
		ArrayList listeOrgans = new ArrayList(2);
		listeOrgans.add(canal.getOrgans());
		listeOrgans.add(allOrgans);
		// A non-public code is shown only if it shares an organ with the user: code organs [A, B]
		// and user organs [B, C] intersect in [B], count 1, so the code is accepted.
		if (ZEOUtilities.intersectionOfNSArray(listeOrgans).count() > 0) {
			return true;
		}

		return false;
	}

	@Override
	public NSArray getCodeAnalytiqueOrganAffectes(EOCodeAnalytique obj) {

		NSArray allCodeAnalytiqueOrganAffectes = super.getCodeAnalytiqueOrganAffectes(obj);

		NSMutableArray res = new NSMutableArray();
		for (Enumeration<EOCodeAnalytiqueEntiteBudgetaire> e = allCodeAnalytiqueOrganAffectes.objectEnumerator(); e.hasMoreElements();) {
			EOCodeAnalytiqueEntiteBudgetaire element = e.nextElement();
			// Keeps only assignments whose budget entity is one of the user's organs; the others
			// are dropped rather than shown.
			if (allOrgans.indexOfObject(element.entiteBudgetaire()) != -1) {
				res.addObject(element);
			}
		}

		return res;
	}

	@Override
	protected boolean getIsModeRestreint() {
		return true;
	}

	@Override
	protected void onCodeAnalytiqueSelectionChanged() {

		// The superclass handling runs first; the detail panel is then disabled only for a public
		// code, and nothing here re-enables it.
		super.onCodeAnalytiqueSelectionChanged();

		// Un code analytique public n'est pas modifiable en mode restreint
		EOCodeAnalytique canal = getSelectedCodeAnalytique();
		if (canal != null) {

			if (ZFinderEtats.etat_OUI().equals(canal.estPublic())) {
				mainPanel.getCanalDetailPanel().setEnabled(false);
			}

		}

	}

}
