/*
 * Holds one source detail line of an accounting entry as a mutable JSON data object with eleven
 * fields. Four of them are numeric references (exercice, numero, id, index), four are text
 * (codeGestion, libelleCompte, numeroCompte, libelle) and three are amounts (debit, credit,
 * resteAEmarger). For each field there is a fluent method that assigns it and returns this, plus a
 * getter and setter that Jackson binds through the JSON_PROPERTY constants. Every field is
 * declared required and always written, even when null. equals, hashCode and toString walk all
 * eleven fields, so a new field must be added to each of them and to the property order.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * The property order controls only the sequence of fields in the output: the four numeric
 * references first, then the account data, then the amounts with debit before credit. On input,
 * Jackson matches by name and accepts any order.
 */
@ApiModel(description = "écriture détail source")
@JsonPropertyOrder({EcritureDetailSourceDto.JSON_PROPERTY_EXERCICE, EcritureDetailSourceDto.JSON_PROPERTY_NUMERO, EcritureDetailSourceDto.JSON_PROPERTY_ID, EcritureDetailSourceDto.JSON_PROPERTY_INDEX, EcritureDetailSourceDto.JSON_PROPERTY_CODE_GESTION, EcritureDetailSourceDto.JSON_PROPERTY_LIBELLE_COMPTE, EcritureDetailSourceDto.JSON_PROPERTY_NUMERO_COMPTE, EcritureDetailSourceDto.JSON_PROPERTY_LIBELLE, EcritureDetailSourceDto.JSON_PROPERTY_DEBIT, EcritureDetailSourceDto.JSON_PROPERTY_CREDIT, EcritureDetailSourceDto.JSON_PROPERTY_RESTE_A_EMARGER})

@JsonTypeName("ecriture-detail-source")
public class EcritureDetailSourceDto {
    // The JSON_PROPERTY constants are shared by the property order and by both accessors of each
    // field. Changing one constant renames the field on the wire for reading and writing alike.
    public static final String JSON_PROPERTY_EXERCICE = "exercice";
    // The numeric fields use boxed types, so they can hold null when no value was set. Unboxing
    // one of them, as in int y = dto.getExercice(), throws NullPointerException in that case.
    private Integer exercice;

    public static final String JSON_PROPERTY_NUMERO = "numero";
    private Long numero;

    public static final String JSON_PROPERTY_ID = "id";
    private Long id;

    public static final String JSON_PROPERTY_INDEX = "index";
    // Although the field is called index, it is an ordinary Integer value. Nothing here bounds it
    // or ties it to a position in any collection.
    private Integer index;

    public static final String JSON_PROPERTY_CODE_GESTION = "codeGestion";
    private String codeGestion;

    public static final String JSON_PROPERTY_LIBELLE_COMPTE = "libelleCompte";
    private String libelleCompte;

    public static final String JSON_PROPERTY_NUMERO_COMPTE = "numeroCompte";
    private String numeroCompte;

    public static final String JSON_PROPERTY_LIBELLE = "libelle";
    private String libelle;

    // The amounts are BigDecimal, so they keep whatever scale the JSON or the caller supplied, for
    // example 12.5 or 12.50. That scale is carried through to equals, hashCode and toString.
    public static final String JSON_PROPERTY_DEBIT = "debit";
    private BigDecimal debit;

    public static final String JSON_PROPERTY_CREDIT = "credit";
    private BigDecimal credit;

    public static final String JSON_PROPERTY_RESTE_A_EMARGER = "resteAEmarger";
    private BigDecimal resteAEmarger;

    // This fluent setter assigns the field the same way setExercice does, but returns this for
    // chaining. For example, new EcritureDetailSourceDto().exercice(y).numero(n).id(i) fills three
    // fields in one expression. Every fluent method in the class follows this pattern.
    public EcritureDetailSourceDto exercice(Integer exercice) {
        this.exercice = exercice;
        return this;
    }

