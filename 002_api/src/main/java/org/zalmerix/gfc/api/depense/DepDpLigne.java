/*
 * Data holder for one line belonging to a DepDp, carrying amounts, VAT, attribution and exercice
 * ids, the DepDp number, a state code and the users recorded at each decision. The is...
 * predicates match the state code against TypeEtat.TypeEtatEnum codes. Two derived getters build
 * display text: one gives a user name tagged by step, the other gives the number tagged when the
 * libelle marks an advance. The *_KEY constants hold property names that match the getters,
 * including the derived ones.
 */
package org.zalmerix.gfc.api.depense;

import java.math.BigDecimal;
import java.util.Objects;

import org.zalmerix.gfc.api.ModePaiement;
import org.zalmerix.gfc.api.TypeApplication;
import org.zalmerix.gfc.api.TypeEtat;
import org.zalmerix.gfc.api.Utilisateur;
import org.zalmerix.grhum.modele.Individu;

public class DepDpLigne {
    /**
     * Each key is the property name of a getter on this class. For example, getNumeroAvecSuffixe
     * answers NUM_AVEC_SUFFIXE_KEY and getNomPrenomUtilisateurSelonEtat answers
     * NOM_PRENOM_UTILISATEUR_SELON_ETAT_KEY.
     */
    public static final String NUM_DP_KEY = "numDepDp";
    public static final String NUM_AVEC_SUFFIXE_KEY = "numeroAvecSuffixe";
    public static final String ETAT_KEY = "etat";
    public static final String DATE_CREATION_KEY = "dateCreation";
    public static final String DATE_VISA_OU_REJET_COMPT_KEY = "dateVisaOuRejetComptable";
    public static final String DATE_VALID_OU_REFUS_ORDO_KEY = "dateValidOuRefusOrdo";
    public static final String NOM_PRENOM_UTILISATEUR_SELON_ETAT_KEY = "nomPrenomUtilisateurSelonEtat";
    public static final String MODE_PAIEMENT_KEY = "modePaiement";
    /**
     * The trailing space is part of the prefix. A libelle "AVANCE frais" matches, while "AVANCE"
     * alone or "AVANCES..." does not.
     */
    public static final String PREFIX_AVANCE = "AVANCE ";

    private Long idAttribution;
	private Long idCodeExercice;
	private Long idDepDp;
    private Long idDepFacture;
	private String numDepDp;
	private Long id;
	private String libelle;
	private BigDecimal montantHt;
	private BigDecimal quantite;
	private BigDecimal tauxTva;
	private Long idTva;
	/**
	 * Both a TypeApplication object and a free-text type are held, and neither is checked against
	 * DepDpLigneType here.
	 */
	private TypeApplication typeApplication;
	private String type;
    private Long persId;
    private Long version;
    private ModePaiement modePaiement;
    private String dateCreation;
    private String dateValidOuRefusOrdo;
    private String dateVisaOuRejetComptable;
    private Utilisateur utilisateurValidOuRefusOrdo;
    private Utilisateur utilisateurVisaOuRejetComptable;
    /**
     * Holds the state code text, not an id. The predicates compare it with enum codes exactly, so
     * it must be spelled the same way, e.g. "A VALIDER" with a space.
     */
    private String etat;

    public DepDpLigne() {}

    public DepDpLigne(Long id) {this.id = id;}

	public Long getIdAttribution() {return idAttribution;}
	public void setIdAttribution(Long idAttribution) {this.idAttribution = idAttribution;}

	public Long getIdCodeExercice() {return idCodeExercice;}
	public void setIdCodeExercice(Long idCodeExercice) {this.idCodeExercice = idCodeExercice;}

