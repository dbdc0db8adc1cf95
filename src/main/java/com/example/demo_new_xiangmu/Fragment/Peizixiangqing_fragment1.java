/*
 * Loads two detail panels for one item whose id comes in the "one_id" argument: loan figures
 * (amount, remaining amount and time, people count, title, period, annual rate, progress) and a
 * profile panel (name, creation time, count, ranking, real-name and phone). onCreate keeps the
 * arguments, and onViewCreated binds the views, builds a Handler, then submits two GET requests to
 * the thread pool, one with type=1 and one with type=2. Each worker parses the response's "data"
 * object into string fields and posts a message code. The handler copies those fields into the
 * TextViews, so the fields are written on worker threads and read on the main thread only after
 * the matching message arrives.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.PeiZiIXiangQing_One;
import com.example.demo_new_xiangmu.Beans.PeiZiXiangQing_one;
import com.example.demo_new_xiangmu.Beans.PeiZiXiangQing_two;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Peizixiangqing_fragment1 extends Fragment {
	/**
	 * Set in onCreate, before onViewCreated submits the requests, so both workers can read the pid
	 * from it.
	 */
	private Bundle arguments;
	private TextView one_qixian;
	private TextView one_biaoti;
	private TextView one_lilv;
	private TextView one_shengyuzonge;
	private TextView one_zonge;
	private TextView one_shengyushijian;
	private TextView one_reshu;
	private TextView onr_jinduzhi;
	PeiZiXiangQing_one one;
	private RelativeLayout layout;
	private ArrayList<PeiZiXiangQing_one> list = new ArrayList<PeiZiXiangQing_one>();
	/**
	 * Shared by both workers; it must exist before either Runnable is submitted, since each calls
	 * sendEmptyMessage on it.
	 */
	private Handler handler;
	private TextView name;
	private TextView time;
	private TextView peizilishi;
	private TextView jiaoyipaiming;
	private TextView shiming_renzheng;
	private TextView shenfen_yanzheng;
	private TextView shouji_yanzheng;
	PeiZiXiangQing_two two;
	private String string_bumber;
	private Button toubiao_btn;
	PeiZiIXiangQing_One peiZiIXiangQing_One;
	private int index;
	private String peizi_id;
	private int parseInt;
	private boolean flag;
	private EditText editText_jine;
	private TextView peizixiangqing_jinqian;
	private String userName;
	private String jinqian;

	// 后台返回的数据
	private String s1;
	private String s2;
	private String s3;
	private String s4;
	private String s5;
	private String s6;
	private String s7;
	/**
	 * Progress text from the "centum" key; besides being shown, it picks the panel background.
	 */
	private String s8;
	private String s1_name;
	private String s2_time;
	private String s3_peizilishi;
	private String s3_jiaoyipaiming;
	private String s4_shiming_renzheng;
	private String s5_shenfen_yanzheng;
	private String s6_shouji_yanzheng;
	private String str;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field so the background Runnables read the pid without calling back into the
		// fragment.
		arguments = getArguments();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.peizixiangqing_fragment1, container,
				false);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 借款详情布局
		one_biaoti = (TextView) view.findViewById(R.id.one_xiangqiang_biaoti);
		one_lilv = (TextView) view.findViewById(R.id.one_xiangqing_lilv);
		one_qixian = (TextView) view.findViewById(R.id.one_xiangqing_qixian);
		onr_jinduzhi = (TextView) view.findViewById(R.id.one_xiangqing_jindu);
		one_zonge = (TextView) view.findViewById(R.id.peizixiangqing_one_zonge);
		one_shengyuzonge = (TextView) view
				.findViewById(R.id.peizixiangqing_one_shengyujine);
		one_shengyushijian = (TextView) view
				.findViewById(R.id.peizixiangqing_one_riqi);
		one_reshu = (TextView) view
				.findViewById(R.id.peizixiangqing_one_renshu);
		layout = (RelativeLayout) view
				.findViewById(R.id.bainsedexiangduibuju_one);
		
		
		

		// 配资详情布局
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
		
		// 配资详情界面数据填充
		handler = new Handler() {
			// Created without a Looper argument, the handler binds to the thread running
			// onViewCreated, the main thread, so every setText here runs on the UI thread. Codes:
			// 0 fills the loan panel, 9 fills the profile panel, -1 reports a failure.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					// 借款详情界面
					one_zonge.setText(s1);
					one_shengyuzonge.setText(s2);
					one_shengyushijian.setText(s3);
					one_reshu.setText(s4);
					one_biaoti.setText(s5);
					one_lilv.setText(s7);
					one_qixian.setText(s6);
					// Only the exact strings "100%" and "0" change the background: "100%" selects
					// jdt_bg01, "0" selects jdt_bg, and any other value such as "45%" leaves the
					// layout's background unchanged.
					onr_jinduzhi.setText(s8);					
					//根据完成度改变背景
					if (s8.equals("100%")) {
						layout.setBackgroundDrawable(layout
								.getResources().getDrawable(
										R.drawable.jdt_bg01));
					} else if (s8.equals("0")) {
						layout.setBackgroundDrawable(layout
								.getResources().getDrawable(R.drawable.jdt_bg));
					}
					// Only the loan result (code 0) and the failure code close the loading dialog;
					// the profile message (9) does not touch it.
					MyProgressDialog1.dismissDialog();

				} else if (msg.what == 9) {
					
					//配资详情布局 数据填充
					name.setText(s1_name);
					time.setText(s2_time);
					peizilishi.setText(s3_peizilishi);
					jiaoyipaiming.setText(s3_jiaoyipaiming);
					shiming_renzheng.setText(s4_shiming_renzheng);
					shouji_yanzheng.setText(s6_shouji_yanzheng);
				} else if (msg.what == -1) {
					MyProgressDialog1.dismissDialog();
					// getActivity returns null once the fragment is detached, and the toast needs
					// a context, so it is skipped in that case.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
					}
				}

			};
		};
		// 借款详情 网络
		if (NetInfo.checkNet(getActivity())) {
			// The loading dialog and the type=1 request start only when the network check passes;
			// otherwise the user just gets a toast.
			MyProgressDialog1.createLoadingDialog(getActivity(),
					"拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {
				
				@Override
				public void run() {
					// The same argument key feeds both requests, so the two panels always describe
					// the same pid.
					peizi_id = arguments.getString("one_id");
					String path = "http://api.lending.example/api/getDetail?pid="
							+ peizi_id + "&type=1";
					Log.v("TAG", "执行到此了没");
					HttpGet httpGet = new HttpGet(path);
					HttpClient httpClient = new DefaultHttpClient();
					try {
						HttpResponse httpResponse = httpClient
								.execute(httpGet);
						// Any status other than 200 posts -1 so the handler closes the dialog and
						// shows the failure toast.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String s = EntityUtils.toString(
									httpResponse.getEntity(), "utf-8");
							// Expects a body shaped like {"data":{...}}; getString throws
							// JSONException when a key is missing, and that path posts -1.
							JSONObject obj = new JSONObject(s);
							JSONObject obj2 = obj.getJSONObject("data");
							s1 = obj2.getString("money");
							s2 = obj2.getString("remainingMoney");
							s3 = obj2.getString("remainingTime");
							s4 = obj2.getString("peopleNum");
							s5 = obj2.getString("title");
							s6 = obj2.getString("period");
							s7 = obj2.getString("annualRate");
							s8 = obj2.getString("centum");
							// Sent after all eight fields are assigned, so the handler never reads
							// a loan field left unset by this response.
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(-1);
						}

					} catch (UnsupportedEncodingException e) {
						// Caught ahead of IOException, of which it is a subclass; this branch only
						// prints the trace and posts no message.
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
		
		// 配资详情 网络请求
		ThreadPoolUtils.execute(new Runnable() {

			@Override
			public void run() {

				// This type=2 request runs independently of the first, so messages 0 and 9 can
				// arrive in either order.
				peizi_id = arguments.getString("one_id");
				System.out.println(peizi_id);
				String path = "http://api.lending.example/api/getDetail?pid="
						+ peizi_id + "&type=2";
				Log.v("TAG", "执行到此了没");
				HttpGet httpGet = new HttpGet(path);
				HttpClient httpClient = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String s = EntityUtils.toString(
								httpResponse.getEntity(), "utf-8");
						JSONObject obj = new JSONObject(s);
						JSONObject obj2 = obj.getJSONObject("data");
						two = new PeiZiXiangQing_two();
						s1_name = obj2.getString("name");
						s2_time = obj2.getString("created");
						s3_peizilishi = obj2.getString("pcount");
						s3_jiaoyipaiming = obj2.getString("ranking");
						s4_shiming_renzheng = obj2.getString("realName");
						s6_shouji_yanzheng = obj2.getString("phone");
						// Posts 9 only after the six profile fields are assigned; a non-200 status
						// or any caught exception on this path posts nothing.
						handler.sendEmptyMessage(9);
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	

}
