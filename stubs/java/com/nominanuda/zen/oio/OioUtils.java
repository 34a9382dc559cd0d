// Stand-in for nominanuda zen's com.nominanuda.zen.oio.OioUtils: only the members this project calls.
package com.nominanuda.zen.oio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class OioUtils {
	public static final OioUtils IO = new OioUtils();

	public byte[] readAndClose(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			is.close();
		}
	}

	public String readAndClose(Reader r) throws IOException {
		try {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[8192];
			for (int n; (n = r.read(buf)) != -1; ) {
				sb.append(buf, 0, n);
			}
			return sb.toString();
		} finally {
			r.close();
		}
	}

	/**
	 * The total size in bytes of the files under f (f itself when it is a file).
	 */
	public long computeSizeRecursive(File f) {
		File[] children = f.listFiles();
		if (children == null) {
			return f.length();
		}
		long size = 0;
		for (File c : children) {
			size += computeSizeRecursive(c);
		}
		return size;
	}

	/**
	 * Deletes everything inside dir, keeping dir itself.
	 */
	public void deleteRecursiveContent(File dir) throws IOException {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File c : children) {
			deleteRecursiveContent(c);
			if (!c.delete()) {
				throw new IOException("could not delete " + c);
			}
		}
	}
}
