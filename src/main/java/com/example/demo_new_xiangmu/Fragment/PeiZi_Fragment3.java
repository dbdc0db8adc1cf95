/*
 * Sorts the financing list by annual rate, reusing PeiZi_Fragment1's loading and click handling
 * with its own URL, detail-page key and adapter.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.widget.BaseAdapter;

import com.example.demo_new_xiangmu.Adapter.PeiZiAdapter3;
import com.example.demo_new_xiangmu.Beans.PeiZiLieBiao_NianLiLv;
import com.example.demo_new_xiangmu.Path.URLPath;

import java.util.ArrayList;

/**
 * 配资列表--按年利率（getPz?sort=3）
 */
public class PeiZi_Fragment3 extends PeiZi_Fragment1 {

	public PeiZi_Fragment3() {
		path = URLPath.path_peizi_3;
		idKey = "peizideid_three";
	}

	@Override
	PeiZiLieBiao_NianLiLv bean() {
		// Returns the base row type itself rather than one of its subtypes.
		return new PeiZiLieBiao_NianLiLv();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	BaseAdapter adapter(ArrayList list) {
		return new PeiZiAdapter3(getActivity(), list);
	}
}
