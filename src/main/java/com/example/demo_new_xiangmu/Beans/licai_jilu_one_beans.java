/*
 * Holds one wealth-plan record as ten strings with plain accessors, none parsed or checked.
 * licai_jilu_two_beans and licai_jilu_three_beans extend it without adding anything, so all three
 * tabs share these fields.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One record of the user's wealth plans; status2 "3" means still to pay.
 */
public class licai_jilu_one_beans {
	private String title;
	private String rate;
	private String type;
	private String money;
	private String starttime;
	private String status;
	/**
	 * status2 is independent of status; setting one leaves the other untouched.
	 */
	private String status2;
	private String out_trade_no;
	/**
	 * title2 is a separate field from title; neither is derived from the other.
	 */
	private String title2;
	private String payPrice;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus2() {
		return status2;
	}
	public void setStatus2(String status2) {
		this.status2 = status2;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getTitle2() {
		return title2;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
}
