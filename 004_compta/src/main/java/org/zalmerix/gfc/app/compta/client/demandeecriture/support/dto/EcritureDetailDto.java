/*
 * Holds one detail line of an accounting entry as a mutable JSON data object with eight fields.
 * Each field has a fluent method that sets it and returns the same instance for chaining, plus a
 * getter and setter that Jackson binds through the property-name constants. Every field except
 * idOperation is written even when null. equals, hashCode and toString all walk the same eight
 * fields, so a new field must be added to each of them and to the property order.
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
import javax.annotation.Nullable;

/**
 * The property order fixes the sequence of fields in the JSON output, with credit before debit. It
 * has no effect on reading, where Jackson matches properties by name.
 */
@ApiModel(description = "écriture détail générée lors du visa de la DC")
@JsonPropertyOrder({EcritureDetailDto.JSON_PROPERTY_NUMERO_COMPTE, EcritureDetailDto.JSON_PROPERTY_LIBELLE, EcritureDetailDto.JSON_PROPERTY_CODE_GESTION, EcritureDetailDto.JSON_PROPERTY_CREDIT, EcritureDetailDto.JSON_PROPERTY_DEBIT, EcritureDetailDto.JSON_PROPERTY_LIBELLE_COMPTE, EcritureDetailDto.JSON_PROPERTY_ID_OPERATION, EcritureDetailDto.JSON_PROPERTY_RESTE_A_EMARGER})

@JsonTypeName("ecriture-detail")
public class EcritureDetailDto {
    // Each JSON_PROPERTY constant is the only place the wire name is written. The getter, the
    // setter and the property order all refer to it, so renaming a JSON field means changing only
    // the constant.
    public static final String JSON_PROPERTY_NUMERO_COMPTE = "numeroCompte";
    private String numeroCompte;

    public static final String JSON_PROPERTY_LIBELLE = "libelle";
    private String libelle;

    public static final String JSON_PROPERTY_CODE_GESTION = "codeGestion";
    private String codeGestion;

    public static final String JSON_PROPERTY_CREDIT = "credit";
    private BigDecimal credit;

    public static final String JSON_PROPERTY_DEBIT = "debit";
    private BigDecimal debit;

    public static final String JSON_PROPERTY_LIBELLE_COMPTE = "libelleCompte";
    private String libelleCompte;

    public static final String JSON_PROPERTY_ID_OPERATION = "idOperation";
    // This is the only field not declared as required, and it holds a nested DTO. Its JSON shape,
    // its equality and its text form come from that type.
    private IdentifiantOperationDto idOperation;

    public static final String JSON_PROPERTY_RESTE_A_EMARGER = "resteAEmarger";
    private BigDecimal resteAEmarger;

    // This fluent setter assigns the field exactly as setNumeroCompte does but returns this, so a
    // line can be built in one expression, such as new
    // EcritureDetailDto().numeroCompte(n).libelle(l).credit(c). The other fluent methods follow
    // the same pattern.
    public EcritureDetailDto numeroCompte(String numeroCompte) {
        this.numeroCompte = numeroCompte;
        return this;
    }

     /**
     * numéro compte (imputation sur gfc-Compta)
     * @return numeroCompte
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_NUMERO_COMPTE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "numéro compte (imputation sur gfc-Compta)")

    public String getNumeroCompte() {
        // Nothing in this class enforces @Nonnull. An instance built without this field returns
        // null here, and because inclusion is ALWAYS, the JSON carries numeroCompte: null.
        return numeroCompte;
    }


    // Jackson calls this setter when reading JSON. If the property is absent from the input, the
    // field keeps its prior value, which is null on a fresh instance.
    @JsonProperty(JSON_PROPERTY_NUMERO_COMPTE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setNumeroCompte(String numeroCompte) {
        this.numeroCompte = numeroCompte;
    }


    public EcritureDetailDto libelle(String libelle) {
        this.libelle = libelle;
        return this;
    }

     /**
     * libelle
     * @return libelle
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_LIBELLE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "libelle")

    public String getLibelle() {
        return libelle;
    }


    @JsonProperty(JSON_PROPERTY_LIBELLE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }


    public EcritureDetailDto codeGestion(String codeGestion) {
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


    public EcritureDetailDto credit(BigDecimal credit) {
        this.credit = credit;
        return this;
    }

     /**
     * montant crédit
     * @return credit
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_CREDIT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "montant crédit")

    public BigDecimal getCredit() {
        return credit;
    }


    @JsonProperty(JSON_PROPERTY_CREDIT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }


    public EcritureDetailDto debit(BigDecimal debit) {
        this.debit = debit;
        return this;
    }

     /**
     * montant débit
     * @return debit
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_DEBIT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "montant débit")

    public BigDecimal getDebit() {
        return debit;
    }


    @JsonProperty(JSON_PROPERTY_DEBIT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setDebit(BigDecimal debit) {
        this.debit = debit;
    }


    public EcritureDetailDto libelleCompte(String libelleCompte) {
        this.libelleCompte = libelleCompte;
        return this;
    }

     /**
     * libellé compte (libellé imputation sur gfc-Compta)
     * @return libelleCompte
    **/
    @Nonnull

