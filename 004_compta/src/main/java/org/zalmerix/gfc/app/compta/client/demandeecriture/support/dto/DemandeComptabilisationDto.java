/*
 * Holds one demande de comptabilisation as a mutable data object that Jackson reads and writes
 * through annotated getters and setters, with Swagger annotations describing each property for the
 * API documentation. Each property has a JSON name constant, a private field, a fluent method that
 * sets it and returns this, and a getter and setter pair. The three list properties also have an
 * add method that appends to a list created empty at construction. Three nested enums convert
 * between their constants and wire strings in both directions. equals and hashCode are built from
 * every field, and toString builds an indented, multi-line text dump.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * demande de comptabilisation
 **/
@ApiModel(description = "demande de comptabilisation")
@JsonPropertyOrder({
  // Fixes the order in which Jackson writes the properties. Any property not named in this list,
  // such as infosAnnulation, is written after the listed ones.
  DemandeComptabilisationDto.JSON_PROPERTY_NUMERO,
  DemandeComptabilisationDto.JSON_PROPERTY_INFOS_CREATION,
  DemandeComptabilisationDto.JSON_PROPERTY_INFOS_VALIDATION,
  DemandeComptabilisationDto.JSON_PROPERTY_TYPE_OPERATION,
  DemandeComptabilisationDto.JSON_PROPERTY_INFOS_VISA,
  DemandeComptabilisationDto.JSON_PROPERTY_ID,
  DemandeComptabilisationDto.JSON_PROPERTY_NUMERO_OBJET_GESTION,
  DemandeComptabilisationDto.JSON_PROPERTY_TYPE_JOURNAL_ECRITURE,
  DemandeComptabilisationDto.JSON_PROPERTY_MOTIF,
  DemandeComptabilisationDto.JSON_PROPERTY_EST_ANNULABLE,
  DemandeComptabilisationDto.JSON_PROPERTY_ETAT,
  DemandeComptabilisationDto.JSON_PROPERTY_BROUILLARDS,
  DemandeComptabilisationDto.JSON_PROPERTY_TYPE,
  DemandeComptabilisationDto.JSON_PROPERTY_LIBELLE,
  DemandeComptabilisationDto.JSON_PROPERTY_ENTITE_BUDGETAIRE_ID,
  DemandeComptabilisationDto.JSON_PROPERTY_ECRITURES_DETAIL_SOURCES,
  DemandeComptabilisationDto.JSON_PROPERTY_ECRITURES,
  DemandeComptabilisationDto.JSON_PROPERTY_EXERCICE,
  DemandeComptabilisationDto.JSON_PROPERTY_TYPE_IMPLEMENTATION,
  DemandeComptabilisationDto.JSON_PROPERTY_MONTANT,
  DemandeComptabilisationDto.JSON_PROPERTY_INFOS_REJET_COMPTABLE,
  DemandeComptabilisationDto.JSON_PROPERTY_INFOS_REJET_ORDONNATEUR,
  DemandeComptabilisationDto.JSON_PROPERTY_NUMERO_EMARGEMENT
})
@JsonTypeName("demande-comptabilisation")
public class DemandeComptabilisationDto {
  // Each JSON_PROPERTY constant is used in the order list and in the getter and setter
  // annotations. Changing the string here renames the JSON key everywhere it is used in this
  // class.
  public static final String JSON_PROPERTY_NUMERO = "numero";
  private String numero;

  public static final String JSON_PROPERTY_INFOS_CREATION = "infosCreation";
  private InfosCreationDto infosCreation;

  public static final String JSON_PROPERTY_INFOS_VALIDATION = "infosValidation";
  private InfosValidationDto infosValidation;

  public static final String JSON_PROPERTY_TYPE_OPERATION = "typeOperation";
  private String typeOperation;

  public static final String JSON_PROPERTY_INFOS_VISA = "infosVisa";
  private InfosVisaDto infosVisa;

  public static final String JSON_PROPERTY_ID = "id";
  // Boxed Long, so it can hold null even though its getter is marked @Nonnull. That annotation is
  // a documentation hint and nothing in this class enforces it.
  private Long id;

  public static final String JSON_PROPERTY_NUMERO_OBJET_GESTION = "numeroObjetGestion";
  private String numeroObjetGestion;

