package com.app.utils.common;

import com.app.utils.StringUtil;

public class FileUtils {

	/**
	 * 文件格式 (扩展名), 没有时返回 ""
	 */
	public static String getFileFormat(String path) {
		return StringUtil.getExtensionName(path);
	}
}
