/*
 * Deletes every file under a directory tree but leaves all directories in place, including
 * subfolders that end up empty.
 */
package com.app.utils;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

	/**
	 * 删除目录下 (含子目录) 的所有文件, 目录本身保留
	 */
	public static void cleanCustomCache(String dirPath) {
		deleteFiles(new File(dirPath));
	}

	private static void deleteFiles(File dir) {
		File[] list = dir.listFiles();
		// listFiles returns null for a missing path or a plain file, which ends that branch of the
		// walk.
		if (list == null) {
			return;
		}
		for (File f : list) {
			if (f.isDirectory()) {
				deleteFiles(f);
			} else {
				f.delete();
			}
		}
	}
}
