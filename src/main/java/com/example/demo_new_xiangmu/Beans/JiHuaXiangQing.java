/*
 * Holds ten string fields, each with a getter and setter: title, surplusMoney, money, rate,
 * period, centum, safeguardWay, earningsWay, surplusTime and peoNum. Values are kept exactly as
 * passed. Nothing converts them to numbers or checks them, so null or empty strings stay as they
 * are. A bean is either filled in one step by the ten-argument constructor, or created with all
 * fields null by the no-argument one and then filled by setters.
 */
package com.example.demo_new_xiangmu.Beans;

public class JiHuaXiangQing {
	private String title;
	private String surplusMoney;
	private String money;
	private String rate;
	private String period;
	private String centum;
	private String safeguardWay;
	private String earningsWay;
	private String surplusTime;
	private String peoNum;
	/**
	 * Lists all ten fields in declaration order, and unset fields print as null.
	 */
	@Override
	public String toString() {
		return "JiHuaXiangQing [title=" + title + ", surplusMoney="
				+ surplusMoney + ", money=" + money + ", rate=" + rate
				+ ", period=" + period + ", centum=" + centum
				+ ", safeguardWay=" + safeguardWay + ", earningsWay="
				+ earningsWay + ", surplusTime=" + surplusTime + ", peoNum="
				+ peoNum + "]";
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSurplusMoney() {
		return surplusMoney;
	}
	public void setSurplusMoney(String surplusMoney) {
		this.surplusMoney = surplusMoney;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getCentum() {
		return centum;
	}
	public void setCentum(String centum) {
		this.centum = centum;
	}
	public String getSafeguardWay() {
		return safeguardWay;
	}
	public void setSafeguardWay(String safeguardWay) {
		this.safeguardWay = safeguardWay;
	}
	public String getEarningsWay() {
		return earningsWay;
	}
	public void setEarningsWay(String earningsWay) {
		this.earningsWay = earningsWay;
	}
	public String getSurplusTime() {
		return surplusTime;
	}
	public void setSurplusTime(String surplusTime) {
		this.surplusTime = surplusTime;
	}
	public String getPeoNum() {
		return peoNum;
	}
	public void setPeoNum(String peoNum) {
		this.peoNum = peoNum;
	}
	/**
	 * Takes ten String parameters by position, in field order. Because they share one type,
	 * swapping two of them, for example money and surplusMoney, still compiles and stores each
	 * value in the wrong field. Callers must keep exactly this order.
	 */
	public JiHuaXiangQing(String title, String surplusMoney, String money,
			String rate, String period, String centum, String safeguardWay,
			String earningsWay, String surplusTime, String peoNum) {
		super();
		this.title = title;
		this.surplusMoney = surplusMoney;
		this.money = money;
		this.rate = rate;
		this.period = period;
		this.centum = centum;
		this.safeguardWay = safeguardWay;
		this.earningsWay = earningsWay;
		this.surplusTime = surplusTime;
		this.peoNum = peoNum;
	}
	/**
	 * Leaves all ten fields null.
	 */
	public JiHuaXiangQing() {
		super();
	}
	
}
