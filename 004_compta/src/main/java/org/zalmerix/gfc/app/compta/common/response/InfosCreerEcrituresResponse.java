/*
 * Generic envelope holding status, type, string start and end dates, a reference, a message and a
 * payload of type T.
 */
package org.zalmerix.gfc.app.compta.common.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
@Getter
public class InfosCreerEcrituresResponse<T> {
	
	 private String statut;
	 
	 private String type;
	 
	 private String dateDebut;
	 private String dateFin;
	 private String reference;
	 private String message;

	 /**
	  * With getters only, fields can be filled just through the builder or all-args constructor.
	  */
	 private T value;
}
