/*
 * Singleton access to the app's settings store, backed by one static SecurePreferences created on
 * the first getInstance. It holds login state, a chosen city and a first-start flag. Each setter
 * writes one key and commits synchronously, and getters fall back to fixed defaults when a key is
 * absent. getUserId derives the user id from the stored token rather than from a key of its own.
 */
package com.app.utils.sharepreferences;

import android.content.SharedPreferences;

import com.app.StudyTwoApplication;
import com.app.utils.JavaBase64;
import com.app.utils.StringUtil;

import java.io.IOException;

public class SharedPreferencesUtil {
	
	private static SharedPreferencesUtil mSharedPreferencesUtil;
	
	private static SharedPreferences mSharedPreferences;
	
	private SharedPreferencesUtil(){
		
	}
	
	/**
	 * Either static may be null independently, so each is created on demand. Callers must go
	 * through here before any getter or setter touches the store.
	 */
	public static SharedPreferencesUtil getInstance(){
		if(mSharedPreferencesUtil == null){
			mSharedPreferencesUtil = new SharedPreferencesUtil();
		}
		if(mSharedPreferences == null){
			mSharedPreferences = new SecurePreferences(StudyTwoApplication.getInstance());
		}
		return mSharedPreferencesUtil;
	}
	
	/**
	 * Clears the token, login flag and avatar. The password survives only when the save-password
	 * flag is set, and user name and nickname are kept.
	 */
	public void loginOut() {
		setToken("");
		setIsLogin(false);
		setUserFace("");
		boolean savepw = getSavePasswd();
		if (!savepw) {
			setPasswd("");
		}
	}
	
	/**
	 * The token is Base64 whose decoded text starts with the id before the first "-": decoded
	 * "1024-abc" yields "1024". An empty token, no dash, or an IOException from decode all return
	 * "".
	 */
	public String getUserId() {
		String token = getToken();
		if (!StringUtil.isEmptyString(token)) {
			try {
				String decode = new String(JavaBase64.decode(token));
				if (decode.contains("-")) {
					return decode.split("-")[0];
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	public void setIsLogin(boolean islogin) {
		// commit writes synchronously, so the caller blocks until the value is stored.
		mSharedPreferences.edit().putBoolean("islogin", islogin).commit();
	}

	public boolean getIsLogin() {
		return mSharedPreferences.getBoolean("islogin", false);
	}
	
	public void setToken(String token){
		mSharedPreferences.edit().putString("token", token).commit();
	}

	public String getToken() {
		return mSharedPreferences.getString("token", "");
	}
	
	public void setUserName(String uname) {
		mSharedPreferences.edit().putString("uname", uname).commit();
	}
	
	public String getUserName() {
		return mSharedPreferences.getString("uname", "");
	}
	
	public void setPasswd(String passwd) {
		mSharedPreferences.edit().putString("passwd", passwd).commit();
	}

	public String getPasswd() {
		return mSharedPreferences.getString("passwd", "");
	}
	
	public void setUserFace(String userface) {
		mSharedPreferences.edit().putString("userface", userface).commit();
	}
	
	public String getUserFace() {
		return mSharedPreferences.getString("userface", "");
	}
	
	public void setUserNick(String usernick) {
		mSharedPreferences.edit().putString("usernick", usernick).commit();
	}
	
	public String getUserNick() {
		return mSharedPreferences.getString("usernick", "");
	}
	
	public void setSavePasswd(boolean savepw) {
		mSharedPreferences.edit().putBoolean("savepwd", savepw).commit();
	}

	public boolean getSavePasswd() {
		return mSharedPreferences.getBoolean("savepwd", false);
	}
	
	public void setCityName(String name) {
		mSharedPreferences.edit().putString("city_name", name).commit();
	}
	
	/**
	 * Name and id fall back to their defaults independently, so setting only one leaves the other
	 * at its default.
	 */
	public String getCityName() {
		return mSharedPreferences.getString("city_name", "南昌");
	}
	
	public void setCityId(String id) {
		mSharedPreferences.edit().putString("city_id", id).commit();
	}
	
	public String getCityId() {
		return mSharedPreferences.getString("city_id", "124");
	}
	
	public void setFirstStartApp(boolean fisrt_start){
		// The key is spelled "fisrt_start"; changing the spelling would lose stored values. An
		// unset value reads as false.
		mSharedPreferences.edit().putBoolean("fisrt_start", fisrt_start).commit();
	}
	
	public boolean getFirstStartApp(){
		return mSharedPreferences.getBoolean("fisrt_start", false);
	}
}
