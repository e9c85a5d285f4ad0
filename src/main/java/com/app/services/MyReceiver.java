/*
 * Handles JPush broadcasts and reacts only when the user opens a notification. It reads the
 * notification's extra JSON for an integer Type and a string Param, and passes them to
 * AppConfig.startTypeActivity to build the target Intent. It then starts that activity. Other
 * actions are ignored.
 */
package com.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.app.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent){
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)){
			// a notification with no extra data is read as an empty text, which is no JSON either
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(extra);
				int type = jsonObject.getInt("Type");
				String param = jsonObject.getString("Param");

				Intent in = AppConfig.startTypeActivity(type,param,context);
				// NEW_TASK is needed because a receiver's context is not an activity.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);

			} catch (JSONException e) {
				// Bad JSON or a missing Type or Param key is only logged, and no activity is
				// started.
				e.printStackTrace();
			}
		}

	}

}
