/*
 * Groups audit entry types by the kind of management object they belong to, given as a short code
 * ("DP", "EJ" or "TR"). Each constant carries that code, a display label, the audit type used for
 * the corrected object and the list of audit types it covers. The static lookup picks the
 * constants for one code. The two instance conversions walk the covered list through one shared
 * flatMap helper: one looks each entry up again by its code, the other expands it into its linked
 * types.
 */
package org.zalmerix.gfc.app.compta.common.enumeration.demandecorrection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.audit.AuditEcritureType;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.demandeecriture.dcr.DCrAuditEcritureTypeFactory;

public enum AgregationEvenementEcritureType {
    /**
     * Only this constant covers two audit types; every other constant covers just the one it is
     * named after.
     */
    DP_EMARGEE("DP", "Emargée (Conso CP)", AuditEcritureType.DP_EMARGEE, Arrays.asList(
            AuditEcritureType.DP_EMARGEE,
            AuditEcritureType.DP_CP_CONSOMMES_MANUELLEMENT
    )),
    DP_PAYEE("DP", "Payée (Conso CP)", AuditEcritureType.DP_PAYEE, Arrays.asList(
            AuditEcritureType.DP_PAYEE
    )),
    DP_VALIDEE("DP", "Validée (Conso AE)", AuditEcritureType.DP_VALIDEE, Arrays.asList(
            AuditEcritureType.DP_VALIDEE
    )),
    EJ_VALIDE("EJ", "Validé (Conso AE)", AuditEcritureType.EJ_VALIDE, Arrays.asList(
            AuditEcritureType.EJ_VALIDE
    )),
    /**
     * This constant and AVANCE_RECETTE_RAPPROCHEE share the same code and the same label, so
     * toString cannot tell them apart.
     */
    RAPPROCHEMENT_RECETTE_CREE("TR", "Rapproché (Conso REC)", AuditEcritureType.RAPPROCHEMENT_RECETTE_CREE, Arrays.asList(
            AuditEcritureType.RAPPROCHEMENT_RECETTE_CREE
    )),
    AVANCE_RECETTE_RAPPROCHEE("TR", "Rapproché (Conso REC)", AuditEcritureType.AVANCE_RECETTE_RAPPROCHEE, Arrays.asList(
            AuditEcritureType.AVANCE_RECETTE_RAPPROCHEE
    ));

    private String typeObjetGestion;
    private String libelle;
    private AuditEcritureType auditEcritureTypeObjetGestionCorrige;
    private List<AuditEcritureType> auditEcritureTypes;

    AgregationEvenementEcritureType(String typeObjetGestion, String libelle, AuditEcritureType auditEcritureTypeObjetGestionCorrige, List<AuditEcritureType> auditEcritureTypes) {
        this.typeObjetGestion = typeObjetGestion;
        this.libelle = libelle;
        this.auditEcritureTypeObjetGestionCorrige = auditEcritureTypeObjetGestionCorrige;
        this.auditEcritureTypes = auditEcritureTypes;
    }

    /**
     * Scans the constants in declaration order and returns a new mutable list, which is empty when
     * no code matches: "TR" gives [RAPPROCHEMENT_RECETTE_CREE, AVANCE_RECETTE_RAPPROCHEE] and "DP"
     * gives three constants. equals is called on the argument, so a null code throws
     * NullPointerException.
     */
    public static List<AgregationEvenementEcritureType> getAgregationEvenementEcritureTypeParTypeObjetGestion(String typeObjetGestion) {
        List<AgregationEvenementEcritureType> agregationEvenementEcritureTypes = new ArrayList<>();

        for (AgregationEvenementEcritureType agregationEvenementEcritureType : values()) {
            if (typeObjetGestion.equals(agregationEvenementEcritureType.typeObjetGestion)) {
                agregationEvenementEcritureTypes.add(agregationEvenementEcritureType);
            }
        }

        return agregationEvenementEcritureTypes;
    }

    /**
     * @return Pour chaque AuditEcritureType de ce AgregationEvenementEcritureType, le resultat de sa recherche par code
     */
    public List<AuditEcritureType> convertToAuditEcritureTypeList() {
        // Each entry yields a one-element stream, so the result has as many elements as the
        // covered list, in the same order.
        return mapToAuditEcritureType(audit -> Stream.of(AuditEcritureType.findByCode(audit.getCode())));
    }

    /**
     * @return Pour chaque AuditEcritureType de ce AgregationEvenementEcritureType, ses AuditEcritureType "liés"
     */
    public List<AuditEcritureType> toAuditEcritureTypesLies() {
        // The linked lists are concatenated in covered-list order with no deduplication, so a type
        // linked from two entries appears twice.
        return mapToAuditEcritureType(audit -> DCrAuditEcritureTypeFactory.getAuditEcritureTypesLies(audit).stream());
    }

    /**
     * Both conversions go through getAuditEcritureTypes(), so they see the same list that the
     * getter exposes.
     */
    private List<AuditEcritureType> mapToAuditEcritureType(Function<AuditEcritureType, Stream<AuditEcritureType>> fonction) {
        return getAuditEcritureTypes().stream()
                .flatMap(fonction)
                .collect(Collectors.toList());
    }

    public String getLibelle() {
        return libelle;
    }

    public AuditEcritureType getAuditEcritureTypeObjetGestionCorrige() {
        return auditEcritureTypeObjetGestionCorrige;
    }

    @Override
    public String toString() {
        return libelle;
    }

    /**
     * Returns the enum's own Arrays.asList list, not a copy. It is fixed-size, so add and remove
     * throw UnsupportedOperationException, and set would change it for every caller.
     */
    public List<AuditEcritureType> getAuditEcritureTypes() {
        return auditEcritureTypes;
    }
}
