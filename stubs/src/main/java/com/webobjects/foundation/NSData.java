/* Substitut : remplace la classe NSData des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Suite d'octets. */
public class NSData implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final byte[] octets;

	public NSData() {
		octets = new byte[0];
	}

	public NSData(byte[] octets) {
		this.octets = octets == null ? new byte[0] : octets;
	}

	public NSData(java.net.URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			octets = in.readAllBytes();
		}
	}

	/** Lit tout le flux (la taille de bloc est ignorée). */
	public NSData(InputStream in, int tailleBloc) throws IOException {
		octets = in.readAllBytes();
	}

	public byte[] bytes() {
		return octets;
	}

	public int length() {
		return octets.length;
	}

	public void writeToStream(OutputStream out) throws IOException {
		out.write(octets);
	}

	public boolean writeToFile(String chemin) {
		try {
			Files.write(Path.of(chemin), octets);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean equals(Object autre) {
		return autre instanceof NSData d && Arrays.equals(octets, d.octets);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(octets);
	}
}
