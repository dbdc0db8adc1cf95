/*
 * Holds one join entry as four strings, each returned just as its setter stored it.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One entry of who joined a plan: id, name, money and jointime.
 */
public class LiCai_join_jilu {
	private String id;
	private String name;
	private String money;
	/**
	 * Kept as a string; no date parsing happens here.
	 */
	private String jointime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getJointime() {
		return jointime;
	}
	public void setJointime(String jointime) {
		this.jointime = jointime;
	}
}
