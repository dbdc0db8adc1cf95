/*
 * Holds a stock's name, code and logogram as strings. They are filled through the three-argument
 * constructor or the setters, and toString lists all three.
 */
package com.example.demo_new_xiangmu.Beans;

public class HuanCunDeGuPiao {
	private String stockname;
	private String stockcode;
	private String logogram;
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
	public String getLogogram() {
		return logogram;
	}
	public void setLogogram(String logogram) {
		this.logogram = logogram;
	}
	/**
	 * The argument order is name, code, logogram. All three are Strings, so swapped arguments
	 * still compile.
	 */
	public HuanCunDeGuPiao(String stockname, String stockcode, String logogram) {
		super();
		this.stockname = stockname;
		this.stockcode = stockcode;
		this.logogram = logogram;
	}
	public HuanCunDeGuPiao() {
		super();
	}
	/**
	 * Any unset field appears as the text null in this output.
	 */
	@Override
	public String toString() {
		return "HuanCunDeGuPiao [stockname=" + stockname + ", stockcode="
				+ stockcode + ", logogram=" + logogram + "]";
	}
	
	
}
