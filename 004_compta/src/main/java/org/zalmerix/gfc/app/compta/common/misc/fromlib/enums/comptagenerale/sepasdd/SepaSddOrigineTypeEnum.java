/*
 * Maps three-letter SEPA direct debit origin type codes to constants, with findByTypeCode as the
 * reverse lookup of getTypeCode.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.sepasdd;

public enum SepaSddOrigineTypeEnum {

	COR("COR")
	,FAC("FAC")
	,HEB("HEB")
	,RST("RST")
	,SCO("SCO")
	;
	
	private String typeCode;
	
	SepaSddOrigineTypeEnum(String typeCode) {
		this.typeCode = typeCode == null ? null : String.valueOf(typeCode);
	}
	
	public String getTypeCode() {
		return typeCode;
	}
	
	public static SepaSddOrigineTypeEnum findByTypeCode(final String typeCode){
		if (typeCode == null) return null;
		// Exact match only: "FAC" returns FAC, while "fac" or any unknown code returns null.
		for (SepaSddOrigineTypeEnum v : values()){
			if (v.getTypeCode().equals(typeCode)){
				return v;
			}
		}
		return null;
	}
	
}
