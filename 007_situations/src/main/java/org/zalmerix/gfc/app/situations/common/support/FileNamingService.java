/*
 * Builds a copy of a file name with a timestamp inserted between the base name and the extension,
 * keeping any directory part in front. The one-argument form stamps the current time, and
 * buildTimestamp formats whichever time it is given.
 */
package org.zalmerix.gfc.app.situations.common.support;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.commons.io.FilenameUtils;

public class FileNamingService {

	/**
	 * Produces text like 2-digit fields joined as year-month-day, an underscore, then
	 * hour-minute-second, with hyphens so the result stays a valid file name.
	 */
	public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'_'HH-mm-ss");

	
	public String addTimestampToEnd(String fileName)  {
		return addTimestampToEnd(fileName, LocalDateTime.now());
	}


	public String addTimestampToEnd(String fileName, LocalDateTime dateTime)  {

		String extension = FilenameUtils.getExtension(fileName);
		String baseName = FilenameUtils.getBaseName(fileName);
		String path = FilenameUtils.getFullPath(fileName);

		// FilenameUtils returns null for a null name, so a null input ends here with null.
		if (baseName == null) {
			return null;
		}

		if (path == null) {
			path = "";
		}

		if (extension == null) {
			extension = "";
		}

		// The dot is added only for a real extension, so "notes" becomes "notes-" plus the
		// timestamp, with no trailing dot.
		if (extension.length() > 0) {
			extension = "." + extension;
		}

		String timestampPrefix = "-" + buildTimestamp(dateTime);

		return path.concat(baseName).concat(timestampPrefix).concat(extension);
	}

	protected String buildTimestamp(LocalDateTime date) {

		if (date == null) {
			date = LocalDateTime.now();
		}
		String timestamp = date.format(DATE_FORMATTER);

		return timestamp;
	}
}
