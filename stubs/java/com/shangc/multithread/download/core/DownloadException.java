/*
 * Stand-in for the file download library: why a download failed.
 */
package com.shangc.multithread.download.core;

public class DownloadException extends Exception {

	public DownloadException(String message, Throwable cause) {
		super(message, cause);
	}
}
