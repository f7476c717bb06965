/*
 * Asks the session's GFC framework delegate yes-or-no questions about a record, named by its
 * EOGlobalID, for a given exercise number. These cover positioned or voted credits, entries and
 * transfers, and whether it is validated in a budget. Each method sends the global ID and the
 * exercise as an Integer and unboxes the Boolean reply.
 */
package org.zalmerix.gfc.app.admin.client.remotecall;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

public class ServerCallFwkGfc extends ServerCall {

    /**
     * The int exercise is autoboxed to Integer to match the declared Integer.class parameter type.
     * The Boolean reply is unboxed on return, so a null reply would raise a NullPointerException
     * here.
     */
    public static boolean aDesCreditsPositionnesEnPreparationBudgetaire(final EOEditingContext edc, final EOGlobalID globalID, final int exeOrdre) {
        return (Boolean) edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestADesCreditsPositionnesEnPreparationBudgetaire", new Class[] { EOGlobalID.class, Integer.class }, new Object[] {
                        globalID, exeOrdre,
                }, false);
    }

    /**
     * The remote method name passed here is the one the server must expose; it does not follow the
     * Java method name word for word.
     */
    public static boolean aDesCreditsVotes(final EOEditingContext edc, final EOGlobalID globalID, final int exeOrdre) {
        return (Boolean) edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestADesDesCreditsVotes", new Class[] { EOGlobalID.class, Integer.class }, new Object[] {
                        globalID, exeOrdre,
                }, false);

    }

    public static boolean aDesCreditsPositionnesSurOperation(final EOEditingContext edc, final EOGlobalID globalID, final int exeOrdre) {
        return (Boolean) edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestADesCreditsPositionnesSurOperation", new Class[] { EOGlobalID.class, Integer.class }, new Object[] {
                        globalID, exeOrdre,
                }, false);

    }

    /**
     * Same pattern as the credit checks: global ID plus exercise number, no push of pending client
     * changes, Boolean unboxed to boolean.
     */
    public static boolean aDesEcrituresSurEb(final EOEditingContext edc, final EOGlobalID globalID, final int pExercice) {
        return (Boolean) edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestADesEcrituresSurEb", new Class[] { EOGlobalID.class, Integer.class }, new Object[] {
                        globalID, pExercice,
                }, false);
    }

    public static boolean aADesVirementsVersOuDepuisEb(final EOEditingContext edc, final EOGlobalID globalID, final int pExercice) {
        return (Boolean) edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestADesVirementsVersOuDepuisEb", new Class[] { EOGlobalID.class, Integer.class }, new Object[] {
                        globalID, pExercice,
                }, false);
    }

    public static boolean estEbValideeDansUnBudgetEnPreparationOuValide(final EOEditingContext edc, final EOGlobalID globalID, final int pExercice) {
        return (Boolean) edc.<EODistributedObjectStore> parentObjectStore().invokeRemoteMethodWithKeyPath(edc, getRemoteKeyPath(),
                "clientSideRequestEstEbValideeDansUnBudgetEnPreparationOuValide", new Class[] { EOGlobalID.class, Integer.class }, new Object[] {
                        globalID, pExercice,
                }, false);
    }

    /**
     * The static methods above call getRemoteKeyPath unqualified, so they resolve to this version
     * and target "session.remoteDelegateFwkGfc".
     */
    protected static String getRemoteKeyPath() {
        return SESSION_KEY + ".remoteDelegateFwkGfc";
    }

}
