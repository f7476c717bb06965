package org.zalmerix.gfc.app.admin.client.event.beans.content;

/**
 * Refers to the successor only by niveau and code; neither is checked, so either may be null.
 */
public class Successeur  {

    private Integer niveau;
    private String code;
    
    public Successeur(Integer niveau, String code) {
		this.niveau = niveau;
		this.code = code;
	}

	/**
     * @return : le niveau du successeur
     */
    public Integer getNiveau() {
        return niveau;
    }

    /**
     *
     * @return : le code du successeur
     */
    public String getCode() {
        return code;
    }
}
