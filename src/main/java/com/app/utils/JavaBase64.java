/*
 * Base64 helpers on android.util.Base64. Encoding produces a single line with no breaks, and
 * malformed input to decode becomes an IOException.
 */
package com.app.utils;

import android.util.Base64;

import java.io.IOException;

public class JavaBase64 {

	public static String encode(byte[] data, int offset, int length) {
		return Base64.encodeToString(data, offset, length, Base64.NO_WRAP);
	}

	public static byte[] decode(String str) throws IOException {
		try {
			return Base64.decode(str, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