    @JsonProperty(JSON_PROPERTY_LIBELLE_COMPTE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @ApiModelProperty(required = true, value = "libellé compte (libellé imputation sur gfc-Compta)")

    public String getLibelleCompte() {
        return libelleCompte;
    }


    @JsonProperty(JSON_PROPERTY_LIBELLE_COMPTE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setLibelleCompte(String libelleCompte) {
        this.libelleCompte = libelleCompte;
    }


    public EcritureDetailDto idOperation(IdentifiantOperationDto idOperation) {
        this.idOperation = idOperation;
        return this;
    }

     /**
     * Get idOperation
     * @return idOperation
    **/
    @Nullable

    @JsonProperty(JSON_PROPERTY_ID_OPERATION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    @ApiModelProperty(value = "")

    public IdentifiantOperationDto getIdOperation() {
        return idOperation;
    }


    // USE_DEFAULTS on both accessors lets the ObjectMapper's global inclusion setting decide
    // whether a null idOperation is written or omitted.
    @JsonProperty(JSON_PROPERTY_ID_OPERATION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setIdOperation(IdentifiantOperationDto idOperation) {
        this.idOperation = idOperation;
    }


    public EcritureDetailDto resteAEmarger(BigDecimal resteAEmarger) {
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
        // Using getClass rather than instanceof means no subclass instance ever equals an
        // EcritureDetailDto, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EcritureDetailDto ecritureDetail = (EcritureDetailDto) o;
        // Objects.equals treats two nulls as equal. BigDecimal equality checks scale as well as
        // value, so two lines with credits of 10.0 and 10.00 are unequal.
        return Objects.equals(this.numeroCompte, ecritureDetail.numeroCompte) &&
                Objects.equals(this.libelle, ecritureDetail.libelle) &&
                Objects.equals(this.codeGestion, ecritureDetail.codeGestion) &&
                Objects.equals(this.credit, ecritureDetail.credit) &&
                Objects.equals(this.debit, ecritureDetail.debit) &&
                Objects.equals(this.libelleCompte, ecritureDetail.libelleCompte) &&
                Objects.equals(this.idOperation, ecritureDetail.idOperation) &&
                Objects.equals(this.resteAEmarger, ecritureDetail.resteAEmarger);
    }

    @Override
    public int hashCode() {
        // This hashes exactly the fields that equals compares, so equal instances get equal
        // hashes. The fields are mutable, so changing one while the instance sits in a HashSet or
        // is used as a HashMap key strands it in the wrong bucket.
        return Objects.hash(numeroCompte, libelle, codeGestion, credit, debit, libelleCompte, idOperation, resteAEmarger);
    }


    @Override
    public String toString() {
        // This builds a readable multi-line dump with one field per line, not the JSON form.
        StringBuilder sb = new StringBuilder();
        sb.append("class EcritureDetailDto {\n");
        sb.append("    numeroCompte: ").append(toIndentedString(numeroCompte)).append("\n");
        sb.append("    libelle: ").append(toIndentedString(libelle)).append("\n");
        sb.append("    codeGestion: ").append(toIndentedString(codeGestion)).append("\n");
        sb.append("    credit: ").append(toIndentedString(credit)).append("\n");
        sb.append("    debit: ").append(toIndentedString(debit)).append("\n");
        sb.append("    libelleCompte: ").append(toIndentedString(libelleCompte)).append("\n");
        sb.append("    idOperation: ").append(toIndentedString(idOperation)).append("\n");
        sb.append("    resteAEmarger: ").append(toIndentedString(resteAEmarger)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    // A null value prints as the text null. Every line break inside a nested value's toString gets
    // four more spaces, so an idOperation that prints as lines a and b appears as a, followed by
    // an indented b.
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
