/*
 * Holds a stock's name, code, last price and highLow as strings. It has getters, setters, two
 * constructors and a toString over all four fields.
 */
package com.example.demo_new_xiangmu.Beans;

public class MoNi_List_ZiXuan {
	private String stockname;
	private String stockcode;
	private String last_price;
	private String highLow;

	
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
	/**
	 * Leaves all four fields null, and toString then prints null for each.
	 */
	public MoNi_List_ZiXuan() {
		super();
	}
	@Override
	public String toString() {
		return "MoNi_List_ZiXuan [stockname=" + stockname + ", stockcode="
				+ stockcode + ", last_price=" + last_price + ", highLow="
				+ highLow + "]";
	}
	public void setLast_price(String last_price) {
		this.last_price = last_price;
	}
	public String getHighLow() {
		return highLow;
	}
	public void setHighLow(String highLow) {
		this.highLow = highLow;
	}
	/**
	 * The order is name, code, last price, highLow. GridViewBeans uses the same names but a
	 * different order, so positional calls must match this class.
	 */
	public MoNi_List_ZiXuan(String stockname, String stockcode,
			String last_price, String highLow) {
		super();
		this.stockname = stockname;
		this.stockcode = stockcode;
		this.last_price = last_price;
		this.highLow = highLow;
	}
	
	
	
	

	

}
