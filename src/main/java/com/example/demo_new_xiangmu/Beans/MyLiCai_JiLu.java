/*
 * Holds one record as four strings, each stored and returned unchanged.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One wealth-plan record of the user: name, type, money and period.
 */
public class MyLiCai_JiLu {
	private String name;
	private String type;
	private String money;
	/**
	 * Null until setPeriod is called, like the other fields.
	 */
	private String period;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
}
