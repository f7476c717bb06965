/*
 * Checks helper methods on the api beans through small fixtures. It covers four lookups: the "in
 * progress" state found by its stored label, the string values of payment-mode domains, a
 * destination's code joined with its abbreviation, and the user name a line shows depending on its
 * state. The two private factories build a state carrying only a label and a user whose individual
 * has a surname and a first name.
 */
package org.zalmerix.gfc.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.api.ModePaiement.ModePaiementDomaine;
import org.zalmerix.gfc.api.depense.DepDpLigne;
import org.zalmerix.grhum.modele.Individu;

class BeansTest {

	/**
	 * Only the label is set, since it is the value the state lookup compares.
	 */
	private static TypeEtat etat(String libelle) {
		TypeEtat etat = new TypeEtat();
		etat.setLibelle(libelle);
		return etat;
	}

	/**
	 * The expected names below join surname and first name with a space, as in "DURAND Anne".
	 */
	private static Utilisateur utilisateur(String nom, String prenom) {
		Individu individu = new Individu();
		individu.setNomUsuel(nom);
		individu.setPrenom(prenom);
		Utilisateur utilisateur = new Utilisateur();
		utilisateur.setIndividu(individu);
		return utilisateur;
	}

	@Test
	void etatEnCoursChercheLeCodeStocke() {
		TypeEtat enCours = etat("EN COURS");

		assertSame(enCours, TypeEtat.getEtatEnCours(List.of(etat("VISE"), enCours)));
		// The constant's name "EN_COURS" (with an underscore) is not the stored code.
		assertNull(TypeEtat.getEtatEnCours(List.of(etat("EN_COURS"))));
		// A null list gives null rather than an exception.
		assertNull(TypeEtat.getEtatEnCours(null));
	}

	@Test
	void domainesDeModePaiement() {
		// Order and duplicates follow the input, so three domains give three strings.
		assertEquals(List.of("INTERNE", "VIREMENT", "INTERNE"),
				ModePaiementDomaine.getValues(List.of(ModePaiementDomaine.INTERNE, ModePaiementDomaine.VIREMENT, ModePaiementDomaine.INTERNE)));
		assertEquals(List.of(), ModePaiementDomaine.getValues(null));
	}

	@Test
	void codeEtAbreviationDeDestination() {
		DestinationDepense destination = new DestinationDepense();
		destination.setCodeDestinationDepense("101");
		destination.setAbreviationDestinationDepense("ENS");
		assertEquals("101 - ENS", destination.codeEtAbreviation());

		// With a null code the separator stays; with a null abbreviation it is dropped, leaving
		// the code alone.
		destination.setCodeDestinationDepense(null);
		assertEquals(" - ENS", destination.codeEtAbreviation());

		destination.setCodeDestinationDepense("101");
		destination.setAbreviationDestinationDepense(null);
		assertEquals("101", destination.codeEtAbreviation());
	}

	/**
	 * The accountant's visa/rejection user is labelled " (Visa)" and the ordonnateur's user
	 * " (Création)".
	 */
	@Test
	void nomPrenomUtilisateurSelonEtat() {
		DepDpLigne ligne = new DepDpLigne();
		// A line with neither user set gives an empty string.
		assertEquals("", ligne.getNomPrenomUtilisateurSelonEtat());

		ligne.setUtilisateurValidOuRefusOrdo(utilisateur("DURAND", "Anne"));
		assertEquals("DURAND Anne (Création)", ligne.getNomPrenomUtilisateurSelonEtat());

		// The accountant's user wins when both are set.
		ligne.setUtilisateurVisaOuRejetComptable(utilisateur("MARTIN", "Paul"));
		assertEquals("MARTIN Paul (Visa)", ligne.getNomPrenomUtilisateurSelonEtat());

		// The chosen user has no individu: no fallback to the other user.
		ligne.setUtilisateurVisaOuRejetComptable(new Utilisateur());
		assertEquals("", ligne.getNomPrenomUtilisateurSelonEtat());
	}
}
