package org.zalmerix.gfc.app.compta.common.util;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSDictionary;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class EOChangesUtilities {

	/**
	 * @param ec edition context
	 * @return liste de paires (valeur enregistree/courante) des snapshots des eos modifies
	 */
	public static List<Pair<NSDictionary, NSDictionary<String, Object>>> changesFromEC(EOEditingContext ec) {
		// Only updated objects are listed, not inserted or deleted ones. Left is the committed
		// snapshot, right is the current one.
		return  ec.updatedObjects().arrayList().stream()
				.map(u -> Pair.of(committedSnapshotForObject(u), u.snapshot()))
				.collect(Collectors.toList());
	}


	/**
	 * Cette methode fournit la valeur d'un snapshot commit dans la bdd
	 * 
	 * @param eo
	 * @return
	 */
	public static NSDictionary committedSnapshotForObject(EOEnterpriseObject eo) { 
		// The object must belong to an editing context.
		return eo.editingContext().committedSnapshotForObject(eo);
	}

}
