/*
 * Holds a JWT string fetched from the server through ServerProxy when initInfo is called; before
 * that call, or after setJwtTokenServices(null), the getter returns null.
 */
package org.zalmerix.gfc.app.marches.client;

import com.webobjects.eocontrol.EOEditingContext;

/**
 * Saved Credential.
 */
public class AppUserInfo {

	private String jwtTokenServices;

	public void initInfo(EOEditingContext ec, String plogin, Integer persId) {
		setJwtTokenServices(ServerProxy.clientSideRequestGetJwtServices(ec, plogin, persId));
	}
	
	public String getJwtTokenServices() {
		return jwtTokenServices;
	}

	public void setJwtTokenServices(String jwtTokenServices) {
		this.jwtTokenServices = jwtTokenServices;
	}

}
