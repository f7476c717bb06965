/*
 * Moves bytes between streams, files and sockets. A string is sent as an int byte length followed
 * by its bytes in the platform default charset. writeStringToStream and readStringFromStream
 * therefore pair up, and both ends need the same charset. Content is copied by
 * writeContentToStream in 1 KB chunks, with an optional byte limit. saveContentToFile wraps that
 * copy around a file and closes the file through forceClose even when copying fails.
 */
package org.zalmerix.gfc.app.compta.client.zutil;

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

	/** Taille du buffer de lecture : 1Ko */
	public static final int BUFFER_SIZE = 1024;

	public static String readStringFromStream(DataInputStream dataIn) throws IOException
	{
		String result = "";
		int i = dataIn.readInt();
		// A zero or negative length yields the empty string. writeStringToStream also sends zero
		// for null input, so null comes back as "".
		if (i > 0) {
			byte[] bytes = new byte[i];
			dataIn.readFully(bytes);
			result = new String(bytes);
		}
		return result;
	}

	public static void writeStringToStream(String aString, DataOutputStream dataOut) throws IOException
	{
		if(aString!=null && aString.length()!=0) {
			byte[] bytes = aString.getBytes();
			dataOut.writeInt(bytes.length);
			dataOut.write(bytes,0,bytes.length);
		} else {
			dataOut.writeInt(0);
		}    
	}

	public static void saveContentToFile(InputStream content, String filePath) throws IOException {
		saveContentToFile(content, filePath, -1);
	}

	public static void saveContentToFile(InputStream content, String filePath, long contentSize) throws IOException {
		FileOutputStream out = null;
		// With a null path nothing is written, but the input is still read until it ends or
		// contentSize is reached.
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

	public static void writeContentToStream(InputStream content, OutputStream out, long contentSize) throws IOException {
		byte[] bBuffer = new byte[BUFFER_SIZE];
		long bytesTotal = 0;
		int bytesRead = 0;
		do {
			bytesRead = content.read(bBuffer, 0, BUFFER_SIZE);
			if (bytesRead > 0) {
				if (out != null) {
					out.write(bBuffer, 0, bytesRead);
				}
				bytesTotal += bytesRead;
			}
		} while ((contentSize < 0 || bytesTotal < contentSize) && bytesRead > 0);
		if (out != null) {
			out.flush();
		}
	}

	public static void writeContentToStream(InputStream content, OutputStream out) throws IOException {
		writeContentToStream(content, out, -1);
	}

	/**
	 * Ferme le flux sans provoquer d'erreur.
	 * 
	 * @param stream
	 */
	public static void forceClose(InputStream stream) {
		if (stream != null) {
			try {
				// Any Throwable from close is swallowed, so these helpers can run in finally
				// blocks without replacing an earlier exception.
				stream.close();
			} catch (Throwable t) {

			}
		}
	}

	/**
	 * Ferme le flux sans provoquer d'erreur.
	 * 
	 * @param stream
	 */
	public static void forceClose(OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Throwable t) {

			}
		}
	}

	/**
	 * Ferme la socket sans provoquer d'erreur.
	 * 
	 * @param socket
	 */
	public static void forceClose(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (Throwable t) {

			}
		}
	}

}
