/*
 * Device values: screen size and version name come from AppConfig, and the status bar height is
 * read from the system dimension resource through the application instance.
 */
package com.app.utils;

import com.app.StudyTwoApplication;

import android.content.res.Resources;

public class TDevice {

	public static float getScreenWidth() {
		return AppConfig.getScreenWidth();
	}

	public static float getScreenHeight() {
		return AppConfig.getScreenHeight();
	}

	/**
	 * 状态栏高度 (px), 取系统的 status_bar_height, 没有时为 0
	 */
	public static int getStatusBarHeight() {
		Resources res = StudyTwoApplication.getInstance().getResources();
		// Looked up by name at runtime; getIdentifier returns 0 when the resource is absent.
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/**
	 * Returns the same value as getStatusBarHeight.
	 */
	public static int getStatuBarHeight() {
		return getStatusBarHeight();
	}

	public static String getVersionName() {
		return AppConfig.getVersionName();
	}
}
