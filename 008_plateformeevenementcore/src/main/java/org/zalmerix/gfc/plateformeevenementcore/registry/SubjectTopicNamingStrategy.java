/*
 * Lowercases using the default locale; a null subject throws NullPointerException.
 */
package org.zalmerix.gfc.plateformeevenementcore.registry;

class SubjectTopicNamingStrategy {

	public String convertSubject(String subject) {
		return subject.toLowerCase();
	}

}
