/*
 * Stand-in for the map SDK: the real one loads its native libraries here; the stand-in has none.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
