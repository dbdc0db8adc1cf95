/*
 * Holds one row's account, balance, money and status as strings with no parsing or checks; each
 * getter returns what its setter last stored, or null before any set.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One trade-account row: account, balance, money and status, kept as given.
 */
public class JiaoYiJuLu_zhanghu_item_beans {
	private String account;
	private String balance;
	private String money;
	private String status;

	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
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
}
