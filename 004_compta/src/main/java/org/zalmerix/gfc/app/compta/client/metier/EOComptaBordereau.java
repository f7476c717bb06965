/*
 * Adds helpers to the bordereau entity: classify it by its linked records or type code, total its
 * amounts, count its items, test its state, and sort. A bordereau with mandats counts as expenses;
 * failing that, one with titres counts as receipts; failing that, a BTBROUILLARD-type one totals
 * its brouillards. This order decides the result when more than one applies.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

public class EOComptaBordereau extends _EOComptaBordereau {

	/**
	 * These values are compared with borEtat() by isRejete, isValide and isVise.
	 */
	public final static String BORDEREAU_ANNULE = "ANNULE";
	public final static String BORDEREAU_VALIDE = "VALIDE";
	public final static String BORDEREAU_VISE = "VISE";

	public final static String MONTANT_KEY = "montant";
	public final static String NB_KEY = "nb";

	public boolean isBordereauRecettes() {
		return titres() != null && titres().count() != 0;
	}

	public boolean isBordereauDepenses() {
		return mandats() != null && mandats().count() != 0;
	}

	/**
	 * Starts from 0.00 at scale 2 and adds each element's BigDecimal stored under keyName, so an
	 * empty array gives 0.00. Example: 10.50 and 4.25 give 14.75.
	 */
	private final BigDecimal calcSommeOfBigDecimals(NSArray array, String keyName) {
		BigDecimal res = new BigDecimal(0).setScale(2);
		for (int i = 0; i < array.count(); i++) {
			EOEnterpriseObject element = (EOEnterpriseObject) array.objectAtIndex(i);
			res = res.add((BigDecimal) element.valueForKey(keyName));
		}
		return res;
	}

	/**
	 * Mandats are tested first and win over titres. Returns null when no branch applies.
	 */
	public BigDecimal getMontant() {
		if (isBordereauDepenses()) {
			return calcSommeOfBigDecimals(mandats(), "manTtc");
		}
		else if (isBordereauRecettes()) {
			return calcSommeOfBigDecimals(titres(), "titTtc");
		}
		else if (isBordereauBTBROUILLARD()) {
			return calcSommeOfBigDecimals(toBrouillards(), MONTANT_KEY);
		}
		return null;
	}
	
	/**
	 * There is no brouillard branch here, so a BTBROUILLARD bordereau gets null.
	 */
	public Integer getNb() {
		if (isBordereauDepenses()) {
			return mandats().count();
		}
		else if (isBordereauRecettes()) {
			return titres().count();
		}
		return null;
	}

	public boolean isBordereauBTME() {
		return "BTME".equals(typeBordereau().tboType());
	}

	public boolean isBordereauBTBROUILLARD() {
		return "BTBROUILLARD".equals(typeBordereau().tboType());
	}

	public boolean isRejete() {
		return BORDEREAU_ANNULE.equals(borEtat());
	}

	public boolean isValide() {
		return BORDEREAU_VALIDE.equals(borEtat());
	}

	public boolean isVise() {
		return BORDEREAU_VISE.equals(borEtat());
	}

	public static final EOSortOrdering	TRI_BOR_NUM_ASC = new EOSortOrdering("borNum", EOSortOrdering.CompareAscending);
	public static final EOSortOrdering	SORT_DATE_CREATION_DESC = new EOSortOrdering("borDateCreation", EOSortOrdering.CompareDescending);
	public static final EOSortOrdering	SORT_GES_CODE_ASC = new EOSortOrdering("gesCode", EOSortOrdering.CompareAscending);
	/**
	 * Same instance as TRI_BOR_NUM_ASC under a second name.
	 */
	public static final EOSortOrdering	SORT_BOR_NUM_ASC = TRI_BOR_NUM_ASC;

}
