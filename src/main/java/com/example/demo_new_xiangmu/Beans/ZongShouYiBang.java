/*
 * Three strings, each stored and returned unchanged; ZongShouYiBangAdapter puts them straight into
 * TextViews, so they are shown as given.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * A row of the total-earnings ranking.
 */
public class ZongShouYiBang {
	private String ranking;
	private String username;
	private String earningsRate;
	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEarningsRate() {
		return earningsRate;
	}
	public void setEarningsRate(String earningsRate) {
		this.earningsRate = earningsRate;
	}
}
