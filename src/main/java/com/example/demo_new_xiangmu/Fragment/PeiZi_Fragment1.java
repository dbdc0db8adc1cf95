/*
 * Shows a list of financing offers fetched from a server and opens a detail page for a tapped row.
 * onViewCreated sets up the ListView and a main-thread Handler. When NetInfo.checkNet passes, it
 * shows a loading dialog and hands an HTTP GET of path to ThreadPoolUtils. The worker parses the
 * "data" array into beans made by bean(), swaps them into list and posts message 0, after which
 * the handler installs adapter(list). Any failure posts -1 instead, and both messages close the
 * dialog.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Activity.PeiZiMoRen_xiangqing_Activity;
import com.example.demo_new_xiangmu.Adapter.PeiZiLiBiaoAdapter_one;
import com.example.demo_new_xiangmu.Beans.PeiZiLieBiao_MoRen;
import com.example.demo_new_xiangmu.Beans.PeiZiLieBiao_NianLiLv;
import com.example.demo_new_xiangmu.Path.URLPath;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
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
 * 配资列表--默认排序（getPz?sort=1）。PeiZi_Fragment2、PeiZi_Fragment3 只换排序、条目和适配器
 */
public class PeiZi_Fragment1 extends Fragment {
	/**
	 * Subclass constructors assign this field. Their bodies run after this initializer, so the
	 * subclass value wins before onViewCreated reads it.
	 */
	String path = URLPath.path_peizi_1;
	// 详情页读取的ID键
	String idKey = "peizi_id";
	private ListView listView;
	/**
	 * The worker replaces this list as a whole rather than filling it in place; the click listener
	 * reads whichever list is current at tap time.
	 */
	private ArrayList<PeiZiLieBiao_NianLiLv> list = new ArrayList<PeiZiLieBiao_NianLiLv>();
	/**
	 * Created in onViewCreated with no Looper argument, so it is bound to the main thread and
	 * handleMessage may touch views.
	 */
	private Handler handler;

	// 本排序的条目对象
	PeiZiLieBiao_NianLiLv bean() {
		// Called once per JSON row on the worker thread; the object returned must accept all seven
		// setters used below.
		return new PeiZiLieBiao_MoRen();
	}

	// 本排序的适配器
	@SuppressWarnings({ "rawtypes", "unchecked" })
	BaseAdapter adapter(ArrayList list) {
		return new PeiZiLiBiaoAdapter_one(getActivity(), list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.peizi_fragment1, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.peizilist1);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only 0 means a parsed list; -1 skips the adapter but still reaches the dialog
				// dismissal below.
				if (msg.what == 0) {
					listView.setAdapter(adapter(list));
				}
				MyProgressDialog1.dismissDialog();
			};
		};
		// 点击条目进入配资详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The target activity is the same for every sort order; only the key of the extra
				// differs.
				intent.setClass(getActivity(), PeiZiMoRen_xiangqing_Activity.class);
				intent.putExtra(idKey, list.get(position).getId());
				startActivity(intent);
			}
		});
		if (NetInfo.checkNet(getActivity())) {
			MyProgressDialog1.createLoadingDialog(getActivity(), "拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					HttpGet httpGet = new HttpGet(path);
					try {
						HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
						// A non-200 status skips the return below and falls through to message -1,
						// just like an exception.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
							JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
							ArrayList<PeiZiLieBiao_NianLiLv> beans = new ArrayList<PeiZiLieBiao_NianLiLv>();
							// Every row must carry all seven keys, because getString throws
							// JSONException on a missing one and the whole batch is discarded. For
							// a data array of three objects, beans ends with three entries in
							// server order.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								PeiZiLieBiao_NianLiLv b = bean();
								b.setId(obj.getString("id"));
								b.setTitle(obj.getString("title"));
								b.setMoney(obj.getString("money"));
								b.setAnnualRate(obj.getString("annualRate"));
								b.setPeiiod(obj.getString("period"));
								b.setStatus(obj.getString("status"));
								b.setCentum(obj.getString("centum"));
								beans.add(b);
							}
							// The list is published only after every row has parsed, so a failed
							// parse never leaves a half-filled list behind.
							list = beans;
							handler.sendEmptyMessage(0);
							return;
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// Without a connection no request or dialog is started, and the list stays without an
			// adapter.
			Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}
	}
}