  public static final String JSON_PROPERTY_TYPE_JOURNAL_ECRITURE = "typeJournalEcriture";
  private String typeJournalEcriture;

  public static final String JSON_PROPERTY_MOTIF = "motif";
  private String motif;

  public static final String JSON_PROPERTY_EST_ANNULABLE = "estAnnulable";
  // Boxed Boolean with three possible states: true, false, or null when the property was never set
  // or was absent from the input.
  private Boolean estAnnulable;

  /**
   * état
   */
  public enum EtatEnum {
    /**
     * In this enum each constant's wire string is the same as its Java name, so the name and the
     * value stay interchangeable here. TypeImplementationEnum does not follow this rule.
     */
    A_VALIDER("A_VALIDER"),

    VALIDE("VALIDE"),

    VISE("VISE"),

    ANNULE("ANNULE"),

    SAISIE_EN_COURS("SAISIE_EN_COURS"),

    REJETE_ORDONNATEUR("REJETE_ORDONNATEUR"),

    REJETE_AGENT_COMPTABLE("REJETE_AGENT_COMPTABLE");

    /**
     * The string used on the wire. It is set once by the constructor and never changed afterwards.
     */
    private String value;

    EtatEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string, so logging a constant shows the same text that Jackson writes.
      return String.valueOf(value);
    }

