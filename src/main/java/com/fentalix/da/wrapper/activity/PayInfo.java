/*
 * Plain bean holding one pay-point unit string, with a getter and a setter.
 */
package com.fentalix.da.wrapper.activity;

/**
 * 支付参数, as read from assets/point/view_xml/payingparams.xml.
 */
public class PayInfo {
	/* 支付点的单位 */
	private String payPointUnit;

	public String getPayPointUnit() {
		return payPointUnit;
	}

	public void setPayPointUnit(String payPointUnit) {
		this.payPointUnit = payPointUnit;
	}
}
