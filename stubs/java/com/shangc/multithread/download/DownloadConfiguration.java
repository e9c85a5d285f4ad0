/*
 * Stand-in for the file download library: where files go when no folder is given, and how many
 * downloads may run at once.
 */
package com.shangc.multithread.download;

import android.content.Context;

import com.shangc.multithread.download.util.FileUtils;

import java.io.File;

public class DownloadConfiguration {

	File mDownloadDir;
	int mMaxThreadNum = 1;

	public DownloadConfiguration(Context context) {
		mDownloadDir = FileUtils.getDefaultDownloadDir(context);
	}

	public void setDownloadDir(File downloadDir) {
		mDownloadDir = downloadDir;
	}

	public void setMaxThreadNum(int maxThreadNum) {
		mMaxThreadNum = maxThreadNum;
	}
}
