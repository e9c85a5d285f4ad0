/*
 * Stand-in for the file download library: what a download reports, always on the main thread.
 */
package com.shangc.multithread.download;

import com.shangc.multithread.download.core.DownloadException;

public interface CallBack {
	void onDownloadStart();

	void onConnected(int total, boolean isRangeSupport);

	/** finished and total in bytes, progress in percent (0-100). */
	void onProgress(int finished, int total, int progress);

	void onComplete();

	void onDownloadPause();

	void onDownloadCancel();

	void onFailure(DownloadException e);
}
