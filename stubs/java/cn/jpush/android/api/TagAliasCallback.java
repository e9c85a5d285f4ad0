/*
 * Stand-in for the push service's client SDK: the callback of JPushInterface.setAliasAndTags
 * (responseCode 0 = success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
