/*
 * Stand-in for the file download library: downloads a URL into a file over HTTP on a background
 * thread (one connection per file) and reports start, connection, progress, completion or failure
 * to the CallBack on the main thread.
 */
package com.shangc.multithread.download;

import android.os.Handler;
import android.os.Looper;

import com.shangc.multithread.download.core.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared instance fetches each file with a single HTTP GET, writes it straight to folder/name,
 * and posts every callback to the main Handler. The fetches run on a pool whose size comes from
 * the first init() call, with a minimum of one thread, so init() must come before download(). A
 * reply other than 200, or any IOException, deletes the file and reports onFailure. Progress is
 * posted only when the whole percent changes.
 */
public class DownloadManager {

	private static DownloadManager sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private DownloadConfiguration mConfig;
	private ExecutorService mExecutor;

	public static synchronized DownloadManager getInstance() {
		if (sInstance == null) {
			sInstance = new DownloadManager();
		}
		return sInstance;
	}

	/** Only the first call counts. */
	public synchronized void init(DownloadConfiguration config) {
		if (mExecutor == null) {
			mConfig = config;
			mExecutor = Executors.newFixedThreadPool(Math.max(1, config.mMaxThreadNum));
		}
	}

	/** Saves uri as folder/name (the configured folder when folder is null). */
	public void download(final String name, final String uri, File folder, final CallBack callBack) {
		final File file = new File(folder != null ? folder : mConfig.mDownloadDir, name);
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onDownloadStart();
			}
		});
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					fetch(uri, file, callBack);
				} catch (final IOException e) {
					file.delete();
					post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new DownloadException("download failed: " + uri, e));
						}
					});
				}
			}
		});
	}

	private void fetch(String uri, File file, final CallBack callBack) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			final int total = conn.getContentLength();
			final boolean range = "bytes".equals(conn.getHeaderField("Accept-Ranges"));
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onConnected(total, range);
				}
			});
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int finished = 0;
				int lastPercent = -1;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					finished += n;
					final int done = finished;
					final int percent = total > 0 ? (int) (done * 100L / total) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						post(new Runnable() {
							@Override
							public void run() {
								callBack.onProgress(done, total, percent);
							}
						});
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onComplete();
			}
		});
	}

	private void post(Runnable r) {
		mHandler.post(r);
	}
}
