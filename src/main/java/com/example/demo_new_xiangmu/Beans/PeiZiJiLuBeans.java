/*
 * Holds one margin-plan record as eight strings with plain getters and setters; nothing is parsed,
 * checked or derived, so money, ratio and payPrice stay text.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One margin-plan record; status is shown as given ("未付保证金" means still unpaid).
 */
public class PeiZiJiLuBeans {
	private String datetime;
	private String money;
	private String period;
	private String ratio;
	private String status;
	private String title;
	/**
	 * payPrice is kept apart from money; neither is computed from the other here.
	 */
	private String payPrice;
	/**
	 * Read and written through getOut_trade_no and setOut_trade_no, which keep the field's
	 * underscores.
	 */
	private String out_trade_no;

	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getRatio() {
		return ratio;
	}
	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
}
