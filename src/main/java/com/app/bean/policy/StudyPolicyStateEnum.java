/*
 * Names five policy states in a fixed order; moving a constant changes its ordinal() and its
 * position in values().
 */
package com.app.bean.policy;

public enum StudyPolicyStateEnum {
	StayPay, Payments, Insure, Surrender, Complete;
}
