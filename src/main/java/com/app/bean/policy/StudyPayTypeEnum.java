/*
 * Lists three payment channels; reordering the constants changes their ordinal() values and their
 * position in values().
 */
package com.app.bean.policy;

public enum StudyPayTypeEnum {
	Alipay, Weixin, UnionPay;
}
