/*
 * Stream helpers: length-prefixed string encoding over data streams, buffered copying from an
 * input stream to an output stream or file, and close calls that ignore failures.
 * saveContentToFile opens the file, hands the copy to writeContentToStream, then flushes and
 * closes the file in a finally block.
 */
package org.zalmerix.zutil.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(StreamCtrl.class);

	public static final int BUFFER_SIZE = 1024;
	
	/**
	 * Reads a 4-byte length, then exactly that many bytes, decoded with the platform default
	 * charset; a zero or negative length yields "" without reading further.
	 */
	public static String readStringFromStream(DataInputStream dataIn) throws IOException {
		int length = dataIn.readInt();
		String aString;
		if (length > 0) {
			byte[] bytes = new byte[length];
			dataIn.readFully(bytes);
			aString = new String(bytes);
		} else
			aString = "";
		return aString;
	}
	/**
	 * Null and empty both write length 0, so the reader returns "" for either; the bytes use the
	 * platform default charset, so both ends must share it.
	 */
	public static void writeStringToStream(String aString, DataOutputStream dataOut) throws IOException {
		if (aString == null || aString.length() == 0) {
			dataOut.writeInt(0);
		} else {
			byte[] bytes = aString.getBytes();
			dataOut.writeInt(bytes.length);
			dataOut.write(bytes, 0, bytes.length);
		}
	}

	public static void saveContentToFile(InputStream content, String filePath) throws IOException {
		saveContentToFile(content, filePath, -1);
	}

	public static void saveContentToFile(InputStream content, String filePath, long contentSize) throws IOException {

		FileOutputStream out = null;
		// With a null path no file is opened, and the content is still read and discarded.
		if (filePath != null) {
			out = new FileOutputStream(filePath);
		}
		try {
			writeContentToStream(content, out, contentSize);		
			if (out != null) {
				out.flush();
			}
		} finally {
			forceClose(out);
		}		
	}

	/**
	 * Loops until a read returns 0 or -1, or until bytesTotal reaches contentSize when that is
	 * non-negative. Each read asks for a full buffer, so with contentSize 1500 the second read may
	 * take up to 1024 bytes, 2048 in total. A null out only consumes the input.
	 */
	public static void writeContentToStream(InputStream content, OutputStream out, long contentSize) throws IOException {

		byte[] bBuffer = new byte[BUFFER_SIZE];
		int bytesRead;
		long bytesTotal = 0;

		do {
			bytesRead = content.read(bBuffer, 0, BUFFER_SIZE);
			if (bytesRead > 0) {
				if (out != null) {
					out.write(bBuffer, 0, bytesRead);
				}
				bytesTotal += bytesRead;
			}
		} while (
				(contentSize < 0 || bytesTotal < contentSize) &&
				bytesRead > 0
				);

		if (out != null) {
			out.flush();
		}
	}

	public static void writeContentToStream(InputStream content, OutputStream out) throws IOException {
		writeContentToStream(content, out, -1);
	}

	/**
	 * Swallows any Throwable from close, so callers can use it in finally blocks without masking
	 * an earlier exception.
	 */
	public static void forceClose(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Throwable e) {}
		}
	}

	public static void forceClose(OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Throwable e) {}
		}
	}

	public static void forceClose(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (Throwable e) {}
		}				
	}
}
