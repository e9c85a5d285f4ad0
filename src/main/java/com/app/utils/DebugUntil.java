/*
 * Lazily created singleton that shows toasts through one shared Toast, so a new message replaces
 * the text of the current one instead of queuing another. It writes debug output only while
 * mFlagLogDebug is true.
 */
package com.app.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.app.StudyTwoApplication;

public class DebugUntil {
	
	private final static String Tag = "RG";
	//日志打印开关
	public static boolean mFlagLogDebug = false;
	
	private Toast mToast;
	
	private DebugUntil(){
	}
	
	/**
	 * The context is used only when the first Toast is created; later calls reuse that Toast and
	 * ignore the argument.
	 */
	public void toastStr(String text, Context context){
		if(mToast == null){
			mToast = Toast.makeText(context, text, 1000);
			mToast.show();
		}else{
			mToast.setText(text);
			mToast.show();
		}
	}
	
	public void toastStr(String text){
		if(mToast == null){
			mToast = Toast.makeText(StudyTwoApplication.getInstance(), text, 1000);
			mToast.show();
		}else{
			mToast.setText(text);
			mToast.show();
		}
	}
	
	public static void logDebug(String messageString){
		if(mFlagLogDebug){
			Log.e(Tag, messageString);
		}
	}
	
	public static DebugUntil mDebugUntil;
	
	public static DebugUntil createInstance(){
		if(mDebugUntil == null){
			mDebugUntil = new DebugUntil();
		}
		return mDebugUntil;
	}
	
	public static void SystemPrintOut(String tag,String message){
		if(mFlagLogDebug){
			// Joins tag and message with an arrow and prints them with no trailing newline.
			System.out.print(tag + "------>>>>>>" + message);
		}
	}
}
