/*
 * Lists the extraction types, each with a line length. A type can be marked as eligible for manual
 * editing. CRP_CAFP_TFP_SPP2 is a grouping whose members are other constants. getLibelle expands a
 * grouping into its members' names, and getParent finds the grouping that contains a given type.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum EpnTypeExtraction {

	BAL(142),
	ABP(59),
	ABE(59),
	EFP(59),
	EFE(59),
	CRP(59),
	CAFP(59),
	TFP(59),
	SPP2(59),
	/**
	 * This grouping must be declared after the four constants it lists, because enum constants are
	 * built in order. Its line length is 0.
	 */
	CRP_CAFP_TFP_SPP2(0, Arrays.asList(CRP, CAFP, TFP, SPP2)),
	TSBCE(59),
	EDDB(97),
	EDRB(97),
	BIL(59, true),
	CR(59, true),
	SPE1(59, true),
	SPE2(59, true),
	;

	public boolean isEligibleModificationManuelle() {
		return isEligibleModificationManuelle;
	}

	/**
	 * Not final, because the chained constructors assign it twice: first false, then the requested
	 * value.
	 */
	private boolean isEligibleModificationManuelle;

	private final int longueurLigne;

	private final Optional<List<EpnTypeExtraction>> sousElements;

	EpnTypeExtraction(int longueurLigne) {
		this(longueurLigne, false);
	};

	/**
	 * Delegating with a null list leaves sousElements empty. The flag is overwritten after the
	 * delegate has set it to false.
	 */
	EpnTypeExtraction(int longueurLigne, boolean isEligibleModificationManuelle) {
		this(longueurLigne, null);
		this.isEligibleModificationManuelle = isEligibleModificationManuelle;
	};

	EpnTypeExtraction(int longueurLigne, List<EpnTypeExtraction> sousElements) {
		this.longueurLigne = longueurLigne;
		this.isEligibleModificationManuelle = false;
		this.sousElements = Optional.ofNullable(sousElements);
	};

	public int getLongueurLigne() {
		return longueurLigne;
	};

	public Optional<List<EpnTypeExtraction>> getSousElements() {
		return sousElements;
	}

	private static final String DEFAULTSEPARATOR = " + ";
	/**
	 * For a grouping, it joins the members' names. With a null separator this gives "CRP + CAFP +
	 * TFP + SPP2". A type with no members returns its own constant name.
	 */
	public String getLibelle(String separator) {
		String sep = separator == null ? DEFAULTSEPARATOR : separator;
		if (getSousElements().isPresent()) {
			return getSousElements().get()
					.stream()
					.map(element -> element.getLibelle(separator))
					.collect(Collectors.joining(sep));
		} else {
			return this.name().toUpperCase();
		}
	}

	public String getLibelle() {
		return getLibelle(null);
	}

	public boolean isBAL() {
		return BAL.equals(this);
	}

	/**
	 * 
	 * @return le groupement qui contient l'instance (ou cette instance si pas de groupe)
	 */
	public EpnTypeExtraction getParent() {
		// For example, CRP yields CRP_CAFP_TFP_SPP2, while BAL is in no grouping and yields
		// itself.
		return Stream.of(EpnTypeExtraction.values())
				.filter(e -> e.containsSousElement(this))
				.findFirst()
				.orElse(this);
	}

	public boolean containsSousElement(EpnTypeExtraction type) {
		// It is false for any type without members, because the Optional is empty.
		return getSousElements().filter(liste -> liste.stream().anyMatch(se -> se.equals(type))).isPresent();
	}
	
}
