/*
 * Holds one fund-flow record as five strings with plain getters and setters.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One fund-flow record: type, flow, money, status and datetime, kept as given.
 */
public class ZiJinJiLu_Beans {
	private String type;
	/**
	 * flow and type are separate fields; nothing here links their values.
	 */
	private String flow;
	private String money;
	private String status;
	private String datetime;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getFlow() {
		return flow;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
