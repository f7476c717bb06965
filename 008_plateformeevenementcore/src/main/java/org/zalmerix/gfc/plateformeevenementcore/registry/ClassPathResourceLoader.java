/*
 * Reads classpath resources as UTF-8 text and keeps each found one in a per-instance map keyed by
 * location. Only found resources are stored, so a missing location is looked up again on every
 * call. Reading goes through a 4096-character buffer into a StringWriter.
 */
package org.zalmerix.gfc.plateformeevenementcore.registry;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ClassPathResourceLoader {

	private static final int BUFFER_SIZE = 4096;
	private final Map<String, String> cache = new HashMap<>();

	public Optional<String> getResource(String location) {
		// Only non-null texts are ever stored, so a hit always yields a present Optional.
		if (cache.containsKey(location)) {
			return Optional.ofNullable(cache.get(location));
		}
		var resource = loadResource(location);
		if (nonNull(resource)) {
			cache.put(location, resource);
		}
		return Optional.ofNullable(resource);
	}

	private String loadResource(String location) {
		try {
			// A location starting with "/" is resolved from the classpath root; otherwise it is
			// resolved relative to this class's package.
			InputStream resourceAsStream = getClass().getResourceAsStream(location);
			if (isNull(resourceAsStream)) {
				return null;
			}
			return copyToString(resourceAsStream);
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}

	private static String copyToString(InputStream inputStream) {
		try (Reader in = new InputStreamReader(inputStream, UTF_8)) {
			StringWriter out = new StringWriter(BUFFER_SIZE);
			copy(in, out);
			return out.toString();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Copies until read returns -1, then flushes and closes both sides in finally; the reader is
	 * closed again by the caller's try-with-resources.
	 */
	private static int copy(Reader in, Writer out) throws IOException {
		try {
			int charCount = 0;
			char[] buffer = new char[BUFFER_SIZE];
			int charsRead;
			while ((charsRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, charsRead);
				charCount += charsRead;
			}
			out.flush();
			return charCount;
		} finally {
			close(in);
			close(out);
		}
	}

	/**
	 * Errors on close are swallowed so they do not replace the result or an earlier exception.
	 */
	private static void close(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// Ignore IOException on close
		}
	}


}
