package org.zalmerix.gfc.plateformeevenementcore.registry;

/**
 * Texte d'un schéma JSON tel que lu dans le registre.
 */
public record SchemaContent(String content) {
}
