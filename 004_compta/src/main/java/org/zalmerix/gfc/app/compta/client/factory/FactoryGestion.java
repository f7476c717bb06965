package org.zalmerix.gfc.app.compta.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.common.representation.gestionagreges.GestionAgregesRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.gestionexercice.GestionExerciceRepresentation;

/**
 * Codes gestion : création, ouverture et retrait sur un exercice, contrôle des successeurs ; les
 * listes par exercice viennent des services REST des gestions.
 */
public class FactoryGestion extends Factory {

	private final GfcComptaClientRest rest = new GfcComptaClientRest();

	public FactoryGestion(boolean withLog) {
		super(withLog);
	}

	public EOComptaGestion creerUnGestion(EOEditingContext ec, EOComptaComptabilite comptabilite, String gesCode) {
		trace("creerUnGestion " + gesCode);
		EOComptaGestion gestion = EOComptaGestion.creerInstance(ec);
		gestion.setGesCode(gesCode);
		gestion.setComptabiliteRelationship(comptabilite);
		return gestion;
	}

	/**
	 * Ouvre le code gestion sur l'exercice (exeOrdre : la clé de l'exercice).
	 */
	public EOComptaGestionExercice creerUnGestionExercice(EOEditingContext ec, EOComptaGestion gestion, EOAdmExercice exercice, Integer exeOrdre) {
		trace("creerUnGestionExercice " + gestion.gesCode() + " " + exercice.exeExercice());
		EOComptaGestionExercice gestionExercice = EOComptaGestionExercice.creerInstance(ec);
		gestionExercice.setGesCode(gestion.gesCode());
		gestionExercice.setExeOrdre(exeOrdre);
		gestionExercice.setGestionRelationship(gestion);
		gestionExercice.setExerciceRelationship(exercice);
		return gestionExercice;
	}

	/**
	 * Retire le code gestion de son exercice ; le même code de l'exercice précédent perd ce code
	 * comme successeur.
	 */
	public void supprimerGestionExercice(EOEditingContext ec, EOComptaGestionExercice gestionExercice, EOComptaGestionExercice gestionExercicePrecedent) {
		trace("supprimerGestionExercice " + gestionExercice.gesCode());
		if (gestionExercicePrecedent != null && gestionExercicePrecedent.gestionReprise() == gestionExercice.gestion()) {
			gestionExercicePrecedent.setGestionRepriseRelationship(null);
		}
		ec.deleteObject(gestionExercice);
	}

	/**
	 * Le successeur de chaque code gestion (gestionReprise) doit être un code gestion de l'exercice
	 * suivant.
	 */
	public void validerCodesGestion(List<EOComptaGestionExercice> gestionExercices) throws DataCheckException {
		for (EOComptaGestionExercice gestionExercice : gestionExercices) {
			if (gestionExercice.gestionReprise() != null) {
				int suivant = gestionExercice.exercice().exeExercice().intValue() + 1;
				List<String> codes = listeCodeGestions(suivant).stream().map(GestionExerciceRepresentation::getGesCode).collect(Collectors.toList());
				if (!codes.contains(gestionExercice.gestionReprise().gesCode())) {
					throw new DataCheckException("Le code gestion successeur " + gestionExercice.gestionReprise().gesCode() + " de " + gestionExercice.gesCode()
							+ " n'est pas ouvert sur l'exercice " + suivant + ".");
				}
			}
		}
	}

	/**
	 * @return les codes gestion ouverts sur l'exercice.
	 */
	public List<GestionExerciceRepresentation> listeCodeGestions(int exercice) {
		return rest.getHttpClientHolder().getWebTarget().path("/gestions/{exercice}").resolveTemplate("exercice", exercice)
				.request(MediaType.APPLICATION_JSON).get(new GenericType<List<GestionExerciceRepresentation>>() {
				});
	}

	/**
	 * @return les codes gestion de l'exercice, par agrégat, que l'utilisateur peut voir pour
	 *         l'action (fonction) donnée.
	 */
	public List<GestionAgregesRepresentation> getCodeGestionAgreges(Integer exercice, String actionId) {
		return rest.getHttpClientHolder().getWebTarget().path("/gestions/liste-agreges/{exercice}").resolveTemplate("exercice", exercice)
				.queryParam("fonIdInterne", actionId).request(MediaType.APPLICATION_JSON).get(new GenericType<List<GestionAgregesRepresentation>>() {
				});
	}
}