     /**
     * exercice
     * @return exercice
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_EXERCICE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "exercice")

    public Integer getExercice() {
        // @Nonnull and required = true only describe the contract for callers and for the API
        // documentation. This getter returns null if the field was never set, and ALWAYS inclusion
        // then writes exercice: null.
        return exercice;
    }


    // Jackson uses this setter when deserializing. A property missing from the input is simply not
    // set, so the field stays null on a freshly created instance.
    @JsonProperty(JSON_PROPERTY_EXERCICE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setExercice(Integer exercice) {
        this.exercice = exercice;
    }


    public EcritureDetailSourceDto numero(Long numero) {
        this.numero = numero;
        return this;
    }

     /**
     * numéro
     * @return numero
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_NUMERO)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "numéro")

    public Long getNumero() {
        return numero;
    }


    @JsonProperty(JSON_PROPERTY_NUMERO)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setNumero(Long numero) {
        this.numero = numero;
    }


    public EcritureDetailSourceDto id(Long id) {
        this.id = id;
        return this;
    }

     /**
     * identifiant
     * @return id
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "identifiant")

    public Long getId() {
        return id;
    }


    @JsonProperty(JSON_PROPERTY_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setId(Long id) {
        this.id = id;
    }


    public EcritureDetailSourceDto index(Integer index) {
        this.index = index;
        return this;
    }

     /**
     * index
     * @return index
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_INDEX)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "index")

    public Integer getIndex() {
        return index;
    }


    @JsonProperty(JSON_PROPERTY_INDEX)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setIndex(Integer index) {
        this.index = index;
    }


    public EcritureDetailSourceDto codeGestion(String codeGestion) {
        this.codeGestion = codeGestion;
        return this;
    }

     /**
     * code gestion
     * @return codeGestion
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_CODE_GESTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "code gestion")

    public String getCodeGestion() {
        return codeGestion;
    }


    @JsonProperty(JSON_PROPERTY_CODE_GESTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setCodeGestion(String codeGestion) {
        this.codeGestion = codeGestion;
    }


    public EcritureDetailSourceDto libelleCompte(String libelleCompte) {
        this.libelleCompte = libelleCompte;
        return this;
    }

     /**
     * Libellé imputation
     * @return libelleCompte
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_LIBELLE_COMPTE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "Libellé imputation")

    public String getLibelleCompte() {
        return libelleCompte;
    }


    @JsonProperty(JSON_PROPERTY_LIBELLE_COMPTE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setLibelleCompte(String libelleCompte) {
        this.libelleCompte = libelleCompte;
    }


    public EcritureDetailSourceDto numeroCompte(String numeroCompte) {
        this.numeroCompte = numeroCompte;
        return this;
    }

     /**
     * numéro compte
     * @return numeroCompte
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_NUMERO_COMPTE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "numéro compte")

    public String getNumeroCompte() {
        return numeroCompte;
    }


    @JsonProperty(JSON_PROPERTY_NUMERO_COMPTE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setNumeroCompte(String numeroCompte) {
        this.numeroCompte = numeroCompte;
    }


    public EcritureDetailSourceDto libelle(String libelle) {
        this.libelle = libelle;
        return this;
    }

     /**
     * libellé
     * @return libelle
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_LIBELLE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "libellé")

    public String getLibelle() {
        return libelle;
    }


    @JsonProperty(JSON_PROPERTY_LIBELLE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }


    public EcritureDetailSourceDto debit(BigDecimal debit) {
        this.debit = debit;
        return this;
    }

     /**
     * Montant Débit
     * @return debit
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_DEBIT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "Montant Débit")

    public BigDecimal getDebit() {
        return debit;
    }


    @JsonProperty(JSON_PROPERTY_DEBIT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setDebit(BigDecimal debit) {
        this.debit = debit;
    }


    public EcritureDetailSourceDto credit(BigDecimal credit) {
        this.credit = credit;
        return this;
    }

     /**
     * Montant crédit
     * @return credit
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_CREDIT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "Montant crédit")

    public BigDecimal getCredit() {
        return credit;
    }


    @JsonProperty(JSON_PROPERTY_CREDIT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }


    public EcritureDetailSourceDto resteAEmarger(BigDecimal resteAEmarger) {
        this.resteAEmarger = resteAEmarger;
        return this;
    }

     /**
     * reste à émarger
     * @return resteAEmarger
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_RESTE_A_EMARGER)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "reste à émarger")

    public BigDecimal getResteAEmarger() {
        return resteAEmarger;
    }


    @JsonProperty(JSON_PROPERTY_RESTE_A_EMARGER)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setResteAEmarger(BigDecimal resteAEmarger) {
        this.resteAEmarger = resteAEmarger;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means no subclass instance is ever equal
        // to this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EcritureDetailSourceDto ecritureDetailSource = (EcritureDetailSourceDto) o;
        // This compares all eleven fields with Objects.equals, where null equals null. Amounts
        // that differ only in scale are unequal: a debit of 5.0 against 5.00 makes two otherwise
        // identical lines unequal.
        return Objects.equals(this.exercice, ecritureDetailSource.exercice) &&
                Objects.equals(this.numero, ecritureDetailSource.numero) &&
                Objects.equals(this.id, ecritureDetailSource.id) &&
                Objects.equals(this.index, ecritureDetailSource.index) &&
                Objects.equals(this.codeGestion, ecritureDetailSource.codeGestion) &&
                Objects.equals(this.libelleCompte, ecritureDetailSource.libelleCompte) &&
                Objects.equals(this.numeroCompte, ecritureDetailSource.numeroCompte) &&
                Objects.equals(this.libelle, ecritureDetailSource.libelle) &&
                Objects.equals(this.debit, ecritureDetailSource.debit) &&
                Objects.equals(this.credit, ecritureDetailSource.credit) &&
                Objects.equals(this.resteAEmarger, ecritureDetailSource.resteAEmarger);
    }

    @Override
    public int hashCode() {
        // This hashes the same eleven fields that equals compares, so equal instances hash alike.
        // Changing any field while the object is a key in a hash-based collection moves it to a
        // different bucket, and lookups then miss it.
        return Objects.hash(exercice, numero, id, index, codeGestion, libelleCompte, numeroCompte, libelle, debit, credit, resteAEmarger);
    }


    @Override
    public String toString() {
        // This produces a multi-line text with one field per line, indented by four spaces, for
        // logs and debugging. It is not the JSON representation.
        StringBuilder sb = new StringBuilder();
        sb.append("class EcritureDetailSourceDto {\n");
        sb.append("    exercice: ").append(toIndentedString(exercice)).append("\n");
        sb.append("    numero: ").append(toIndentedString(numero)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    index: ").append(toIndentedString(index)).append("\n");
        sb.append("    codeGestion: ").append(toIndentedString(codeGestion)).append("\n");
        sb.append("    libelleCompte: ").append(toIndentedString(libelleCompte)).append("\n");
        sb.append("    numeroCompte: ").append(toIndentedString(numeroCompte)).append("\n");
        sb.append("    libelle: ").append(toIndentedString(libelle)).append("\n");
        sb.append("    debit: ").append(toIndentedString(debit)).append("\n");
        sb.append("    credit: ").append(toIndentedString(credit)).append("\n");
        sb.append("    resteAEmarger: ").append(toIndentedString(resteAEmarger)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    // A null field prints as the text null instead of throwing. For a non-null value, every line
    // break in its toString is followed by four extra spaces, so multi-line values stay aligned
    // under their field name.
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
