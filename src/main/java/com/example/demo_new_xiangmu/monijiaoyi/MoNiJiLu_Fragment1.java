/*
 * Loads mock-trading records for the logged-in user and lists them. t picks the kind: 1 for
 * trades, 2 for cash-outs. A subclass sets t in its constructor, before the view is built.
 * onViewCreated reads the uid saved under uid_1. A pooled thread then fetches the JSON, fills the
 * matching bean list and posts 1 (rows found) or 2 (empty) to a main-thread Handler, which sets
 * the adapter or shows a toast. With no network, only a toast is shown.
 */
package com.example.demo_new_xiangmu.monijiaoyi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.MoNiJiLu_JiaoYi_Adapter;
import com.example.demo_new_xiangmu.Adapter.MoNiJiLu_ZheXian_Adapter;
import com.example.demo_new_xiangmu.Beans.MoNiJiLu_JiaoYi_Beans;
import com.example.demo_new_xiangmu.Beans.MoNiJiLu_ZheXian_Beans;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟交易记录（t=1）；MoNiJiLu_Fragment2 用同样的方式显示折现记录（t=2）
 */
@SuppressLint("HandlerLeak")
public class MoNiJiLu_Fragment1 extends Fragment {
	/**
	 * Chooses the layout, list id, query, parsing and messages. Subclasses set it in their
	 * constructor so it is fixed before any of these read it.
	 */
	protected int t = 1;
	private ListView listView;
	private String id;
	private Handler handler;
	/**
	 * Filled on the worker thread and then read by the adapter on the main thread; only the list
	 * that matches t is used.
	 */
	private ArrayList<MoNiJiLu_JiaoYi_Beans> jiaoYiList = new ArrayList<MoNiJiLu_JiaoYi_Beans>();
	private ArrayList<MoNiJiLu_ZheXian_Beans> zheXianList = new ArrayList<MoNiJiLu_ZheXian_Beans>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(t == 1 ? R.layout.monijilu_fragment1 : R.layout.monijilu_fragment2, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(t == 1 ? R.id.monijiaoyijilu_jiaoyi : R.id.monijilu_zhexian);
		// If no uid is saved, the current id is kept, which is null on a new fragment.
		id = getActivity().getSharedPreferences("shiming", Context.MODE_PRIVATE).getString("uid_1", id);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The fragment may be detached by the time the reply arrives, and without an
				// activity there is nowhere to show the list or toast.
				if (getActivity() == null) {
					return;
				}
				if (msg.what == 1) {
					if (t == 1) {
						listView.setAdapter(new MoNiJiLu_JiaoYi_Adapter(getActivity(), jiaoYiList));
					} else {
						listView.setAdapter(new MoNiJiLu_ZheXian_Adapter(getActivity(), zheXianList));
					}
				} else if (msg.what == 2) {
					Toast.makeText(getActivity(), t == 1 ? "没有交易记录~" : "没有折现记录~", Toast.LENGTH_SHORT).show();
				}
			}
		};
		if (NetInfo.checkNet(getActivity())) {
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					// For t=2 and uid 42 the query ends with "?t=2&uid=42".
					String path = "http://demo.stockapp.example/api/getMockRecord?t=" + t + "&uid=" + id;
					try {
						HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(path));
						// Any status other than 200 sends no message, so neither a list nor a
						// toast appears.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
							// The body must be an object with a data array. A missing key throws
							// JSONException, which is only logged, so nothing is shown.
							JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								if (t == 1) {
									MoNiJiLu_JiaoYi_Beans beans = new MoNiJiLu_JiaoYi_Beans();
									beans.setDeal(jsonObject.getString("deal"));
									beans.setCreated(jsonObject.getString("created"));
									beans.setStockname(jsonObject.getString("stockname"));
									beans.setCostprice(jsonObject.getString("costprice"));
									beans.setAmount(jsonObject.getString("amount"));
									jiaoYiList.add(beans);
								} else {
									MoNiJiLu_ZheXian_Beans beans = new MoNiJiLu_ZheXian_Beans();
									beans.setCreated(jsonObject.getString("created"));
									beans.setMoney(jsonObject.getString("money"));
									beans.setAccount(jsonObject.getString("account"));
									beans.setStatus(jsonObject.getString("status"));
									zheXianList.add(beans);
								}
							}
							// Every row is added before the message is sent, so the handler sees
							// the full list.
							handler.sendEmptyMessage(jsonArray.length() == 0 ? 2 : 1);
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}
	}
}
