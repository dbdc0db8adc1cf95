package com.example.demo_new_xiangmu.Beans;

/**
 * A plan (the record of JiHuaXiangQing) as the home list shows it, with the id that opens its
 * detail.
 */
public class HomeListView_Beans extends JiHuaXiangQing {
	/**
	 * The only field added here. It stays null until set.
	 */
	private String id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
