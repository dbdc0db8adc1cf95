/*
 * Holds five strings under capitalised field names: Period, Bx_money, Fx_money, Status and
 * RealPeriod. The accessors use the usual getX and setX names, and the class has two constructors
 * and a toString over all five.
 */
package com.example.demo_new_xiangmu.Beans;

public class PeiZiXiangQing_three {
	private String Period;
	private String Bx_money;
	private String Fx_money;
	private String Status;
	private String RealPeriod;


	/**
	 * The parameter order is period, bx_money, fx_money, status, realPeriod, matching the field
	 * order.
	 */
	public PeiZiXiangQing_three(String period, String bx_money,
			String fx_money, String status, String realPeriod) {
		super();
		// The lowercase parameter names differ from the capitalised fields. These assignments
		// therefore reach the fields without this, and the setters below work the same way.
		Period = period;
		Bx_money = bx_money;
		Fx_money = fx_money;
		Status = status;
		RealPeriod = realPeriod;
	}

	public String getPeriod() {
		return Period;
	}

	public void setPeriod(String period) {
		Period = period;
	}

	public String getBx_money() {
		return Bx_money;
	}

	public void setBx_money(String bx_money) {
		Bx_money = bx_money;
	}

	public String getFx_money() {
		return Fx_money;
	}

	public void setFx_money(String fx_money) {
		Fx_money = fx_money;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getRealPeriod() {
		return RealPeriod;
	}

	public void setRealPeriod(String realPeriod) {
		RealPeriod = realPeriod;
	}

	/**
	 * Leaves all five fields null.
	 */
	public PeiZiXiangQing_three() {
		super();
	}

	@Override
	public String toString() {
		return "PeiZiXiangQing_three [Period=" + Period + ", Bx_money="
				+ Bx_money + ", Fx_money=" + Fx_money + ", Status=" + Status
				+ ", RealPeriod=" + RealPeriod + "]";
	}

	
}
