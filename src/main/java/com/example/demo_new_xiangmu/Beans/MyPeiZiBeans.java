/*
 * Holds five strings, hyr, status, money, fx and realPeriod. It has getters, setters, a full
 * constructor, a no-argument constructor and a toString over all five.
 */
package com.example.demo_new_xiangmu.Beans;

public class MyPeiZiBeans {
	private String hyr;
	private String status;
	private String money;
	private String fx;
	private String realPeriod;
	public String getHyr() {
		return hyr;
	}
	public void setHyr(String hyr) {
		this.hyr = hyr;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getFx() {
		return fx;
	}
	public void setFx(String fx) {
		this.fx = fx;
	}
	public String getRealPeriod() {
		return realPeriod;
	}
	public void setRealPeriod(String realPeriod) {
		this.realPeriod = realPeriod;
	}
	/**
	 * Parameters follow field order: hyr, status, money, fx, realPeriod. All are Strings, so
	 * misordered calls still compile.
	 */
	public MyPeiZiBeans(String hyr, String status, String money, String fx,
			String realPeriod) {
		super();
		this.hyr = hyr;
		this.status = status;
		this.money = money;
		this.fx = fx;
		this.realPeriod = realPeriod;
	}
	/**
	 * All five fields start as null.
	 */
	public MyPeiZiBeans() {
		super();
	}
	/**
	 * Prints every field in bracketed name=value form, with null for unset ones.
	 */
	@Override
	public String toString() {
		return "MyPeiZiBeans [hyr=" + hyr + ", status=" + status + ", money="
				+ money + ", fx=" + fx + ", realPeriod=" + realPeriod + "]";
	}
	

}
