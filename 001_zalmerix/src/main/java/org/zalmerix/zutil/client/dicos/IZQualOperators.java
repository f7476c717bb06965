package org.zalmerix.zutil.client.dicos;

/**
 * Marque les classes qui construisent des qualifiers (opérateurs de comparaison des qualifiers au format texte).
 */
public interface IZQualOperators {
}
