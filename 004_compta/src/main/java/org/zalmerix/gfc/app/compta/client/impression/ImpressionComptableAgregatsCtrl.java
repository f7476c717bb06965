/*
 * Builds, once at construction, the Agregat choices offered to an impression from the codes
 * gestion the server returns for the current exercice and the context's action. Each distinct code
 * becomes a UB node holding one ProjectionComptable, and an aggregated node groups all of them.
 * checkAutorisations fails when the list stayed empty. cptefiGetGescodeParamForAgregat turns a
 * chosen node back into a comma-separated code list.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eoapplication.EOApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.structure.Agregat;
import org.zalmerix.gfc.app.compta.client.common.structure.Exercice;
import org.zalmerix.gfc.app.compta.client.common.structure.IAgregat;
import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;
import org.zalmerix.gfc.app.compta.client.common.structure.NodeStructureAnnualise;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionComptable;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionStructure;
import org.zalmerix.gfc.app.compta.client.factory.FactoryGestion;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.comptefi.CodeGestion;
import org.zalmerix.gfc.app.compta.common.representation.gestionagreges.GestionAgregesRepresentation;

/**
 * Agrégats des impressions comptables, d'après les codes gestion que l'utilisateur peut voir pour l'action : le
 * niveau agrégé (tous ses codes ensemble) et le niveau UB (un code au choix).
 */
public class ImpressionComptableAgregatsCtrl implements IAgregatsCtrl<ProjectionComptable> {

	private final Context context;
	/**
	 * Filled only in the constructor; getAgregats returns a new array on each call.
	 */
	private final List<Agregat> agregats = new ArrayList<Agregat>();

	public ImpressionComptableAgregatsCtrl(Context context) throws Exception {
		this.context = context;
		ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();
		Exercice exercice = new Exercice(myApp.appUserInfo().getCurrentExercice().exeExercice());
		List<GestionAgregesRepresentation> donnees = new FactoryGestion(ApplicationClient.wantShowTrace()).getCodeGestionAgreges(exercice.getExercice(), context.getActionID());
		// Duplicates are dropped and the codes sorted, so "B2", "A1", "B2" yield the nodes A1 then
		// B2.
		List<IAgregat> codes = donnees.stream().map(GestionAgregesRepresentation::getGesCode).distinct().sorted()
				.map(code -> new NodeStructureAnnualise(code, exercice, Arrays.<ProjectionStructure>asList(new ProjectionComptable(new CodeGestion(code))), NodeStructureAnnualise.TypeNodeStructure.UB))
				.collect(Collectors.toList());
		if (codes.isEmpty()) {
			// With no code, neither level is added, so checkAutorisations throws.
			return;
		}
		// A nature of another type, or none, is treated as null, and both levels are then added.
		NatureDocumentImpression nature = context.getNatureDocument() instanceof NatureDocumentImpression ? (NatureDocumentImpression) context.getNatureDocument() : null;
		if (nature == null || nature.isNiveauAgrege()) {
			// The "Tous" node carries every code's projection, so choosing it prints all codes
			// together.
			List<ProjectionStructure> tous = codes.stream().flatMap(c -> c.getProjections().stream()).collect(Collectors.toList());
			agregats.add(new Agregat(Agregat.NiveauAgregat.NIVEAU1_AGREGE,
					Arrays.<IAgregat>asList(new NodeStructureAnnualise("Tous", exercice, tous, NodeStructureAnnualise.TypeNodeStructure.AGREGE)), "Agrégé"));
		}
		if (nature == null || nature.isNiveauUb()) {
			agregats.add(new Agregat(Agregat.NiveauAgregat.NIVEAU3_UB, codes, "Par code gestion"));
		}
	}

	@Override
	public Agregat[] getAgregats() {
		return agregats.toArray(new Agregat[0]);
	}

	@Override
	public NatureDocument natureDocument() {
		return context.getNatureDocument();
	}

	@Override
	public void checkAutorisations() {
		if (agregats.isEmpty()) {
			throw new GfcException("Aucun code gestion ne vous est autorisé pour cette impression. Contactez un administrateur qui peut vous affecter les droits.");
		}
	}

	@Override
	public String cptefiGetGescodeParamForAgregat(Agregat agregat, IAgregat gesCodeForUB) {
		// The result depends only on the node: for example "A1,B2" for "Tous", or an empty string
		// when no node is chosen.
		return getProjections(gesCodeForUB).stream().map(ProjectionStructure::getCode).collect(Collectors.joining(","));
	}
}
