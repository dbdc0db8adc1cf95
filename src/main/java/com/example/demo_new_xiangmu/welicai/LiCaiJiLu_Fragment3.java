/*
 * Shows the records with status 3. The constructor sets t, the layout and the list id, and the
 * overrides supply licai_jilu_three_beans rows and LiCaiJiLu_Adapter3.
 */
package com.example.demo_new_xiangmu.welicai;

import android.widget.BaseAdapter;

import com.example.demo_new_xiangmu.Adapter.LiCaiJiLu_Adapter3;
import com.example.demo_new_xiangmu.Beans.licai_jilu_one_beans;
import com.example.demo_new_xiangmu.Beans.licai_jilu_three_beans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 理财记录：已结束（t=3）
 * */
public class LiCaiJiLu_Fragment3 extends LiCaiJiLu_Fragment1 {

	public LiCaiJiLu_Fragment3() {
		t = "3";
		layout = R.layout.licaijilu_fragment3;
		listViewId = R.id.licaijilu_listView_three;
	}

	@Override
	protected licai_jilu_one_beans newBean() {
		return new licai_jilu_three_beans();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected BaseAdapter newAdapter() {
		// The raw cast hands over list, whose items newBean created as licai_jilu_three_beans.
		return new LiCaiJiLu_Adapter3(getActivity(), (ArrayList) list);
	}
}
