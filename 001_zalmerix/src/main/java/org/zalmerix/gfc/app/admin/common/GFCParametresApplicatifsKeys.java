/*
 * Holds the application parameter key strings for the admin application, plus a key pattern for
 * per-feature switches; the private constructor keeps the class from being instantiated.
 */
package org.zalmerix.gfc.app.admin.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GFCParametresApplicatifsKeys {

    private static final Logger LOGGER = LoggerFactory.getLogger(GFCParametresApplicatifsKeys.class);

    public static final String ADMIN_MAIL = "org.zalmerix.gfc-admin.adminMail";
    public static final String LOG_LEVEL_SERVER = "org.zalmerix.gfc-admin.logLevelServer";
    public static final String LOG_LEVEL_CLIENT = "org.zalmerix.gfc-admin.logLevelClient";
    public static final String PWD_ADMIN = "org.zalmerix.gfc-admin.pwdAdmin";

    /**
     * The {0} slot takes a feature name. For example, Feature.infinoe gives
     * org.zalmerix.gfc.common.features.infinoe.enabled.
     */
    public static final String COMMON_FEATURES_PATTERN = "org.zalmerix.gfc.common.features.{0}.enabled";

    private GFCParametresApplicatifsKeys() {
    }

    /**
     * Lists the feature names; its only constant, infinoe, is the example given for the {0} slot
     * of COMMON_FEATURES_PATTERN.
     */
    public enum Feature {
        infinoe
    }
}
