package org.zalmerix.application.client.tools;

import com.webobjects.foundation.NSDictionary;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Un mail a envoyer : expediteur, destinataire, sujet et corps sous les cles {@link #FROM}, {@link #TO},
 * {@link #SUBJECT}, {@link #BODY}.
 */
public class EmailCocktail extends NSDictionary<String, Object> {
	private static final long serialVersionUID = 1L;

	public static final String FROM = "from";
	public static final String TO = "to";
	public static final String SUBJECT = "subject";
	public static final String BODY = "body";

	public EmailCocktail(String expediteur, String destinataire, String sujet, String corps) {
		super(valeurs(expediteur, destinataire, sujet, corps), true);
	}

	private static Map<String, Object> valeurs(String expediteur, String destinataire, String sujet, String corps) {
		Map<String, Object> valeurs = new LinkedHashMap<String, Object>();
		valeurs.put(FROM, expediteur);
		valeurs.put(TO, destinataire);
		valeurs.put(SUBJECT, sujet);
		valeurs.put(BODY, corps);
		return valeurs;
	}
}
