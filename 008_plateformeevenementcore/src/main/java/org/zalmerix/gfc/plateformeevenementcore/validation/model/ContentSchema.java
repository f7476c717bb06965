/*
 * Identifies a content schema by its version, its registry URI and its JSON Schema draft.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.model;

import com.networknt.schema.SpecVersion;

public interface ContentSchema {

	String version();

	String uri();

	SpecVersion.VersionFlag specVersionFlag();

}
