/*
 * Builds the aggregates, which are groupings of management codes, offered for an EPN budget table
 * print. The constructor stores the context and the extraction type, then calls init. init loads
 * the management codes for the current exercise and the context's action, wraps them as user
 * structures, and calls buildAgregats. buildAgregats reads the EPN budget codes of rank 07 and
 * partition GROUPE_AUTRES for that extraction type. The result is at most one aggregated-level
 * aggregate followed by one detailed-level aggregate per detailed code. checkAutorisations rejects
 * an empty result, and the other callbacks expose the aggregates and a comma-separated code list.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eoapplication.EOApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.structure.Agregat;
import org.zalmerix.gfc.app.compta.client.common.structure.Exercice;
import org.zalmerix.gfc.app.compta.client.common.structure.IAgregat;
import org.zalmerix.gfc.app.compta.client.common.structure.IUtilisateur;
import org.zalmerix.gfc.app.compta.client.common.structure.IUtilisateurStructureDelegate;
import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;
import org.zalmerix.gfc.app.compta.client.common.structure.NodeStructure;
import org.zalmerix.gfc.app.compta.client.common.structure.NodeStructureAnnualise;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionComptable;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionStructure;
import org.zalmerix.gfc.app.compta.client.common.structure.UserStructures;
import org.zalmerix.gfc.app.compta.client.factory.FactoryGestion;
import org.zalmerix.gfc.app.compta.client.metier.epn.EpnService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.comptefi.CodeGestion;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnCodeBudget;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypePartition;
import org.zalmerix.gfc.app.compta.common.representation.gestionagreges.GestionAgregesRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableauEpnAgregatsCtrl implements IAgregatsCtrl<ProjectionComptable> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TableauEpnAgregatsCtrl.class);

	public static final String AGREGAT_KEY = "agregat";
	public static final String GES_CODE_KEY = "gesCode";

	/**
	 * Read once, when the class loads. init takes the current user's exercise from it.
	 */
	protected static final ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();

	private Context context;

	private List<Agregat> agregats;

	private FactoryGestion factoryGestion = new FactoryGestion(ApplicationClient.wantShowTrace());
	private EpnService epnService = ServicesRegistry.epnService();

	/**
	 * Holds EPN budget codes nested by file rank, partition type, extraction type and file type.
	 * It is filled by buildAgregats and read through donneesPourRang.
	 */
	private Map<EpnRangFichier, Map<EpnTypePartition, Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>>>> data;
	private EpnTypeExtraction typeExtraction;

	public TableauEpnAgregatsCtrl(
			Context context,
			EpnTypeExtraction typeExtraction
			) throws Exception {
		super();

		this.context = context;
		this.typeExtraction = typeExtraction;

		init();
	}

	/**
	 * Returns a stateful filter that passes an element only the first time its key is seen. For
	 * keys A, B, A it passes the first two elements and drops the third. The seen-set lives as
	 * long as the predicate, so each predicate should serve one stream.
	 */
	public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
		Set<Object> seen = ConcurrentHashMap.newKeySet();
		return t -> seen.add(keyExtractor.apply(t));
	}

	private void init() throws Exception {

		Exercice exercice = new Exercice(myApp.appUserInfo().getCurrentExercice().exeExercice());

		// Returns the management-code rows for this exercise and the context's action ID. Each row
		// carries a code and a node type name.
		List<GestionAgregesRepresentation> donnees = factoryGestion.getCodeGestionAgreges(exercice.getExercice(), context.getActionID());

		IUtilisateur utilisateur = new IUtilisateur() {
		};

		IUtilisateurStructureDelegate service = new IUtilisateurStructureDelegate() {

			@Override
			public List<NodeStructure> loadStructures(IUtilisateur utilisateur) {
				// Drops rows without a code and keeps only the first row for each code. Each
				// remaining row becomes a single-node structure typed by that row. For example,
				// rows (X, t1), (X, t2), (Y, t1) give nodes X typed t1 and Y typed t1.
				return
						donnees.stream()
						.filter((rep) -> rep.getGesCode() != null)
						.filter(distinctByKey(GestionAgregesRepresentation::getGesCode))
						.map((rep) -> Pair.of(new ProjectionComptable(new CodeGestion(rep.getGesCode())), rep))
						.map((pc) -> {
							// Enum valueOf throws IllegalArgumentException when the row's type
							// names no constant, and NullPointerException when the type is null.
							NodeStructureAnnualise.TypeNodeStructure type = NodeStructureAnnualise.TypeNodeStructure.valueOf(pc.getRight().getType());
							return new NodeStructureAnnualise(null, exercice, Arrays.<ProjectionStructure>asList(pc.getLeft()), type);
						})
						.map((na) -> new NodeStructure(Arrays.asList(na)))
						.collect(Collectors.toList());
			}

			@Override
			public Map<String, List<NodeStructure>> loadAgregatsPerso(IUtilisateur utilisateur) {
				// No personal aggregates are offered; callers receive null, not an empty map.
				return null;
			}
		};

		UserStructures userStructures = new UserStructures(utilisateur, service);

		buildAgregats(userStructures.getStructures(), userStructures.getAgregatPerso(utilisateur, service), exercice);

	}

	private void buildAgregats(List<NodeStructure> liste, Map<String, List<NodeStructure>> agregatsPerso, Exercice exercice) {

		// Loads this exercise's budget codes into data. This must happen before getCodesBudgets,
		// which reads data through donneesPourRang.
		data = epnService.getCodeBudgets(exercice.getExercice()).getDonnees();
		// Both lookups use rank 07, GROUPE_AUTRES and only this controller's extraction type. They
		// differ only in the file type, aggregated versus detailed.
		List<EpnCodeBudget> niveauAgrege = getCodesBudgets(EpnRangFichier.RANG_07, EpnTypePartition.GROUPE_AUTRES, Arrays.asList(typeExtraction), EpnTypeFichier.TYPE_FICHIER_AGREGE);
		List<EpnCodeBudget> niveauDetaille = getCodesBudgets(EpnRangFichier.RANG_07, EpnTypePartition.GROUPE_AUTRES, Arrays.asList(typeExtraction), EpnTypeFichier.TYPE_FICHIER_DETAILLE);

		Agregat agregeNiveauAgrege;
		List<ProjectionStructure> projectionsNiveauAgrege = new ArrayList<ProjectionStructure>();
		List<Agregat> agregatsNiveauDetaille = new ArrayList<Agregat>();

		agregeNiveauAgrege = null;
		// Only the first aggregated code is used. When the lookup found two or more codes, that
		// first entry is CONST_TOUS, placed there by getCodesBudgets.
		if (!niveauAgrege.isEmpty()) {
			projectionsNiveauAgrege.add(new ProjectionComptable(new CodeGestion(niveauAgrege.get(0).getCode())));
			NodeStructureAnnualise nodeNiveauAgrege = new NodeStructureAnnualise(exercice, projectionsNiveauAgrege);

			agregeNiveauAgrege = new Agregat(
					Agregat.NiveauAgregat.NIVEAU1_AGREGE,
					Arrays.<IAgregat>asList(nodeNiveauAgrege),
					"02 - Niveau agrégé"
					);
		}

		// Creates one detailed aggregate per entry, including CONST_TOUS when two or more real
		// codes were found. The label appends the node's label for the document's projection type.
		for (EpnCodeBudget epnCodeBudget : niveauDetaille) {
			List<ProjectionStructure> projectionsNiveauDetaille = new ArrayList<ProjectionStructure>();
			projectionsNiveauDetaille.add(new ProjectionComptable(new CodeGestion(epnCodeBudget.getCode())));
			NodeStructureAnnualise nodeNiveauDetaille = new NodeStructureAnnualise(exercice, projectionsNiveauDetaille);

			Agregat agregatNiveauDetaille = new Agregat(
					Agregat.NiveauAgregat.NIVEAU3_UB,
					Arrays.<IAgregat>asList(nodeNiveauDetaille),
					"03 - Niveau détaillé - " + nodeNiveauDetaille.getLibelle(natureDocument().getTypeProjection()));

			agregatsNiveauDetaille.add(agregatNiveauDetaille);
		}

		// Puts the optional aggregated entry first, followed by the detailed ones. For example,
		// one aggregated code and two detailed codes give 1 + (1 + 2) = 4 aggregates.
		agregats = Arrays.asList(
				agregeNiveauAgrege != null ? Arrays.asList(agregeNiveauAgrege) : new ArrayList<Agregat>(0),
				agregatsNiveauDetaille)
				.stream().flatMap(Collection::stream).collect(Collectors.toList());

	}

	/**
	 * Collects the codes of the given rank and partition whose extraction type is in the list and
	 * whose file type matches. TYPE_FICHIER_TOUS matches every file type. An empty extraction list
	 * or a null file type returns an empty list.
	 */
	private List<EpnCodeBudget> getCodesBudgets(EpnRangFichier selectedRang, EpnTypePartition currentTypePartition, List<EpnTypeExtraction> selectedEpnTypeExtraction, EpnTypeFichier selectedTypeFichier) {

		if (selectedEpnTypeExtraction.isEmpty() || selectedTypeFichier == null) {
			return new ArrayList<EpnCodeBudget>();
		}
		
		// Expects data to hold this rank and partition. A missing rank or partition makes these
		// lookups fail with NullPointerException.
		Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>> map = donneesPourRangEtTypePartition(selectedRang, currentTypePartition);

		List<EpnCodeBudget> resultats = map.entrySet().stream()
				.filter(entry -> selectedEpnTypeExtraction.contains(entry.getKey()))
				.flatMap(entry -> entry.getValue().entrySet().stream())
				.filter(entry -> {
					if (EpnTypeFichier.TYPE_FICHIER_TOUS.equals(selectedTypeFichier)) {
						return true;
					}
					return selectedTypeFichier.equals(entry.getKey());
				})
				.flatMap(entry -> entry.getValue().stream())
				.distinct()
				.collect(Collectors.toList());

		// Prepends CONST_TOUS only when at least two codes were found, so a single code is
		// returned alone.
		if (resultats.size() > 1) {
			resultats.add(0, EpnCodeBudget.CONST_TOUS);
		}

		return resultats;
	}

	public Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>> donneesPourRangEtTypePartition(EpnRangFichier rang, EpnTypePartition epnTypePartition) {
		return donneesPourRang(rang).get(epnTypePartition);
	}

	private Map<EpnTypePartition, Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>>> donneesPourRang(EpnRangFichier rang) {
		return data.get(rang);
	}

	@Override
	public NatureDocument natureDocument() {
		return context.getNatureDocument();
	}

	/**
	 * Si aucun code gestion n'est autorisé, déclenche une exception
	 */
	@Override
	public void checkAutorisations() {
		// A null list is also rejected, as well as a list that is empty.
		if (agregats == null || agregats.isEmpty()) {
			throw new GfcException("Aucun code gestion ne vous est autorisé pour cette impression. Contactez un administrateur qui peut vous affecter les droits.");
		}
	}

	/**
	 * @return les différents agrégats possibles
	 */
	@Override
	public Agregat[] getAgregats() {
		// Returns a new array on each call, so changes to it by a caller leave agregats untouched.
		return agregats.stream().toArray(Agregat[]::new);
	}

	/**
	 * @return la chaine à passer en paramètre à COMPTEFI_GEN pour la list des codes gestions
	 */
	@Override
	public String cptefiGetGescodeParamForAgregat(Agregat agregat, IAgregat gesCodeForUB) {
		// Only gesCodeForUB is read; agregat is not consulted. Its projections' codes are joined
		// with commas, so codes A and B give "A,B", and no projections give an empty string.
		List<ProjectionComptable> projections = getProjections(gesCodeForUB);

		return projections.stream()
				.map(projection -> projection.getCodeGestion().getCode())
				.collect(Collectors.joining(","));
	}
}
