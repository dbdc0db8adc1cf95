/*
 * Shows the records with status 2. The constructor sets t, the layout and the list id, and the
 * overrides supply licai_jilu_two_beans rows and LiCaiJiLu_Adapter2.
 */
package com.example.demo_new_xiangmu.welicai;

import android.widget.BaseAdapter;

import com.example.demo_new_xiangmu.Adapter.LiCaiJiLu_Adapter2;
import com.example.demo_new_xiangmu.Beans.licai_jilu_one_beans;
import com.example.demo_new_xiangmu.Beans.licai_jilu_two_beans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 理财记录：收益中（t=2）
 * */
public class LiCaiJiLu_Fragment2 extends LiCaiJiLu_Fragment1 {

	public LiCaiJiLu_Fragment2() {
		t = "2";
		layout = R.layout.licaijilu_fragment2;
		listViewId = R.id.licaijilu_listView_two;
	}

	@Override
	protected licai_jilu_one_beans newBean() {
		return new licai_jilu_two_beans();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected BaseAdapter newAdapter() {
		// The raw cast hands over list, whose items newBean created as licai_jilu_two_beans.
		return new LiCaiJiLu_Adapter2(getActivity(), (ArrayList) list);
	}
}
