/*
 * Shows the repayment table of one financing deal. onCreate keeps the arguments, and onViewCreated
 * binds the ListView and a main-thread Handler. A worker then requests the detail with type=3 for
 * the id in argument "id_pz_three". Each "data" row becomes a PeiZiXiangQing_three; the finished
 * list replaces list, and message 0 makes the handler set a PeiZiXiangQing_Three adapter. A
 * non-200 status, I/O error or JSON error only prints a stack trace, so no message is sent and the
 * list gets no adapter.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.PeiZiXiangQing_Three;
import com.example.demo_new_xiangmu.Beans.PeiZiXiangQing_three;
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
 * 配资详情--还款表现（getDetail type=3）
 */
public class Peizixiangqing_fragment3 extends Fragment {
	private Bundle arguments;
	private ListView listView;
	private ArrayList<PeiZiXiangQing_three> list = new ArrayList<PeiZiXiangQing_three>();
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept here so the worker can read it later; the caller must put "id_pz_three" into these
		// arguments.
		arguments = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.peizixiangqing_fragment3, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.peizixiangqing_three_listView);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 0 is the only message this fragment ever sends.
				if (msg.what == 0) {
					listView.setAdapter(new PeiZiXiangQing_Three(getActivity(), list));
				}
			};
		};
		if (NetInfo.checkNet(getActivity())) {
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					String path = "http://api.lending.example/api/getDetail?pid="
							+ arguments.getString("id_pz_three") + "&type=3";
					HttpGet httpGet = new HttpGet(path);
					try {
						HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String s = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
							JSONArray array = new JSONObject(s).getJSONArray("data");
							ArrayList<PeiZiXiangQing_three> rows = new ArrayList<PeiZiXiangQing_three>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								// Constructor arguments follow the order period, bx_money,
								// fx_money, status, realPeriod. A row missing any of these keys
								// throws and drops the whole result.
								rows.add(new PeiZiXiangQing_three(obj.getString("period"),
										obj.getString("bx_money"), obj.getString("fx_money"),
										obj.getString("status"), obj.getString("realPeriod")));
							}
							list = rows;
							handler.sendEmptyMessage(0);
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
			// No request is made while offline.
			Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
