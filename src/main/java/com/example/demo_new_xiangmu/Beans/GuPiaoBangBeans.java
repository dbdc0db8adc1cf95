/*
 * Carries a stock's name, code, last price and previous close price as strings. It has getters,
 * setters, an all-fields constructor and a toString that prints all four fields in bracketed
 * name=value form.
 */
package com.example.demo_new_xiangmu.Beans;

public class GuPiaoBangBeans {
	private String stockname;
	private String stockcode;
	private String last_price;
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public String getStockcode() {
		return stockcode;
	}
	public void setStockcode(String stockcode) {
		this.stockcode = stockcode;
	}
	public String getLast_price() {
		return last_price;
	}
	public void setLast_price(String last_price) {
		this.last_price = last_price;
	}
	public String getPrev_close_price() {
		return prev_close_price;
	}
	public void setPrev_close_price(String prev_close_price) {
		this.prev_close_price = prev_close_price;
	}

	/**
	 * This field is declared after its accessors, which has no effect on how it is used. The
	 * constructor and toString both include it.
	 */
	private String prev_close_price;
	


	/**
	 * The argument order is name, code, last price, previous close. GridViewBeans takes the price
	 * first, so positional calls must follow each class's own order.
	 */
	public GuPiaoBangBeans(String stockname, String stockcode,
			String last_price, String prev_close_price) {
		super();
		this.stockname = stockname;
		this.stockcode = stockcode;
		this.last_price = last_price;
		this.prev_close_price = prev_close_price;
	}
	/**
	 * All fields stay null until set, and toString then prints the text null for each one.
	 */
	public GuPiaoBangBeans() {
		super();
	}
	@Override
	public String toString() {
		return "GuPiaoBangBeans [stockname=" + stockname + ", stockcode="
				+ stockcode + ", last_price=" + last_price
				+ ", prev_close_price=" + prev_close_price + "]";
	}
	

	

}
