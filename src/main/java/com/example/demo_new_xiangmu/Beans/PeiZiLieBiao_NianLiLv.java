/*
 * Holds one list entry as seven strings: title, money, annualRate, peiiod, status, centum and id.
 * It has accessors, two constructors and a toString over all seven. The field and its accessors
 * are all spelled peiiod, so any code that reads it by name must use that spelling.
 */
package com.example.demo_new_xiangmu.Beans;

public class PeiZiLieBiao_NianLiLv {
	private  String title;
	private   String money;
	private   String annualRate;
	private   String peiiod;
	private   String status;
	private   String centum;
	private   String id;
	
	/**
	 * id is declared last among the fields, but its accessors come first. Order has no effect on
	 * behaviour.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public String getPeiiod() {
		return peiiod;
	}
	public void setPeiiod(String peiiod) {
		this.peiiod = peiiod;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCentum() {
		return centum;
	}
	public void setCentum(String centum) {
		this.centum = centum;
	}
	//有参构造方法
	public PeiZiLieBiao_NianLiLv(String title, String money,
			String annualRate, String peiiod, String status, String centum,
			String id) {
		// Takes seven positional Strings in field order, ending with id. Swapping two of them
		// compiles without error.
		super();
		this.title = title;
		this.money = money;
		this.annualRate = annualRate;
		this.peiiod = peiiod;
		this.status = status;
		this.centum = centum;
		this.id = id;
	}
	/**
	 * Lists all seven fields in declaration order, with id last and null for anything unset.
	 */
	@Override
	public String toString() {
		return "PeiZiLieBiao_NianLiLv [title=" + title + ", money=" + money
				+ ", annualRate=" + annualRate + ", peiiod=" + peiiod
				+ ", status=" + status + ", centum=" + centum + ", id=" + id
				+ "]";
	}
	//无参构造方法
	public PeiZiLieBiao_NianLiLv() {
		super();
	}
}
