/*
 * Maps each administrative state to a display label and a numeric identifier, and resolves a
 * constant back from either value. Each constant passes both values as strings, and the
 * constructor parses the identifier into a Long once, when the enum is initialised. The two static
 * finders scan values() in declaration order and return the first exact match. They return null
 * when the argument is null or when nothing matches.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin;

/**
 * Type etat
 */
public enum TypeEtat {
  
  /**
   * Most labels swap underscores for spaces, but some keep underscores and a few are lower case,
   * so a lookup by label needs the exact text given here.
   */
  ACCEPTE("ACCEPTE", "401"), 
  ACHAT_A_VISER("ACHAT A VISER", "601"), 
  ACHAT_REFUSE("ACHAT REFUSE", "602"), 
  ALERTE("ALERTE", "14"), 
  ANNULE("ANNULE", "2"), 
  ANNULEE("ANNULEE", "207"), 
  ATTENTE_VISA_TITRE("ATTENTE VISA TITRE", "807"), 
  AUCUN("AUCUN", "18"), 
  AUCUNE("AUCUNE", "19"), 
  A_CERTIFIER("A CERTIFIER", "701"), 
  A_CONTROLER("A CONTROLER", "406"), 
  A_DEPOSER("A DEPOSER", "808"), 
  A_RECONTROLER("A RECONTROLER", "407"), 
  A_RECYCLER("A RECYCLER", "405"), 
  A_VALIDER("A VALIDER", "7"), 
  BLOCAGE("BLOCAGE", "15"), 
  CALCULE("CALCULE", "103"), 
  CERTIFIE("CERTIFIE", "702"), 
  CLOS("CLOS", "211"), 
  CLOTURE("CLOTURE", "102"), 
  CONTROLE("CONTROLE", "101"), 
  CONTROLEE("CONTROLEE", "108"), 
  CREE("CREE", "800"), 
  DEPENSES("DEPENSES", "21"), 
  DEPOSE("DEPOSE", "812"), 
  DEPOT_ECHEC("DEPOT ECHEC", "811"), 
  DEPOT_EN_COURS("DEPOT EN COURS", "809"), 
  DEPOT_REJET("DEPOT REJET", "810"), 
  DESACTIVE_ORDONNATEUR("DESACTIVE_ORDONNATEUR", "230"), 
  ENCAISSE("ENCAISSE", "813"), 
  ENGAGE("ENGAGE", "208"), 
  ENGAGEE("ENGAGEE", "204"), 
  EN_ATTENTE("EN ATTENTE", "6"), 
  EN_COURS("EN COURS", "100"), 
  FLECHEE("FLECHEE", "501"), 
  GLOBALISEE("GLOBALISEE", "500"), 
  IDEM_PARENT("IDEM PARENT", "22"), 
  INTEGRE("INTEGRE", "822"), 
  LIQUIDE("LIQUIDE", "403"), 
  MODIFICATION_A_VALIDER("MODIFICATION_A_VALIDER", "213"), 
  MODIFICATION_EN_COURS("MODIFICATION_EN_COURS", "212"), 
  N("N", "201"), 
  NE_RIEN_FAIRE("NE RIEN FAIRE", "13"), 
  NON("NON", "4"), 
  NON_RENSEIGNEE("NON RENSEIGNEE", "106"), 
  O("O", "200"), 
  OPERATION_DECAISSABLE("OPERATION DECAISSABLE", "11"), 
  OPERATION_NON_DECAISSABLE("OPERATION NON DECAISSABLE", "12"), 
  OUI("OUI", "3"), 
  PART_ENGAGEE("PART_ENGAGEE", "203"), 
  PART_SOLDE("PART_SOLDE", "209"), 
  PART_SOLDEE("PART_SOLDEE", "205"), 
  PAYE("PAYE", "225"), 
  PAYE_DPC_PAIEMENT_VISA_EN_COURS("PAYE_DPC_PAIEMENT_VISA_EN_COURS", "816"), 
  PAYE_DPC_VISA_VISA_EN_COURS("PAYE_DPC_VISA_VISA_EN_COURS", "815"), 
  PAYE_PARTIELLEMENT("PAYE_PARTIELLEMENT", "226"), 
  PAYE_TRAIN_PAYE_VISA_EN_COURS("PAYE_TRAIN_PAYE_VISA_EN_COURS", "814"), 
  PRECOMMANDE("PRECOMMANDE", "202"), 
  PREPARATION("PREPARATION", "300"), 
  RECETTES("RECETTES", "20"), 
  REFUSE("REFUSE", "703"), 
  REJETE("REJETE", "402"), 
  REJETE_AGENT_COMPTABLE("REJETE_AGENT_COMPTABLE", "223"), 
  REJETE_ORDONNATEUR("REJETE_ORDONNATEUR", "222"), 
  SAISIE_EN_COURS("SAISIE EN COURS", "600"), 
  SOLDE("SOLDE", "210"), 
  SOLDEE("SOLDEE", "206"), 
  SUPPRIME("SUPPRIME", "5"), 
  /**
   * Lower-case label: findByLibelle("SUR BUDGET EXERCICE") returns null because matching is
   * case-sensitive.
   */
  SUR_BUDGET_EXERCICE("sur budget exercice", "221"), 
  SUR_EXTOURNE("sur extourne", "220"), 
  SUSPENDU("SUSPENDU", "404"), 
  TERMINE("TERMINE", "818"), 
  TITRE_CREE("TITRE_CREE", "806"), 
  TITRE_PARTIELLEMENT_RECOUVRE("TITRE_PARTIELLEMENT_RECOUVRE", "817"), 
  TITRE_PARTIELLEMENT_SOLDE("TITRE_PARTIELLEMENT_SOLDE", "819"), 
  TITRE_RECOUVRE("TITRE_RECOUVRE", "805"), 
  TITRE_REJETE("TITRE_REJETE", "804"), 
  TITRE_REMBOURSE("TITRE_REMBOURSE", "821"), 
  TITRE_SOLDE("TITRE_SOLDE", "820"), 
  TITRE_VALIDE("TITRE_VALIDE", "802"), 
  TITRE_VISE("TITRE_VISE", "803"), 
  TOUS("TOUS", "17"), 
  TOUTES("TOUTES", "16"), 
  TRAITE("TRAITE", "105"), 
  VALIDE("VALIDE", "1"), 
  VALIDEE("VALIDEE", "109"), 
  VEROUILLEE("VEROUILLEE", "107"), 
  VISE("VISE", "224"), 
  VOTE("VOTE", "104");
  
