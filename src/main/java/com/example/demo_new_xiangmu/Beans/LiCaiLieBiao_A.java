package com.example.demo_new_xiangmu.Beans;

/**
 * A plan as the plan lists show it: the home row plus earnings and status; tabs B and C hold the
 * same record.
 */
public class LiCaiLieBiao_A extends HomeListView_Beans {
	private String earnings;
	/**
	 * B and C inherit these two fields unchanged.
	 */
	private String status;

	public String getEarnings() {
		return earnings;
	}
	public void setEarnings(String earnings) {
		this.earnings = earnings;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
