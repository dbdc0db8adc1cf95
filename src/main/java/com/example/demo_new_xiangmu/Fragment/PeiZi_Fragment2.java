/*
 * Sorts the financing list by term, reusing PeiZi_Fragment1's loading and click handling with its
 * own URL, detail-page key, row type and adapter.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.widget.BaseAdapter;

import com.example.demo_new_xiangmu.Adapter.PeiZiAdapter2;
import com.example.demo_new_xiangmu.Beans.PeiZiLieBiao_NianLiLv;
import com.example.demo_new_xiangmu.Beans.PeiZiLieBiao_QianXian;
import com.example.demo_new_xiangmu.Path.URLPath;

import java.util.ArrayList;

/**
 * 配资列表--按期限（getPz?sort=2）
 */
public class PeiZi_Fragment2 extends PeiZi_Fragment1 {

	/**
	 * Runs after the superclass field initializers, so these values replace the defaults before
	 * onViewCreated reads them.
	 */
	public PeiZi_Fragment2() {
		path = URLPath.path_peizi_2;
		idKey = "peizideid";
	}

	@Override
	PeiZiLieBiao_NianLiLv bean() {
		return new PeiZiLieBiao_QianXian();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	BaseAdapter adapter(ArrayList list) {
		return new PeiZiAdapter2(getActivity(), list);
	}
}
