/*
 * Bundles a token and its expiry with an ID, face, nick, coupon count and wallet amount, each read
 * and written through its own accessor. Expires is kept as a plain string, so nothing here parses
 * or checks it.
 */
package com.app.bean.user;

public class StudyUserTokenBean {

	private String Token;
	private String Expires;
	private String ID;
	private String Face;

	private String Nick;
	private int Coupon;
	/**
	 * Wallet is a float, so amounts carry float rounding, while Coupon is a whole-number int; both
	 * start at zero until set.
	 */
	private float Wallet;

	public float getWallet() {
		return Wallet;
	}

	public void setWallet(float wallet) {
		Wallet = wallet;
	}

	public int getCoupon() {
		return Coupon;
	}

	public void setCoupon(int coupon) {
		Coupon = coupon;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getExpires() {
		return Expires;
	}

	public void setExpires(String expires) {
		Expires = expires;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

}
