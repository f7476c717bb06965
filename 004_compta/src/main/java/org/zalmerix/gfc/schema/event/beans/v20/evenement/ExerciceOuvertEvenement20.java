/*
 * Ties the Evenement20 base to ExerciceOuvertContent20: the constructor accepts only that content
 * type, which is what lets the getContent override narrow the stored content by a cast.
 */
package org.zalmerix.gfc.schema.event.beans.v20.evenement;

import org.zalmerix.gfc.plateformeevenementcore.beans.v20.evenement.Evenement20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Header20;
import org.zalmerix.gfc.schema.event.beans.v20.content.ExerciceOuvertContent20;

/**
 * Evènement 2.0 EXERCICE_OUVERT.
 */
public class ExerciceOuvertEvenement20 extends Evenement20 {

	public ExerciceOuvertEvenement20(Header20 header, ExerciceOuvertContent20 content) {
		super(header, content);
	}

	@Override
	public ExerciceOuvertContent20 getContent() {
		return (ExerciceOuvertContent20) super.getContent();
	}
}
