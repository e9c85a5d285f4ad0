/*
 * Stand-in for the sharing service's SDK: a platform's stored login. The stand-in never logs in,
 * so there is no account to remove.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	public void removeAccount() {
	}
}
