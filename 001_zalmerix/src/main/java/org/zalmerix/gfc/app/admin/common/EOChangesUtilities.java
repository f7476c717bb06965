/*
 * Lists what changed in an editing context: for each object it reports as updated, pairs the
 * snapshot last committed to the database with the object's current snapshot, in the order
 * updatedObjects returns them.
 */
package org.zalmerix.gfc.app.admin.common;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSDictionary;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class EOChangesUtilities {

    public static List<Pair<NSDictionary, NSDictionary<String, Object>>> changesFromEC(EOEditingContext ec) {
        return ec
                .updatedObjects().arrayList().stream()
                .map(eo -> Pair.of(committedSnapshotForObject(eo), eo.snapshot()))
                .collect(Collectors.toList());
    }

    /**
     * Reads the snapshot through the object's own editing context, so the object must be
     * registered in one.
     */
    public static NSDictionary committedSnapshotForObject(EOEnterpriseObject eo) {
        return eo.editingContext().committedSnapshotForObject(eo);
    }
}
