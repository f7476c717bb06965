/*
 * Exposes the module version as separate number constants and a date, and logs the version string
 * when run as a program; the class is marked deprecated.
 */
package org.zalmerix.gfc.app.admin.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public final class VersionCommon {

    private static final Logger LOGGER = LoggerFactory.getLogger(VersionCommon.class);

    public static final long SERIALVERSIONUID = 1420L;

    public static final int VERSIONNUMMAJ = 1;
    public static final int VERSIONNUMMIN = 4;
    public static final int VERSIONNUMPATCH = 2;
    public static final int VERSIONNUMBUILD = 0;
    public static final String VERSIONDATE = "24/10/2013";
    public static final String COMMENT = null;

    /**
     * Returns a fixed literal rather than building it from the VERSIONNUM fields, so the two must
     * be edited together.
     */
    public static String rawVersion() {
        return "1.4.2.0";
    }

    public static void main(String[] args) {
        LOGGER.info(rawVersion());
    }
}
