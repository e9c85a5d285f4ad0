/*
 * Small string helpers that accept null.
 */
package com.app.utils;

public class StringUtil {

	/**
	 * null, "" 或只有空白字符时为 true
	 */
	public static boolean isEmptyString(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 文件扩展名 (不含点), 没有时返回 ""
	 */
	public static String getExtensionName(String filename) {
		if (filename == null) {
			return "";
		}
		int dot = filename.lastIndexOf('.');
		// A dot before the last slash belongs to a directory name, so "a.b/c" gives "", while
		// "x.tar.gz" gives "gz".
		if (dot < 0 || dot < filename.lastIndexOf('/')) {
			return "";
		}
		return filename.substring(dot + 1);
	}
}
