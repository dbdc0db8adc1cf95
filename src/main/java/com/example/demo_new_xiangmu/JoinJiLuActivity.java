/*
 * Loads one list for a financial plan and shows it. onCreate sets the layout, list and back button
 * from the protected ids, builds the getInvestInfo URL from t and the "licaiid" extra, and fetches
 * it on a worker with getData. A non-null result is stored in data, and message 1 makes the
 * handler call adapter(), which subclasses override to build their own rows.
 */
package com.example.demo_new_xiangmu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.demo_new_xiangmu.Adapter.LiCaiXiangQing_Adapter1;
import com.example.demo_new_xiangmu.Beans.LiCai_join_jilu;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入记录：GET 请求 getInvestInfo，t=2，参数 id 为理财计划id
 * */
public class JoinJiLuActivity extends BaseActivity {
	/**
	 * Subclasses overwrite these fields in their constructors, before onCreate reads them.
	 */
	protected int layout = R.layout.activity_join_ji_lu;
	protected int fanhui = R.id.jiarujilu_fanhui;
	protected int listId = R.id.jiarujilulist;
	protected String t = "2";
	/**
	 * The worker writes this field; adapter() reads it only after the handler has been triggered.
	 */
	protected JSONArray data;
	private ListView listView;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		listView = (ListView) findViewById(listId);
		findViewById(fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String path = "http://service.example/api/getInvestInfo?t=" + t + "&id="
				+ getIntent().getStringExtra("licaiid");

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					listView.setAdapter(adapter());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				data = getData(path);
				// A failed request returns null and sends no message, so the list never gets an
				// adapter.
				if (data != null) {
					handler.sendEmptyMessage(1);
				}
			}
		});
	}

	// 加入记录：序号、投资人、金额、加入时间
	protected BaseAdapter adapter() throws JSONException {
		ArrayList<LiCai_join_jilu> list = new ArrayList<LiCai_join_jilu>();
		// Each element needs id, name, money and jointime. If one is missing, the JSONException is
		// caught in the handler and no adapter is set.
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.getJSONObject(i);
			LiCai_join_jilu jilu = new LiCai_join_jilu();
			jilu.setId(obj.getString("id"));
			jilu.setName(obj.getString("name"));
			jilu.setMoney(obj.getString("money"));
			jilu.setJointime(obj.getString("jointime"));
			list.add(jilu);
		}
		return new LiCaiXiangQing_Adapter1(this, list);
	}

	/**
	 * GET 请求，取返回的 data 数组（子线程调用）；失败返回 null
	 * */
	public static JSONArray getData(String path) {
		HttpGet httpGet = new HttpGet(path);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(httpGet);
			// A status other than 200, an I/O error or a body without a "data" array all fall
			// through to null. ClientProtocolException is an IOException, so it is caught here
			// too.
			if (response.getStatusLine().getStatusCode() == 200) {
				return new JSONObject(EntityUtils.toString(response.getEntity(), "utf-8")).getJSONArray("data");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