    /**
     * Jackson calls this method for each incoming string. The lookup is exact and case-sensitive:
     * "VISE" maps to VISE, while "vise" or " VISE" falls through to the exception.
     */
    @JsonCreator
    public static EtatEnum fromValue(String value) {
      // Linear scan over the seven constants. value.equals is called on the constant's string,
      // never on the argument, so a null argument does not cause a NullPointerException. It simply
      // matches nothing.
      for (EtatEnum b : EtatEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Reached for unknown or null input, which produces the message "Unexpected value 'null'".
      // Jackson reports this as a failure to read the enum, so the whole document is rejected.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_ETAT = "etat";
  private EtatEnum etat;

  public static final String JSON_PROPERTY_BROUILLARDS = "brouillards";
  // Starts as an empty list so that addBrouillardsItem works on a freshly built object without any
  // setup first.
  private List<BrouillardDto> brouillards = new ArrayList<>();

  /**
   * type de demande de comptabilisation
   */
  public enum TypeEnum {
    /**
     * Uses the same name-equals-value pattern as EtatEnum, so "MANUELLE" here maps to
     * TypeEnum.MANUELLE.
     */
    MANUELLE("MANUELLE"),

    REPRISE("REPRISE");

    private String value;

    TypeEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static TypeEnum fromValue(String value) {
      // Same exact, case-sensitive lookup as EtatEnum.fromValue. Any string other than "MANUELLE"
      // or "REPRISE", including null, reaches the exception below.
      for (TypeEnum b : TypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_TYPE = "type";
  private TypeEnum type;

  public static final String JSON_PROPERTY_LIBELLE = "libelle";
  private String libelle;

  public static final String JSON_PROPERTY_ENTITE_BUDGETAIRE_ID = "entiteBudgetaireId";
  private Long entiteBudgetaireId;

  public static final String JSON_PROPERTY_ECRITURES_DETAIL_SOURCES = "ecrituresDetailSources";
  // Starts empty for the same reason as brouillards: the add method appends to it directly.
  private List<EcritureDetailSourceDto> ecrituresDetailSources = new ArrayList<>();

  public static final String JSON_PROPERTY_ECRITURES = "ecritures";
  // Starts empty so that addEcrituresItem can append to it right away.
  private List<EcritureDto> ecritures = new ArrayList<>();

  public static final String JSON_PROPERTY_EXERCICE = "exercice";
  // Boxed Integer that stays null when absent. It is marked @Nullable and its JSON inclusion
  // follows the mapper's default setting.
  private Integer exercice;

  /**
   * Implémentation du type de DC, (ex : DC_CREANCE_DOUTEUSE, DC_MANUELLE)
   */
  public enum TypeImplementationEnum {
    /**
     * Unlike the other two enums, the Java names here differ from the wire strings. Each wire
     * string is the name prefixed with "DC_", so CREANCE_DOUTEUSE is written as
     * "DC_CREANCE_DOUTEUSE".
     */
    CREANCE_DOUTEUSE("DC_CREANCE_DOUTEUSE"),

    CONTREPASSATION("DC_CONTREPASSATION"),

    BALANCE_SORTIE("DC_BALANCE_SORTIE"),

    /**
     * This constant shares the name MANUELLE with TypeEnum.MANUELLE, but it serializes as
     * "DC_MANUELLE". The two enums are distinct types and are never interchangeable.
     */
    MANUELLE("DC_MANUELLE"),

    BALANCE_ENTREE("DC_BALANCE_ENTREE");

    private String value;

    TypeImplementationEnum(String value) {
      this.value = value;
    }

    /**
     * Serialization writes the prefixed string: MANUELLE goes out as "DC_MANUELLE".
     */
    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Matching is done against the prefixed string, not the constant name.
     * fromValue("DC_BALANCE_ENTREE") returns BALANCE_ENTREE, while fromValue("BALANCE_ENTREE")
     * throws.
     */
    @JsonCreator
    public static TypeImplementationEnum fromValue(String value) {
      for (TypeImplementationEnum b : TypeImplementationEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Unknown, unprefixed or null input ends here, and deserialization fails.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_TYPE_IMPLEMENTATION = "typeImplementation";
  private TypeImplementationEnum typeImplementation;

  public static final String JSON_PROPERTY_MONTANT = "montant";
  // Held as BigDecimal so no rounding happens between JSON and Java. Because of this, its scale
  // takes part in equals, as explained at the equals comparison below.
  private BigDecimal montant;

  public static final String JSON_PROPERTY_INFOS_REJET_COMPTABLE = "infosRejetComptable";
  private InfosRejetComptableDto infosRejetComptable;

  public static final String JSON_PROPERTY_INFOS_REJET_ORDONNATEUR = "infosRejetOrdonnateur";
  private InfosRejetOrdonnateurDto infosRejetOrdonnateur;

  public static final String JSON_PROPERTY_INFOS_ANNULATION = "infosAnnulation";
  // Is included in equals and hashCode like every other field. Its JSON inclusion is USE_DEFAULTS,
  // so the mapper's default setting decides whether null is written.
  private InfosAnnulationDto infosAnnulation;

  public static final String JSON_PROPERTY_NUMERO_EMARGEMENT= "numeroEmargement";
  private String numeroEmargement;

  // Fluent setter that returns this, so calls can be chained, for example new
  // DemandeComptabilisationDto().id(1L).numero("x").etat(EtatEnum.VALIDE).
  public DemandeComptabilisationDto numero(String numero) {
    
    this.numero = numero;
    return this;
  }

   /**
   * numéro DC
   * @return numero
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "numéro DC")
  @JsonProperty(JSON_PROPERTY_NUMERO)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getNumero() {
    return numero;
  }


  // The setter carries the same property name as the getter, so Jackson routes the incoming
  // "numero" key here when it reads JSON.
  @JsonProperty(JSON_PROPERTY_NUMERO)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setNumero(String numero) {
    this.numero = numero;
  }

  public DemandeComptabilisationDto infosCreation(InfosCreationDto infosCreation) {
    
    this.infosCreation = infosCreation;
    return this;
  }

   /**
   * Get infosCreation
   * @return infosCreation
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_INFOS_CREATION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public InfosCreationDto getInfosCreation() {
    return infosCreation;
  }


  @JsonProperty(JSON_PROPERTY_INFOS_CREATION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setInfosCreation(InfosCreationDto infosCreation) {
    this.infosCreation = infosCreation;
  }

  public DemandeComptabilisationDto infosValidation(InfosValidationDto infosValidation) {
    
    this.infosValidation = infosValidation;
    return this;
  }

   /**
   * Get infosValidation
   * @return infosValidation
  **/
  @Nullable

@ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_INFOS_VALIDATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public InfosValidationDto getInfosValidation() {
    return infosValidation;
  }


  @JsonProperty(JSON_PROPERTY_INFOS_VALIDATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInfosValidation(InfosValidationDto infosValidation) {
    this.infosValidation = infosValidation;
  }

  public DemandeComptabilisationDto typeOperation(String typeOperation) {
    
    this.typeOperation = typeOperation;
    return this;
  }

   /**
   * type opération
   * @return typeOperation
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "type opération")
  @JsonProperty(JSON_PROPERTY_TYPE_OPERATION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getTypeOperation() {
    return typeOperation;
  }


  @JsonProperty(JSON_PROPERTY_TYPE_OPERATION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTypeOperation(String typeOperation) {
    this.typeOperation = typeOperation;
  }

  public DemandeComptabilisationDto infosVisa(InfosVisaDto infosVisa) {
    
    this.infosVisa = infosVisa;
    return this;
  }

   /**
   * Get infosVisa
   * @return infosVisa
  **/
  @Nullable

@ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_INFOS_VISA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public InfosVisaDto getInfosVisa() {
    return infosVisa;
  }


  @JsonProperty(JSON_PROPERTY_INFOS_VISA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInfosVisa(InfosVisaDto infosVisa) {
    this.infosVisa = infosVisa;
  }

  public DemandeComptabilisationDto id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * identifiant
   * @return id
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "identifiant")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Long getId() {
    return id;
  }


  // This setter accepts null. Nothing in this class checks the required flag at runtime, so a JSON
  // document without "id" leaves the field null.
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setId(Long id) {
    this.id = id;
  }

  public DemandeComptabilisationDto numeroObjetGestion(String numeroObjetGestion) {
    
    this.numeroObjetGestion = numeroObjetGestion;
    return this;
  }

   /**
   * numéro de l&#39;objet de gestion
   * @return numeroObjetGestion
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "numéro de l'objet de gestion")
  @JsonProperty(JSON_PROPERTY_NUMERO_OBJET_GESTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getNumeroObjetGestion() {
    return numeroObjetGestion;
  }


  @JsonProperty(JSON_PROPERTY_NUMERO_OBJET_GESTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setNumeroObjetGestion(String numeroObjetGestion) {
    this.numeroObjetGestion = numeroObjetGestion;
  }

  public DemandeComptabilisationDto typeJournalEcriture(String typeJournalEcriture) {
    
    this.typeJournalEcriture = typeJournalEcriture;
    return this;
  }

   /**
   * type journal écriture
   * @return typeJournalEcriture
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "type journal écriture")
  @JsonProperty(JSON_PROPERTY_TYPE_JOURNAL_ECRITURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getTypeJournalEcriture() {
    return typeJournalEcriture;
  }


  @JsonProperty(JSON_PROPERTY_TYPE_JOURNAL_ECRITURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTypeJournalEcriture(String typeJournalEcriture) {
    this.typeJournalEcriture = typeJournalEcriture;
  }

  public DemandeComptabilisationDto motif(String motif) {
    
    this.motif = motif;
    return this;
  }

   /**
   * motif création
   * @return motif
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "motif création")
  @JsonProperty(JSON_PROPERTY_MOTIF)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getMotif() {
    return motif;
  }


  @JsonProperty(JSON_PROPERTY_MOTIF)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMotif(String motif) {
    this.motif = motif;
  }

  // Setting null here is allowed. Because the property uses ALWAYS, it is then serialized as
  // "estAnnulable": null.
  public DemandeComptabilisationDto estAnnulable(Boolean estAnnulable) {
    
    this.estAnnulable = estAnnulable;
    return this;
  }

   /**
   * indique si la DC est annulable
   * @return estAnnulable
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "indique si la DC est annulable")
  @JsonProperty(JSON_PROPERTY_EST_ANNULABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Boolean getEstAnnuable() {
    return estAnnulable;
  }


  @JsonProperty(JSON_PROPERTY_EST_ANNULABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setEstAnnulable(Boolean estAnnulable) {
    this.estAnnulable = estAnnulable;
  }

  // Takes the enum constant itself. On the wire it is written through EtatEnum.getValue.
  public DemandeComptabilisationDto etat(EtatEnum etat) {
    
    this.etat = etat;
    return this;
  }

   /**
   * état
   * @return etat
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "état")
  @JsonProperty(JSON_PROPERTY_ETAT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public EtatEnum getEtat() {
    return etat;
  }


  @JsonProperty(JSON_PROPERTY_ETAT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setEtat(EtatEnum etat) {
    this.etat = etat;
  }

  // Stores the caller's list reference as-is, with no copy. Later calls to addBrouillardsItem
  // therefore modify the caller's list too. Passing null makes the next add call throw
  // NullPointerException.
  public DemandeComptabilisationDto brouillards(List<BrouillardDto> brouillards) {
    
    this.brouillards = brouillards;
    return this;
  }

  public DemandeComptabilisationDto addBrouillardsItem(BrouillardDto brouillardsItem) {
    // Appends to whatever list is currently held: the initial empty list, or the one from the
    // fluent method or setter. Duplicates and null items are accepted, as the list allows them.
    this.brouillards.add(brouillardsItem);
    return this;
  }

   /**
   * brouillards
   * @return brouillards
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "brouillards")
  @JsonProperty(JSON_PROPERTY_BROUILLARDS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public List<BrouillardDto> getBrouillards() {
    // Returns the live list, not a copy, so changes made through it change this object, its
    // hashCode, and its equals result.
    return brouillards;
  }


  // Jackson calls this with the list it built from the JSON array. That list replaces the initial
  // empty one rather than being added to it.
  @JsonProperty(JSON_PROPERTY_BROUILLARDS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setBrouillards(List<BrouillardDto> brouillards) {
    this.brouillards = brouillards;
  }

  public DemandeComptabilisationDto type(TypeEnum type) {
    
    this.type = type;
    return this;
  }

   /**
   * type de demande de comptabilisation
   * @return type
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "type de demande de comptabilisation")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public TypeEnum getType() {
    return type;
  }


  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setType(TypeEnum type) {
    this.type = type;
  }

  public DemandeComptabilisationDto libelle(String libelle) {
    
    this.libelle = libelle;
    return this;
  }

   /**
   * libelle de la demande de comptabilisation
   * @return libelle
  **/
  @Nullable

@ApiModelProperty(value = "libelle de la demande de comptabilisation")
  @JsonProperty(JSON_PROPERTY_LIBELLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getLibelle() {
    return libelle;
  }


  @JsonProperty(JSON_PROPERTY_LIBELLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLibelle(String libelle) {
    this.libelle = libelle;
  }

  public DemandeComptabilisationDto entiteBudgetaireId(Long entiteBudgetaireId) {
    
    this.entiteBudgetaireId = entiteBudgetaireId;
    return this;
  }

   /**
   * identifiant technique de l&#39;entité budgétaire. Est null pour les créances douteuses et peut être renseignée pour les demandes de comptabilisation manuelle.
   * @return entiteBudgetaireId
  **/
  @Nullable

@ApiModelProperty(value = "identifiant technique de l'entité budgétaire. Est null pour les créances douteuses et peut être renseignée pour les demandes de comptabilisation manuelle.")
  @JsonProperty(JSON_PROPERTY_ENTITE_BUDGETAIRE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Long getEntiteBudgetaireId() {
    return entiteBudgetaireId;
  }


  @JsonProperty(JSON_PROPERTY_ENTITE_BUDGETAIRE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEntiteBudgetaireId(Long entiteBudgetaireId) {
    this.entiteBudgetaireId = entiteBudgetaireId;
  }

  // Like brouillards, this keeps the given reference, so one list passed to two objects is shared
  // by both.
  public DemandeComptabilisationDto ecrituresDetailSources(List<EcritureDetailSourceDto> ecrituresDetailSources) {
    
    this.ecrituresDetailSources = ecrituresDetailSources;
    return this;
  }

  public DemandeComptabilisationDto addEcrituresDetailSourcesItem(EcritureDetailSourceDto ecrituresDetailSourcesItem) {
    // Throws NullPointerException if the list was previously replaced with null through the fluent
    // method or setter.
    this.ecrituresDetailSources.add(ecrituresDetailSourcesItem);
    return this;
  }

   /**
   * écritures détail sources
   * @return ecrituresDetailSources
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "écritures détail sources")
  @JsonProperty(JSON_PROPERTY_ECRITURES_DETAIL_SOURCES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public List<EcritureDetailSourceDto> getEcrituresDetailSources() {
    return ecrituresDetailSources;
  }


  @JsonProperty(JSON_PROPERTY_ECRITURES_DETAIL_SOURCES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setEcrituresDetailSources(List<EcritureDetailSourceDto> ecrituresDetailSources) {
    this.ecrituresDetailSources = ecrituresDetailSources;
  }

  public DemandeComptabilisationDto ecritures(List<EcritureDto> ecritures) {
    
    this.ecritures = ecritures;
    return this;
  }

  // Same append-to-current-list rule as the other two add methods. The order of calls is kept in
  // the serialized array.
  public DemandeComptabilisationDto addEcrituresItem(EcritureDto ecrituresItem) {
    this.ecritures.add(ecrituresItem);
    return this;
  }

   /**
   * écritures générées lors du visa de la DC écritures générées lors de la correction d&#39;une DC écritures générées lors de la contrepassation d&#39;une DC
   * @return ecritures
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "écritures générées lors du visa de la DC écritures générées lors de la correction d'une DC écritures générées lors de la contrepassation d'une DC")
  @JsonProperty(JSON_PROPERTY_ECRITURES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public List<EcritureDto> getEcritures() {
    return ecritures;
  }


  @JsonProperty(JSON_PROPERTY_ECRITURES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setEcritures(List<EcritureDto> ecritures) {
    // Replaces the whole list. An empty JSON array gives an empty list, while a JSON null stores
    // null.
    this.ecritures = ecritures;
  }

  public DemandeComptabilisationDto exercice(Integer exercice) {
    
    this.exercice = exercice;
    return this;
  }

   /**
   * Exercice comptable de l&#39;année
   * @return exercice
  **/
  @Nullable

@ApiModelProperty(value = "Exercice comptable de l'année")
  @JsonProperty(JSON_PROPERTY_EXERCICE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getExercice() {
    return exercice;
  }


  @JsonProperty(JSON_PROPERTY_EXERCICE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setExercice(Integer exercice) {
    this.exercice = exercice;
  }

  // Takes the constant. When serialized, the value goes out in prefixed form, for example
  // CONTREPASSATION is written as "DC_CONTREPASSATION".
  public DemandeComptabilisationDto typeImplementation(TypeImplementationEnum typeImplementation) {
    
    this.typeImplementation = typeImplementation;
    return this;
  }

   /**
   * Implémentation du type de DC, (ex : DC_CREANCE_DOUTEUSE, DC_MANUELLE)
   * @return typeImplementation
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "Implémentation du type de DC, (ex : DC_CREANCE_DOUTEUSE, DC_MANUELLE)")
  @JsonProperty(JSON_PROPERTY_TYPE_IMPLEMENTATION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public TypeImplementationEnum getTypeImplementation() {
    return typeImplementation;
  }


  @JsonProperty(JSON_PROPERTY_TYPE_IMPLEMENTATION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTypeImplementation(TypeImplementationEnum typeImplementation) {
    this.typeImplementation = typeImplementation;
  }

  // Stores the BigDecimal exactly as given, keeping its scale. A value of 12.50 is kept with two
  // decimal places and is serialized that way by default.
  public DemandeComptabilisationDto montant(BigDecimal montant) {
    
    this.montant = montant;
    return this;
  }

   /**
   * Montant total calculé selon l&#39;état de la DC
   * @return montant
  **/
  @Nonnull

@ApiModelProperty(required = true, value = "Montant total calculé selon l'état de la DC")
  @JsonProperty(JSON_PROPERTY_MONTANT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public BigDecimal getMontant() {
    return montant;
  }


  @JsonProperty(JSON_PROPERTY_MONTANT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMontant(BigDecimal montant) {
    this.montant = montant;
  }

  public DemandeComptabilisationDto infosRejetComptable(InfosRejetComptableDto infosRejetComptable) {
    
    this.infosRejetComptable = infosRejetComptable;
    return this;
  }

   /**
   * Get infosRejetComptable
   * @return infosRejetComptable
  **/
  @Nullable

@ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_INFOS_REJET_COMPTABLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public InfosRejetComptableDto getInfosRejetComptable() {
    return infosRejetComptable;
  }


  @JsonProperty(JSON_PROPERTY_INFOS_REJET_COMPTABLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInfosRejetComptable(InfosRejetComptableDto infosRejetComptable) {
    this.infosRejetComptable = infosRejetComptable;
  }

  public DemandeComptabilisationDto infosRejetOrdonnateur(InfosRejetOrdonnateurDto infosRejetOrdonnateur) {
    
    this.infosRejetOrdonnateur = infosRejetOrdonnateur;
    return this;
  }

   /**
   * Get infosRejetOrdonnateur
   * @return infosRejetOrdonnateur
  **/
  @Nullable

@ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_INFOS_REJET_ORDONNATEUR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public InfosRejetOrdonnateurDto getInfosRejetOrdonnateur() {
    return infosRejetOrdonnateur;
  }


  @JsonProperty(JSON_PROPERTY_INFOS_REJET_ORDONNATEUR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInfosRejetOrdonnateur(InfosRejetOrdonnateurDto infosRejetOrdonnateur) {
    this.infosRejetOrdonnateur = infosRejetOrdonnateur;
  }

  public DemandeComptabilisationDto infosAnnulation(InfosAnnulationDto infosAnnulation) {
    
    this.infosAnnulation = infosAnnulation;
    return this;
  }

  /**
   * Get infosAnnulation
   * @return infosAnnulation
   **/
  @Nullable

  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_INFOS_ANNULATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public InfosAnnulationDto getInfosAnnulation() {
    return infosAnnulation;
  }


  // Jackson uses this setter when the incoming JSON has an "infosAnnulation" key. When the key is
  // absent, the field stays null.
  @JsonProperty(JSON_PROPERTY_INFOS_ANNULATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInfosAnnulation(InfosAnnulationDto infosAnnulation) {
    this.infosAnnulation = infosAnnulation;
  }

  // Fluent setter like the others. The value is optional and is written to JSON according to the
  // mapper's default inclusion setting.
  public DemandeComptabilisationDto numeroEmargement(String numeroEmargement) {

    this.numeroEmargement = numeroEmargement;
    return this;
  }

  /**
   * Indique le numéro d'émargement de l'écriture détail source de la DC (si la DC a été visée et uniquement valable pour les demandes de comptabilisations de type reprise)
   *
   * @return numeroEmargement
   **/
  @Nullable

  @ApiModelProperty(value = "Indique le numéro d'émargement de l'écriture détail source de la DC (si la DC a été visée et uniquement valable pour les demandes de comptabilisations de type reprise)")
  @JsonProperty(JSON_PROPERTY_NUMERO_EMARGEMENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getNumeroEmargement() {
    return numeroEmargement;
  }


  @JsonProperty(JSON_PROPERTY_NUMERO_EMARGEMENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setNumeroEmargement(String numeroEmargement) {
    this.numeroEmargement = numeroEmargement;
  }

  @Override
  public boolean equals(Object o) {
    // Shortcut for the case where both references point to the same object, which skips the field
    // comparisons.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a plain
    // DemandeComptabilisationDto, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DemandeComptabilisationDto demandeComptabilisation = (DemandeComptabilisationDto) o;
    // Compares all 24 fields with Objects.equals, which treats two nulls as equal. Lists compare
    // element by element and in order. BigDecimal.equals is scale-sensitive, so montant 1.0 and
    // 1.00 make the two objects unequal.
    return Objects.equals(this.numero, demandeComptabilisation.numero) &&
        Objects.equals(this.infosCreation, demandeComptabilisation.infosCreation) &&
        Objects.equals(this.infosValidation, demandeComptabilisation.infosValidation) &&
        Objects.equals(this.typeOperation, demandeComptabilisation.typeOperation) &&
        Objects.equals(this.infosVisa, demandeComptabilisation.infosVisa) &&
        Objects.equals(this.id, demandeComptabilisation.id) &&
        Objects.equals(this.numeroObjetGestion, demandeComptabilisation.numeroObjetGestion) &&
        Objects.equals(this.typeJournalEcriture, demandeComptabilisation.typeJournalEcriture) &&
        Objects.equals(this.motif, demandeComptabilisation.motif) &&
        Objects.equals(this.estAnnulable, demandeComptabilisation.estAnnulable) &&
        Objects.equals(this.etat, demandeComptabilisation.etat) &&
        Objects.equals(this.brouillards, demandeComptabilisation.brouillards) &&
        Objects.equals(this.type, demandeComptabilisation.type) &&
        Objects.equals(this.libelle, demandeComptabilisation.libelle) &&
        Objects.equals(this.entiteBudgetaireId, demandeComptabilisation.entiteBudgetaireId) &&
        Objects.equals(this.ecrituresDetailSources, demandeComptabilisation.ecrituresDetailSources) &&
        Objects.equals(this.ecritures, demandeComptabilisation.ecritures) &&
        Objects.equals(this.exercice, demandeComptabilisation.exercice) &&
        Objects.equals(this.typeImplementation, demandeComptabilisation.typeImplementation) &&
        Objects.equals(this.montant, demandeComptabilisation.montant) &&
        Objects.equals(this.infosRejetComptable, demandeComptabilisation.infosRejetComptable) &&
        Objects.equals(this.infosRejetOrdonnateur, demandeComptabilisation.infosRejetOrdonnateur) &&
        Objects.equals(this.infosAnnulation, demandeComptabilisation.infosAnnulation) &&
        Objects.equals(this.numeroEmargement, demandeComptabilisation.numeroEmargement);
  }

  @Override
  public int hashCode() {
    // Hashes the same 24 fields that equals compares, so equal objects get equal hashes. Changing
    // any field or list content after storing the object in a HashSet or HashMap changes its hash.
    return Objects.hash(numero, infosCreation, infosValidation, typeOperation, infosVisa, id, numeroObjetGestion, typeJournalEcriture, motif, estAnnulable, etat, brouillards, type, libelle, entiteBudgetaireId, ecrituresDetailSources, ecritures, exercice, typeImplementation, montant, infosRejetComptable, infosRejetOrdonnateur, infosAnnulation, numeroEmargement);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump, with each property on its own line, indented by four spaces under
    // a class header.
    StringBuilder sb = new StringBuilder();
    sb.append("class DemandeComptabilisationDto {\n");
    // Each value passes through toIndentedString, so a nested object's multi-line toString output
    // stays indented under its property name.
    sb.append("    numero: ").append(toIndentedString(numero)).append("\n");
    sb.append("    infosCreation: ").append(toIndentedString(infosCreation)).append("\n");
    sb.append("    infosValidation: ").append(toIndentedString(infosValidation)).append("\n");
    sb.append("    typeOperation: ").append(toIndentedString(typeOperation)).append("\n");
    sb.append("    infosVisa: ").append(toIndentedString(infosVisa)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    numeroObjetGestion: ").append(toIndentedString(numeroObjetGestion)).append("\n");
    sb.append("    typeJournalEcriture: ").append(toIndentedString(typeJournalEcriture)).append("\n");
    sb.append("    motif: ").append(toIndentedString(motif)).append("\n");
    sb.append("    estAnnulable: ").append(toIndentedString(estAnnulable)).append("\n");
    sb.append("    etat: ").append(toIndentedString(etat)).append("\n");
    sb.append("    brouillards: ").append(toIndentedString(brouillards)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    libelle: ").append(toIndentedString(libelle)).append("\n");
    sb.append("    entiteBudgetaireId: ").append(toIndentedString(entiteBudgetaireId)).append("\n");
    sb.append("    ecrituresDetailSources: ").append(toIndentedString(ecrituresDetailSources)).append("\n");
    sb.append("    ecritures: ").append(toIndentedString(ecritures)).append("\n");
    sb.append("    exercice: ").append(toIndentedString(exercice)).append("\n");
    sb.append("    typeImplementation: ").append(toIndentedString(typeImplementation)).append("\n");
    sb.append("    montant: ").append(toIndentedString(montant)).append("\n");
    sb.append("    infosRejetComptable: ").append(toIndentedString(infosRejetComptable)).append("\n");
    sb.append("    infosRejetOrdonnateur: ").append(toIndentedString(infosRejetOrdonnateur)).append("\n");
    sb.append("    numeroEmargement: ").append(toIndentedString(numeroEmargement)).append("\n");
    // Closes the block at the outer indentation level, so an enclosing object's toIndentedString
    // can shift it inward as a whole.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Handles null before calling toString, and prints it as the word null. Without this check, an
    // unset field would throw NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so a nested value "a\nb" becomes "a\n    b". The first
    // line stays where it is, because it follows the property label on the same line.
    return o.toString().replace("\n", "\n    ");
  }
}
