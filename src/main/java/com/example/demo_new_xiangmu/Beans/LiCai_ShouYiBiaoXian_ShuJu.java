/*
 * Plain holder for one schedule row: five strings, each stored and returned unchanged.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One row of a plan's earnings schedule: period, status, money, capital and realitytime.
 */
public class LiCai_ShouYiBiaoXian_ShuJu {
	/**
	 * All five fields start null and take whatever string the setter receives, with no format
	 * check.
	 */
	private String period;
	private String status;
	private String money;
	private String capital;
	private String realitytime;

	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getCapital() {
		return capital;
	}
	public void setCapital(String capital) {
		this.capital = capital;
	}
	public String getRealitytime() {
		return realitytime;
	}
	public void setRealitytime(String realitytime) {
		this.realitytime = realitytime;
	}
}
