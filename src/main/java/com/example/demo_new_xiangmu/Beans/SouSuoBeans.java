/*
 * Holds an int _id plus stock name, code and last price as strings. It has accessors and two
 * constructors.
 */
package com.example.demo_new_xiangmu.Beans;

public class SouSuoBeans {
	/**
	 * _id is a primitive int, so a bean built with the no-argument constructor reports 0, not
	 * null.
	 */
	private int _id;
	private String stockname;
	private String stockcode;
	private String last_price;
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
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
	/**
	 * The order is _id, then name, code and last price. The three Strings can be swapped without a
	 * compile error.
	 */
	public SouSuoBeans(int _id, String stockname, String stockcode,
			String last_price) {
		super();
		this._id = _id;
		this.stockname = stockname;
		this.stockcode = stockcode;
		this.last_price = last_price;
	}
	public String getLast_price() {
		return last_price;
	}
	public void setLast_price(String last_price) {
		this.last_price = last_price;
	}
	public SouSuoBeans() {
		super();
	}
	
}
