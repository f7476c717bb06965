package org.zalmerix.gfc.plateformeevenementcore.beans;

/**
 * @formatter:off
 * Exemple de classe d'implementation d'un contenu d'evenenement :
 * 
 * public class ContentDMP implements Content {
 *   private EtatEvenementDMP etat;
 *   private DemarcheIdDMP demarcheId;
 * 
 *   public ContentDMP(EtatEvenementDMP etat, DemarcheIdDMP demarcheId) {
 *     this.etat = etat;
 *     this.demarcheId = demarcheId;
 *   }
 * 
 *   public EtatEvenementDMP getEtat() {
 *     return etat;
 *   }
 * 
 *   public DemarcheIdDMP getDemarcheId() {
 *     return demarcheId;
 *   }
 * }
 * @formatter:on
 *
 */
public interface Content {
}
