/*
 * Shows a plan's earnings table by reusing JoinJiLuActivity's loading with t=3 and its own views.
 * It also supplies shouYiBiao, which HuiKuanJiHuaActivity uses.
 */
package com.example.demo_new_xiangmu;

import android.widget.BaseAdapter;

import com.example.demo_new_xiangmu.Adapter.LiCaiShouYiBiaoXianAdapter;
import com.example.demo_new_xiangmu.Beans.LiCai_ShouYiBiaoXian_ShuJu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益表现：GET 请求 getInvestInfo，t=3，参数 id 为理财计划id
 * */
public class JiHuaXiangQingShouYiBiaoActivity extends JoinJiLuActivity {

	/**
	 * The inherited onCreate reads these fields and runs after construction, so they must be set
	 * here.
	 */
	public JiHuaXiangQingShouYiBiaoActivity() {
		layout = R.layout.activity_ji_hua_xiang_qing_shou_yi_biao;
		fanhui = R.id.jihuaxiangqing_shouyibiaoxian_fanhui;
		listId = R.id.jiarujilulist_shouyibiaoxian;
		t = "3";
	}

	@Override
	protected BaseAdapter adapter() throws JSONException {
		return new LiCaiShouYiBiaoXianAdapter(this, shouYiBiao(data));
	}

	/**
	 * 回款表：每期的期数、状态、收益、本金、回款日期
	 * */
	static ArrayList<LiCai_ShouYiBiaoXian_ShuJu> shouYiBiao(JSONArray array) throws JSONException {
		// Builds one row per array element, in order. A missing key throws JSONException, and then
		// no list is returned.
		ArrayList<LiCai_ShouYiBiaoXian_ShuJu> rows = new ArrayList<LiCai_ShouYiBiaoXian_ShuJu>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			LiCai_ShouYiBiaoXian_ShuJu shuJu = new LiCai_ShouYiBiaoXian_ShuJu();
			shuJu.setPeriod(obj.getString("period"));
			shuJu.setStatus(obj.getString("status"));
			shuJu.setMoney(obj.getString("money"));
			shuJu.setCapital(obj.getString("capital"));
			shuJu.setRealitytime(obj.getString("realitytime"));
			rows.add(shuJu);
		}
		return rows;
	}
}
