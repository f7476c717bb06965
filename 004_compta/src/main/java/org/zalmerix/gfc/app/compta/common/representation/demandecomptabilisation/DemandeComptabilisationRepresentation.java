/*
 * Data carrier for an accounting-entry request: Lombok generates accessors, a builder and
 * constructors, while two derived getters turn the operation and journal enums into their labels.
 * A nested comparator orders requests by numero in descending order.
 */
package org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.TypeOperation;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.TypeJournal;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Equality and hash code use id alone, so two instances with the same id are equal even when every
 * other field differs.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
@EqualsAndHashCode(of = { "id" })
public class DemandeComptabilisationRepresentation {
	private static final Logger LOGGER = LoggerFactory.getLogger(DemandeComptabilisationRepresentation.class);
	// Most of these strings match a field name or a derived getter here. For example, TYPE_JOURNAL
	// matches getLibelleJournal and NUM_OBJET_GESTION matches numObjetGestion rather than
	// numeroObjetGestion.
	public static final String NUMERO = "numero";
	public static final String DATE_CREATION  = "dateCreation";
	public static final String LIBELLE = "libelle";
	public static final String PERS_CREATION = "libPersCreation";
	public static final String PERS_RESP_VALID_REJET_ORDO = "libPersValidRejetOrdonnateur";
	public static final String LIBELLE_ETAT  = "libelleEtat";
	public static final String CODE_ORIGINE  = "origine";
	public static final String TYPE_COMPTABILITE  = "typeComptabilite";
	public static final String TYPE_JOURNAL  = "libelleJournal";
	public static final String TYPE_OPERATION  = "libelleTypeOperation";
	public static final String NUM_OBJET_GESTION  = "numObjetGestion";
	public static final String TYPE_AUDIT  = "typeAudit";
	public static final String ID_EB = "ebId";
	public static final String MONTANT  = "montant";
	public static final String NUMERO_EMARGEMENT  = "numeroEmargement";
	public static final String EST_ANNULABLE = "estAnnulable";

	// Lombok @NonNull makes the all-args constructor, and so the builder's build(), and the setter
	// throw NullPointerException on null. The no-args constructor does not check these fields.
	@NonNull private Long id;
	@NonNull private String numero;
	@NonNull private String dateCreation;
	private String libelle;
	private String motif;
	private String numeroObjetGestion;
	private String type;
	private String typeImplementation;
	@NonNull private Long persIdCreation;
	private String libPersCreation;
	private Long persIdValidRejetOrdonnateur;
	private String libPersValidRejetOrdonnateur;
	private Long persIdAnnulation;
	private String libPersAnnulation;
	@NonNull private String codeEtat;
	@NonNull private String libelleEtat;
	private Long ebId;
	private TypeOperation typeOperation;
	@NonNull private TypeJournal typeJournal;

	private String motifRejetOrdonnateur;
	private String motifRejetComptable;
	private String motifAnnulation;

	private String numObjetGestion;
	private BigDecimal montant;
	private String numeroEmargement;
	private Boolean estAnnulable;
	// Objects built through the all-args constructor skip this initializer, so alertes can be
	// null there.
	@Builder.Default
	private List<String> alertes = new ArrayList<>();

	// @JsonIgnore keeps this derived label out of JSON, and a missing operation type yields an
	// empty string rather than null.
	@JsonIgnore
	public String getLibelleTypeOperation() {
		if (typeOperation != null) {
			return typeOperation.getLibelle();
		}
		return "";
	}

	// There is no null branch here, so this getter depends on typeJournal having been set.
	@JsonIgnore
	public String getLibelleJournal() {
		return typeJournal.getLibelle();
	}

	public static class NumeroDemandeComptabilisationComparator implements Comparator<DemandeComptabilisationRepresentation> {
		@Override
		public int compare(DemandeComptabilisationRepresentation de1, DemandeComptabilisationRepresentation de2) {
			// The arguments are swapped to give descending order on the string, so "9" sorts
			// before "10", because '9' > '1'.
			return de2.getNumero().compareTo(de1.getNumero());
		}
	}

}
