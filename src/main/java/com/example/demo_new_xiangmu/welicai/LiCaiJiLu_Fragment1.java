/*
 * Lists the user's investment records for one status. t, the layout, the list id, the bean type
 * and the adapter are what a subclass changes, the last two through newBean and newAdapter.
 * onViewCreated reads the uid saved under uid_1 and fetches the data array on a pooled thread
 * through JoinJiLuActivity.getData. A non-null result is posted to a main-thread Handler, which
 * parses it into beans and installs a new adapter.
 */
package com.example.demo_new_xiangmu.welicai;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.demo_new_xiangmu.Adapter.LiCaiJiLu_Adapter1;
import com.example.demo_new_xiangmu.Beans.licai_jilu_one_beans;
import com.example.demo_new_xiangmu.JoinJiLuActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财记录：GET 请求 getInvestRecord，参数 uid 用户id，t 计划状态（1 募集中，2 收益中，3 已结束）
 * */
public class LiCaiJiLu_Fragment1 extends Fragment {
	/**
	 * These four fields are set by subclass constructors, before onCreateView and onViewCreated
	 * read them.
	 */
	protected String t = "1";
	protected int layout = R.layout.licaijilu_fragment1;
	protected int listViewId = R.id.licaijilu_listView_one;
	/**
	 * Replaced by a new list on each reply and read by newAdapter.
	 */
	protected ArrayList<licai_jilu_one_beans> list;
	private ListView listView;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(listViewId);
		// With no saved uid, the query carries the text "null" as uid.
		final String id = getActivity().getSharedPreferences("shiming", Context.MODE_PRIVATE).getString("uid_1", null);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A reply that arrives after the fragment is detached is dropped.
				if (getActivity() != null) {
					try {
						// Parsing runs on the main thread. A missing key throws before list is
						// assigned, so the previous list and adapter stay.
						list = records((JSONArray) msg.obj);
						listView.setAdapter(newAdapter());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				JSONArray data = JoinJiLuActivity.getData("http://service.example/api/getInvestRecord?uid=" + id + "&t=" + t);
				// A null result sends no message, so the list keeps its last contents.
				if (data != null) {
					handler.obtainMessage(1, data).sendToTarget();
				}
			}
		});
	}

	// 理财记录：标题、年化、类型、金额、加入时间、状态，未支付的带订单号、标题、金额
	private ArrayList<licai_jilu_one_beans> records(JSONArray array) throws JSONException {
		ArrayList<licai_jilu_one_beans> rows = new ArrayList<licai_jilu_one_beans>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			// newBean lets a subclass supply its bean subtype while the same ten fields are
			// filled; getString throws if any of the keys is missing.
			licai_jilu_one_beans beans = newBean();
			beans.setTitle(obj.getString("title"));
			beans.setRate(obj.getString("rate"));
			beans.setType(obj.getString("type"));
			beans.setMoney(obj.getString("money"));
			beans.setStarttime(obj.getString("starttime"));
			beans.setStatus(obj.getString("status"));
			beans.setStatus2(obj.getString("status2"));
			beans.setOut_trade_no(obj.getString("out_trade_no"));
			beans.setTitle2(obj.getString("title2"));
			beans.setPayPrice(obj.getString("payPrice"));
			rows.add(beans);
		}
		return rows;
	}

	// 每一页的记录对象与适配器
	protected licai_jilu_one_beans newBean() {
		return new licai_jilu_one_beans();
	}

	protected BaseAdapter newAdapter() {
		return new LiCaiJiLu_Adapter1(getActivity(), list);
	}
}
