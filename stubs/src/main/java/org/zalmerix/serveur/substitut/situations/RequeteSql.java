/* Substitut : remplace la base de données du serveur d'application (absente) pour les requêtes SQL des situations. */
package org.zalmerix.serveur.substitut.situations;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zalmerix.serveur.substitut.Magasin;

/**
 * Exécute une requête SQL sur une copie du magasin dans une base H2 en mémoire, neuve à chaque requête : une table par
 * entité, une colonne par attribut (clé primaire comprise), noms en majuscules séparés par « _ » ({@code VSituationCode} →
 * {@code V_SITUATION_CODE}, {@code orgUb} → {@code ORG_UB}).
 */
public final class RequeteSql {

	private RequeteSql() {
	}

	/** Les lignes du résultat : étiquette de colonne → valeur, dans l'ordre des colonnes. */
	public static List<Map<String, Object>> executer(Magasin magasin, String sql) {
		try (Connection base = DriverManager.getConnection("jdbc:h2:mem:")) {
			synchronized (magasin) {
				for (String entite : magasin.nomsEntites()) {
					copier(base, magasin, entite);
				}
			}
			List<Map<String, Object>> lignes = new ArrayList<>();
			try (Statement requete = base.createStatement(); ResultSet resultat = requete.executeQuery(sql)) {
				int colonnes = resultat.getMetaData().getColumnCount();
				while (resultat.next()) {
					Map<String, Object> ligne = new LinkedHashMap<>();
					for (int i = 1; i <= colonnes; i++) {
						ligne.put(resultat.getMetaData().getColumnLabel(i), resultat.getObject(i));
					}
					lignes.add(ligne);
				}
			}
			return lignes;
		} catch (SQLException e) {
			throw new IllegalArgumentException("Requête SQL refusée : " + e.getMessage(), e);
		}
	}

	private static void copier(Connection base, Magasin magasin, String entite) throws SQLException {
		Map<String, String> types = new LinkedHashMap<>();
		magasin.entite(entite).clePrimaire().forEach(a -> types.put(a, "Integer"));
		types.putAll(magasin.entite(entite).attributs());
		types.values().removeIf("NSData"::equals);
		if (types.isEmpty()) {
			return;
		}
		Set<String> attributs = new LinkedHashSet<>(types.keySet());
		List<String> colonnes = new ArrayList<>();
		for (String attribut : attributs) {
			colonnes.add("\"" + nomSql(attribut) + "\" " + typeSql(types.get(attribut)));
		}
		try (Statement creation = base.createStatement()) {
			creation.execute("create table \"" + nomSql(entite) + "\" (" + String.join(", ", colonnes) + ")");
		}
		String insertion = "insert into \"" + nomSql(entite) + "\" values (" + "?, ".repeat(attributs.size() - 1) + "?)";
		try (PreparedStatement ajout = base.prepareStatement(insertion)) {
			for (Map<String, Object> ligne : magasin.lignes(entite)) {
				int i = 1;
				for (String attribut : attributs) {
					ajout.setObject(i++, ligne.get(attribut));
				}
				ajout.executeUpdate();
			}
		}
	}

	private static String nomSql(String nom) {
		return nom.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toUpperCase();
	}

	private static String typeSql(String type) {
		switch (type) {
			case "Integer":
				return "integer";
			case "Long":
				return "bigint";
			case "BigDecimal":
			case "Double":
				return "double precision";
			case "Boolean":
				return "boolean";
			case "NSTimestamp":
				return "timestamp";
			default:
				return "varchar";
		}
	}
}
