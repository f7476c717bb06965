/*
 * Maps each budget nature to a code, a readable label and a numeric identifier, with a static
 * lookup by each of the three. The constructor parses the identifier string into a Long. Every
 * finder scans values() in declaration order and returns the first exact match, or null for a null
 * argument or no match.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin;

/**
 * Type nature budget
 */
public enum TypeNatureBudget {
  
  ANNEXE("ANNEXE", "Annexe", "2"), 
  BPI_AUTRE("BPI_AUTRE", "Autres composantes", "10"), 
  BPI_ECOLE_INTERNE("BPI_ECOLE_INTERNE", "Ecole interne", "9"), 
  /**
   * The label is built by concatenating accented characters, so findByLibelle must receive those
   * accented letters exactly.
   */
  BPI_ESPE("BPI_ESPE", "Ecole Sup" + '\u00e9' + "rieure du professorat et de l" + '\'' + "\u00e9ducation", "8"), 
  BPI_IUT("BPI_IUT", "IUT", "7"), 
  CENTRE_DEPENSES("CENTRE_DEPENSES", "Centre de d" + '\u00e9' + "penses", "6"), 
  EPRD("EPRD", "Annexe EPRD", "3"), 
  NON_EPRD("NON_EPRD", "Annexe Non EPRD", "4"), 
  PRINCIPAL("PRINCIPAL", "Principal", "1"), 
  SIE("SIE", "Service inter-etablissement", "5");
  
  private String code;
  
  private String libelle;
  
  private Long id;
  
  /**
   * Constructeur
   * @param code code
   * @param libelle Libelle
   * @param id id
   */
  private TypeNatureBudget(final String code, final String

  libelle, final String

  id) {
    this.code = code == null ? null : String.valueOf(code);
    this.libelle = libelle == null ? null : String.valueOf(libelle);
    // A non-numeric id string would throw NumberFormatException when the enum initialises; for
    // PRINCIPAL, "1" becomes 1L.
    this.id = id == null ? null : Long.valueOf(id);
  }
  
  /**
   * 
   * @return Code
   */
  public String getCode() {
    return code;
  }
  
  /**
   * @param code Code
   * @return Type nature budget
   */
  public static TypeNatureBudget findByCode(final String code) {
    if (code == null) {
      return null;
    }
    for (final TypeNatureBudget v : values()) {
      // Code matching is exact and case-sensitive: "EPRD" finds EPRD, while "eprd" returns null.
      if (v.getCode().equals(code)) {
        return v;
      }
    }
    return null;
  }
  

  public String getLibelle() {
    return libelle;
  }

  public static TypeNatureBudget findByLibelle(final String libelle) {
    if (libelle == null) {
      return null;
    }
    for (final TypeNatureBudget v : values()) {
      // Label comparison is exact, so "annexe" does not find ANNEXE.
      if (v.getLibelle().equals(libelle)) {
        return v;
      }
    }
    return null;
  }
  
  
  
  public Long getId() {
    return id;
  }

  
  /**
   * The ids run from 1 to 10; findById(3L) returns EPRD, while findById(11L) scans every constant
   * and returns null.
   */
  public static TypeNatureBudget findById(final Long id) {
    if (id == null) {
      return null;
    }
    for (final TypeNatureBudget v : values()) {
      if (v.getId().equals(id)) {
        return v;
      }
    }
    return null;
  }
  
}
