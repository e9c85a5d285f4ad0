/*
 * Adds up file sizes recursively and formats a byte count in 1024-based units, through one lazily
 * created shared instance.
 */
package com.app.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小的计算与显示
 */
public class GetFileSizeUtil {

	private static GetFileSizeUtil mInstance;

	public static GetFileSizeUtil getInstance() {
		if (mInstance == null) {
			mInstance = new GetFileSizeUtil();
		}
		return mInstance;
	}

	/**
	 * 文件或目录 (含子目录) 的字节数
	 */
	public long getFileSize(File f) {
		if (!f.isDirectory()) {
			// A plain file gives its length; a missing path gives File.length, which is 0.
			return f.length();
		}
		long size = 0;
		File[] list = f.listFiles();
		if (list != null) {
			for (File file : list) {
				size += getFileSize(file);
			}
		}
		return size;
	}

	public String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Each step is a power of 1024. For example, 1536 gives "1.50K" and 3145728 gives "3.00M".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024d) + "K";
		} else if (size < 1073741824) {
			return df.format(size / 1048576d) + "M";
		}
		return df.format(size / 1073741824d) + "G";
	}
}
