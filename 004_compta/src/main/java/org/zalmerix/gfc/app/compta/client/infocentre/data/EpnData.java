/*
 * Holds the state of the EPN screen: what the server offers for the exercise, the user's rank,
 * extraction, file type and budget-code choices, and the files generated from them. Lombok adds
 * getters for every field, but setters only for the three non-final choices. The two lists are
 * final and are changed in place by their callers.
 */
package org.zalmerix.gfc.app.compta.client.infocentre.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.infocentre.ctrl.EpnCtrlUtil;
import org.zalmerix.gfc.app.compta.client.infocentre.model.FichierGenere;
import org.zalmerix.gfc.app.compta.client.infocentre.model.WrapperEpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnCodeBudget;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeFichier;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnCodesBudgetRepresentation;

/**
 * Les choix de l'écran EPN (rang, extractions, type de fichier, code budget), ce que le serveur propose pour
 * l'exercice et les fichiers générés.
 */
@Getter
@Setter
public class EpnData {

	private final EOAdmExercice exerciceAsObject;
	private final EpnCodesBudgetRepresentation epnCodesBudgetRepresentation;
	/**
	 * Each checked extraction yields its own set of files at generation, in list order.
	 */
	private final List<EpnTypeExtraction> typesEpn = new ArrayList<>();
	/**
	 * Emptied and refilled by each generation, and kept in generation order.
	 */
	private final List<FichierGenere> fichiersGeneres = new ArrayList<>();
	private WrapperEpnRangFichier wrapperRangFichier;
	private EpnTypeFichier typeFichier;
	private EpnCodeBudget codeBudget;

	public EpnData(EOAdmExercice exercice, EpnCodesBudgetRepresentation epnCodesBudgetRepresentation) {
		this.exerciceAsObject = exercice;
		this.epnCodesBudgetRepresentation = epnCodesBudgetRepresentation;
	}

	public Integer getExercice() {
		return exerciceAsObject.exeExercice();
	}

	public List<FichierGenere> getSortedFichiersGeneres() {
		// Returns a new list sorted by file name; the stored list keeps its own order.
		return fichiersGeneres.stream().sorted(Comparator.comparing(FichierGenere::getFileName)).collect(Collectors.toList());
	}

	/**
	 * Each of these three getters rebuilds the whole date map for the exercise and keeps one
	 * entry: the last day of January, the 28th of February even in a leap year, or 30 April, all
	 * of the following year.
	 */
	public Date getDateBalanceProv() {
		return EpnCtrlUtil.getDatesFinMois(getExercice()).get(EpnRangFichier.RANG_05);
	}

	public Date getDateBalanceDef() {
		return EpnCtrlUtil.getDatesFinMois(getExercice()).get(EpnRangFichier.RANG_06);
	}

	public Date getDateCompteFinancier() {
		return EpnCtrlUtil.getDatesFinMois(getExercice()).get(EpnRangFichier.RANG_07);
	}
}
