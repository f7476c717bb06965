/*
 * Path constants for the REST services: a base path and a reference-codes route.
 */
package org.zalmerix.gfc.app.admin.common.rest;

public class Routes {
    public static final String SERVICES_PATH = "/api/gfc";
    public static final String ROUTE_CODES_SERVICES = "/referentiel/codes-services";

}
