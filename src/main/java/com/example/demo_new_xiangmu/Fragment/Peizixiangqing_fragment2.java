/*
 * Loads and shows a profile detail for an item whose id comes in the "id_pz" argument. onCreate
 * keeps the arguments, and onViewCreated binds seven TextViews, builds a Handler and, if the
 * network check passes, shows a loading dialog and submits one GET with type=2 to the thread pool.
 * The worker parses the response's "data" object into string fields and posts 0 on success or -1
 * on a non-200 status or a protocol, IO or JSON error. The handler then fills the views or shows a
 * failure toast, dismissing the dialog in both cases.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Beans.PeiZiXiangQing_two;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Peizixiangqing_fragment2 extends Fragment {
	private Bundle bundle;
	private TextView name;
	private TextView time;
	private TextView peizilishi;
	private TextView jiaoyipaiming;
	private TextView shiming_renzheng;
	private TextView shenfen_yanzheng;
	private TextView shouji_yanzheng;
	PeiZiXiangQing_two two;
	private Handler handler;
	private String peizi_id;
	// 后台获取的数据
	private String s1_name;
	private String s2_time;
	private String s3_peizilishi;
	private String s3_jiaoyipaiming;
	private String s4_shiming_renzheng;
	private String s5_shenfen_yanzheng;
	private String s6_shouji_yanzheng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the worker can read "id_pz" off the main thread.
		bundle = getArguments();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.peizixiangqing_fragment2, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		name = (TextView) view.findViewById(R.id.peizixiangqing_two_name);
		time = (TextView) view.findViewById(R.id.peizixiangqing_two_riqi);
		peizilishi = (TextView) view
				.findViewById(R.id.peizixiangqing_two_cishu);
		jiaoyipaiming = (TextView) view
				.findViewById(R.id.peizixiangqing_two_jiaoyipaiming);
		shiming_renzheng = (TextView) view
				.findViewById(R.id.peizixiangqing_two_shimingrenzheng);
		shenfen_yanzheng = (TextView) view
				.findViewById(R.id.peizixiangqing_two_shenfenrenzheng);
		shouji_yanzheng = (TextView) view
				.findViewById(R.id.peizixiangqing_two_shoujirenzheng);
		
		// Bound to the main thread's looper because onViewCreated runs there; the worker writes
		// the string fields first and then posts, so code 0 always finds them filled.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					name.setText(s1_name);
					time.setText(s2_time);
					peizilishi.setText(s3_peizilishi);
					jiaoyipaiming.setText(s3_jiaoyipaiming);
					shiming_renzheng.setText(s4_shiming_renzheng);
					shenfen_yanzheng.setText(s5_shenfen_yanzheng);
					shouji_yanzheng.setText(s6_shouji_yanzheng);
					MyProgressDialog1.dismissDialog();
				} else if (msg.what == -1) {
					MyProgressDialog1.dismissDialog();
					// After detachment getActivity is null and no toast can be built, so only the
					// dialog is closed.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
					}
				}

			};
		};
		// Without a connection no dialog is created and no request is sent; only the toast
		// appears.
		if (NetInfo.checkNet(getActivity())) {
			MyProgressDialog1.createLoadingDialog(getActivity(),"拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {

					// The pid goes straight into the query string, giving a request like
					// getDetail?pid=<id>&type=2.
					peizi_id = bundle.getString("id_pz");
					String path = "http://api.lending.example/api/getDetail?pid="
							+ peizi_id + "&type=2";
					System.out.println(path);
					Log.v("TAG", "执行到此了没");
					HttpGet httpGet = new HttpGet(path);
					HttpClient httpClient = new DefaultHttpClient();
					try {
						HttpResponse httpResponse = httpClient
								.execute(httpGet);
						// Only status 200 is parsed; any other status posts -1.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String s = EntityUtils.toString(
									httpResponse.getEntity(), "utf-8");
							// getString throws JSONException if "data" or any of the seven keys is
							// absent, which reaches the -1 branch below.
							JSONObject obj = new JSONObject(s);
							JSONObject obj2 = obj.getJSONObject("data");
							two = new PeiZiXiangQing_two();
							s1_name = obj2.getString("name");
							s2_time = obj2.getString("created");
							s3_peizilishi = obj2.getString("pcount");
							s3_jiaoyipaiming = obj2.getString("ranking");
							s4_shiming_renzheng = obj2.getString("realName");
							s5_shenfen_yanzheng = obj2.getString("identity");
							s6_shouji_yanzheng = obj2.getString("phone");
							// Sent last so every field read by the handler is already assigned.
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(-1);
						}

					} catch (UnsupportedEncodingException e) {
						// Listed before IOException because it is a subclass of it; this branch
						// only prints the trace and posts no message.
						e.printStackTrace();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					}

				}
			});
		} else {
			Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
