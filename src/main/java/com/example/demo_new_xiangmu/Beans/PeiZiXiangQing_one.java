/*
 * Holds four strings: money, remainingMoney, remainingTime and peopleNum. Each has a getter and
 * setter, and the class has two constructors and a toString over all four.
 */
package com.example.demo_new_xiangmu.Beans;

public class PeiZiXiangQing_one {
	private String money;
	private String remainingMoney;
	private String remainingTime;
	private String peopleNum;
	
	/**
	 * Prints all four fields, showing null for any that were never set.
	 */
	@Override
	public String toString() {
		return "PeiZiXiangQing_one [money=" + money + ", remainingMoney="
				+ remainingMoney + ", remainingTime=" + remainingTime
				+ ", peopleNum=" + peopleNum + "]";
	}

	/**
	 * All four fields stay null until setters run.
	 */
	public PeiZiXiangQing_one() {
		super();
	}

	/**
	 * The parameter order is money, remainingMoney, remainingTime, peopleNum. All are Strings, so
	 * swapped arguments still compile.
	 */
	public PeiZiXiangQing_one(String money, String remainingMoney,
			String remainingTime, String peopleNum) {
		super();
		this.money = money;
		this.remainingMoney = remainingMoney;
		this.remainingTime = remainingTime;
		this.peopleNum = peopleNum;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRemainingMoney() {
		return remainingMoney;
	}

	public void setRemainingMoney(String remainingMoney) {
		this.remainingMoney = remainingMoney;
	}

	public String getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(String remainingTime) {
		this.remainingTime = remainingTime;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

}
