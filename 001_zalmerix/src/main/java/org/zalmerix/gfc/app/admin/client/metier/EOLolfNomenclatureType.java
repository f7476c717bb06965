package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Type de nomenclature d'une destination de dépense : programme, action, sous-action.
 */
public class EOLolfNomenclatureType extends _EOLolfNomenclatureType {

	private static final long serialVersionUID = 1L;
}
