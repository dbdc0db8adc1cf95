/*
 * Holds one cash-out record as four strings, each returned as its setter stored it.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One mock-account cash-out record: created, money, account and status.
 */
public class MoNiJiLu_ZheXian_Beans {
	/**
	 * Stored as a string, with no date parsing.
	 */
	private String created;
	private String money;
	private String account;
	private String status;

	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