  /**
   * Exact text that findByLibelle matches against; set once in the constructor.
   */
  private String libelle;
  
  /**
   * Parsed from the constant's string argument and compared by findById with Long.equals.
   */
  private Long id;
  
  /**
   * 
   * @param libelle Libelle
   * @param id Id
   */
  private TypeEtat(final String libelle, final String

  id) {
    this.libelle = libelle == null ? null : String.valueOf(libelle);
    // Long.valueOf throws NumberFormatException for a non-numeric string, which would make the
    // enum fail to initialise; for ACCEPTE, "401" becomes 401L.
    this.id = id == null ? null : Long.valueOf(id);
  }
  
  /**
   * @return Libelle
   */
  public String getLibelle() {
    return libelle;
  }
  
  /**
   * @param libelle Libelle
   * @return type etat
   */
  public static TypeEtat findByLibelle(final String libelle) {
    // A null label returns null at once, without scanning.
    if (libelle == null) {
      return null;
    }
    for (final TypeEtat v : values()) {
      // Exact String.equals: "EN ATTENTE" finds EN_ATTENTE, while "EN_ATTENTE" matches nothing and
      // the method returns null.
      if (v.getLibelle().equals(libelle)) {
        return v;
      }
    }
    return null;
  }
  
  
  
  /**
   * @return Id
   */
  public Long getId() {
    return id;
  }

  
  
  /**
   * @param id Id
   * @return type etat
   */
  public static TypeEtat findById(final Long id) {
    // A null id returns null at once, without scanning.
    if (id == null) {
      return null;
    }
    for (final TypeEtat v : values()) {
      // Long.equals compares numeric values, so findById(401L) returns ACCEPTE even when the
      // argument is a different Long instance from the stored one.
      if (v.getId().equals(id)) {
        return v;
      }
    }
    return null;
  }
  
}
