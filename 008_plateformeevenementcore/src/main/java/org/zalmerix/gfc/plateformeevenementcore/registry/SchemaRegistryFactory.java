/*
 * Each call returns a new FileSystemRegistry with its own empty cache.
 */
package org.zalmerix.gfc.plateformeevenementcore.registry;

public final class SchemaRegistryFactory {

	private SchemaRegistryFactory() {
	}

	public static SchemaRegistry build() {
		return new FileSystemRegistry();
	}

}