	public Long getIdDepDp() {return idDepDp;}
	public void setIdDepDp(Long idDepDp) {this.idDepDp = idDepDp;}

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}

	public String getLibelle() {return libelle;}
	public void setLibelle(String libelle) {this.libelle = libelle;}

	public BigDecimal getMontantHt() {return montantHt;}
	public void setMontantHt(BigDecimal montantHt) {this.montantHt = montantHt;}

	public BigDecimal getQuantite() {return quantite;}
	public void setQuantite(BigDecimal quantite) {this.quantite = quantite;}

	public BigDecimal getTauxTva() {return tauxTva;}
	public void setTauxTva(BigDecimal tauxTva) {this.tauxTva = tauxTva;}

	public Long getIdTva() {return idTva;}
	public void setIdTva(Long idTva) {this.idTva = idTva;}

	public TypeApplication getTypeApplication() {return typeApplication;}
	public void setTypeApplication(TypeApplication typeApplication) {this.typeApplication = typeApplication;}

	public String getType() {return type;}
	public void setType(String type) {this.type = type;}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
		DepDpLigne that = (DepDpLigne) o;
        // Equality and hash rest only on id, so lines with null ids are equal to one another.
        return Objects.equals(id, that.id);
    }
    @Override
    public int hashCode() {return Objects.hash(id);}

	public String getNumDepDp() {return numDepDp;}
	public void setNumDepDp(String numDepDp) {this.numDepDp = numDepDp;}

    public Long getPersId() {return persId;}
    public void setPersId(Long persId) {this.persId = persId;}

    public Long getVersion() {return version;}
    public void setVersion(Long version) {this.version = version;}

    public ModePaiement getModePaiement() {return modePaiement;}

    public String getDateValidOuRefusOrdo() {return dateValidOuRefusOrdo;}

    public String getDateVisaOuRejetComptable() {return dateVisaOuRejetComptable;}

    public Utilisateur getUtilisateurValidOuRefusOrdo() {return utilisateurValidOuRefusOrdo;}

    public Utilisateur getUtilisateurVisaOuRejetComptable() {return utilisateurVisaOuRejetComptable;}

    public void setModePaiement(ModePaiement modePaiement) {this.modePaiement = modePaiement;}

    public void setDateValidOuRefusOrdo(String dateValidOuRefusOrdo) {this.dateValidOuRefusOrdo = dateValidOuRefusOrdo;}

    public void setDateVisaOuRejetComptable(String dateVisaOuRejetComptable) {this.dateVisaOuRejetComptable = dateVisaOuRejetComptable;}

    public void setUtilisateurValidOuRefusOrdo(Utilisateur utilisateurValidOuRefusOrdo) {this.utilisateurValidOuRefusOrdo = utilisateurValidOuRefusOrdo;}

    public void setUtilisateurVisaOuRejetComptable(Utilisateur utilisateurVisaOuRejetComptable) {this.utilisateurVisaOuRejetComptable = utilisateurVisaOuRejetComptable;}

    public String getEtat() {return etat;}
    public void setEtat(String etat) {this.etat = etat;}

    public Long getIdDepFacture() {return idDepFacture;}
    public void setIdDepFacture(Long idDepFacture) {this.idDepFacture = idDepFacture;}

    public String getDateCreation() {return dateCreation;}
    public void setDateCreation(String dateCreation) {this.dateCreation = dateCreation;}

    /**
     * Uses case-sensitive equality called on the constant, so a null etat gives false rather than
     * an exception.
     */
    public boolean isAValider() {
        return TypeEtat.TypeEtatEnum.A_VALIDER.getCode().equals(etat);
    }
    public boolean isValide() {
        return TypeEtat.TypeEtatEnum.VALIDE.getCode().equals(etat);
    }
    public boolean isVisee() {
        return TypeEtat.TypeEtatEnum.VISE.getCode().equals(etat);
    }
    public boolean isPayee() {
        return TypeEtat.TypeEtatEnum.PAYE.getCode().equals(etat);
    }
    /**
     * True for every state other than VISE and PAYE, including null, the rejected states,
     * PAYE_PARTIELLEMENT and ANNULE.
     */
    public boolean isEtatAvantVisa() {
        return !isVisee() && !isPayee();
    }
    /**
     * Each of the three rejection codes has its own predicate and none matches another, so isRejet
     * is false for REJETE_AGENT_COMPTABLE.
     */
    public boolean isRejetComptable() {
        return TypeEtat.TypeEtatEnum.REJETE_AGENT_COMPTABLE.getCode().equals(etat);
    }
    public boolean isRejet() {
        return TypeEtat.TypeEtatEnum.REJETE.getCode().equals(etat);
    }
    public boolean isRejetOrdonnateur() {
        return TypeEtat.TypeEtatEnum.REJETE_ORDONNATEUR.getCode().equals(etat);
    }

    /**
     * The comptable decision user takes precedence over the ordonnateur one. If the comptable user
     * is set but has no Individu, the result is empty and the ordonnateur user is not tried. With
     * nomUsuel "X" and prenom "Y" on the comptable user, the result is "X Y (Visa)". A null name
     * part prints as "null".
     */
    public String getNomPrenomUtilisateurSelonEtat() {
        Individu ind = null;
        String label = null;
        if (utilisateurVisaOuRejetComptable != null) {
            ind = utilisateurVisaOuRejetComptable.getIndividu();
            label = " (Visa)";
        } else if (utilisateurValidOuRefusOrdo != null) {
            ind = utilisateurValidOuRefusOrdo.getIndividu();
            label = " (Création)";
        }
        return ind != null ? ind.getNomUsuel() + " " + ind.getPrenom() + label : "";
    }

    /**
     * Advance lines are recognised only by the libelle prefix. For numDepDp "12" and libelle
     * "AVANCE frais" the result is "12 (Avance)". A null numDepDp gives "null (Avance)" in that
     * case and null otherwise.
     */
    public String getNumeroAvecSuffixe() {
        final String numero = getNumDepDp();
        final String libelle = getLibelle();
        if (libelle != null && libelle.startsWith(PREFIX_AVANCE)) {
            return numero + " (Avance)";
        }
        return numero;
    }
}
