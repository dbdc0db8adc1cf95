/*
 * Holds one trade entry as five strings: deal, created, stockname, costprice and amount. It has
 * getters, setters, two constructors and a toString over all five fields.
 */
package com.example.demo_new_xiangmu.Beans;

public class MoNiJiLu_JiaoYi_Beans {
	private String deal;
	private  String created;
	private  String stockname;
	private  String costprice;
	private  String amount;//股票数量
	/**
	 * costprice and amount are stored as text, so any arithmetic on them must parse them first.
	 */
	@Override
	public String toString() {
		return "MoNiJiLu_JiaoYi_Beans [deal=" + deal + ", created=" + created
				+ ", stockname=" + stockname + ", costprice=" + costprice
				+ ", amount=" + amount + "]";
	}
	public String getDeal() {
		return deal;
	}
	public void setDeal(String deal) {
		this.deal = deal;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public String getCostprice() {
		return costprice;
	}
	public void setCostprice(String costprice) {
		this.costprice = costprice;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * The parameter order is deal, created, stockname, costprice, amount. All are Strings, so the
	 * compiler cannot catch swapped arguments.
	 */
	public MoNiJiLu_JiaoYi_Beans(String deal, String created,
			String stockname, String costprice, String amount) {
		super();
		this.deal = deal;
		this.created = created;
		this.stockname = stockname;
		this.costprice = costprice;
		this.amount = amount;
	}
	/**
	 * All five fields stay null until the setters run.
	 */
	public MoNiJiLu_JiaoYi_Beans() {
		super();
	}
	

}
