package com.example.demo_new_xiangmu.Beans;

/**
 * A held stock: the watch-list row plus cost price and profit/loss.
 */
public class MoNi_List_ChiCang extends MoNi_List_ZiXuan {
	private String costprice;
	/**
	 * The accessor names follow the field name profitossprice. Both values are Strings as given.
	 */
	private String profitossprice;

	public String getCostprice() {
		return costprice;
	}
	public void setCostprice(String costprice) {
		this.costprice = costprice;
	}
	public String getProfitossprice() {
		return profitossprice;
	}
	public void setProfitossprice(String profitossprice) {
		this.profitossprice = profitossprice;
	}
}
