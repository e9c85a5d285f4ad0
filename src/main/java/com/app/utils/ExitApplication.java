/*
 * Finishes the given activity and those below it in the task that share its affinity.
 */
package com.app.utils;

import android.app.Activity;

public class ExitApplication {

	/**
	 * 退出应用: 结束当前任务栈中的所有 Activity
	 */
	public static void exit(Activity activity) {
		activity.finishAffinity();
	}
}
