/*
 * Stand-in for the file download library: where downloads go by default.
 */
package com.shangc.multithread.download.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

	/** The app's external Download folder, or its internal files folder when there is no external storage. */
	public static File getDefaultDownloadDir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		return dir != null ? dir : context.getFilesDir();
	}
}
