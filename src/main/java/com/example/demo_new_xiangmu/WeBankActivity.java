/*
 * Loads the user's bank cards from a server on a pool thread and lists them. The worker reads the
 * user id from preferences, requests the card list, parses it and reports back through a
 * main-thread handler. Message what 0 carries the parsed list, -1 means no data and -2 means a
 * failed request. On success the handler appends the cards to list, saves the last card's id and
 * number to preferences, shows the adapter and closes the progress dialog opened before the
 * request.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.WeBankAdapter;
import com.example.demo_new_xiangmu.Beans.WeBankBeans;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeBankActivity extends BaseActivity {
	WeBankAdapter adapter;
	WeBankBeans bankBeans;
	private TextView bank_card;
	private ImageView bank_logo;
	private ImageView image;
	private Button tixian_btn;
	private String id;
	private Handler handler;
	private String bank_id;
	private ListView listView_bank;
	private String banknumber;
	/**
	 * Backing list passed to the adapter in onCreate; only the handler adds to it, on the main
	 * thread.
	 */
	private ArrayList<WeBankBeans> list = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置当前Activity不显示标题大标题栏(必须放在setContentView之前)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_we_bank);
		Intent intent = getIntent();
		String string = intent.getStringExtra("url");
		image=(ImageView) findViewById(R.id.wodeyinhangka_fanhui);
		// Built before any data arrives; it is attached to the list view only after the success
		// message has filled list.
		adapter = new WeBankAdapter(WeBankActivity.this, list);
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView_bank = (ListView) findViewById(R.id.webank_listView);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 0){
					// found is built on the worker thread and handed over only through the
					// message, so list is never touched off the main thread.
					list.addAll((ArrayList<WeBankBeans>) msg.obj);
					//使用sp存储最后一个银行卡的id和卡号
					SharedPreferences preferences_bank = getSharedPreferences("save_bank_id", MODE_PRIVATE);
					SharedPreferences.Editor editor_bank_id = preferences_bank.edit();
					// bank_id and banknumber were last written by the worker's loop, so they hold
					// the final card's values; with three cards, the third card's id and number
					// are saved. An empty data array leaves them at their earlier values.
					editor_bank_id.putString("bank_id_number", bank_id);
					editor_bank_id.putString("banknumber", banknumber);
					editor_bank_id.commit();
					listView_bank.setAdapter(adapter);
					MyProgressDialog1.dismissDialog();
				}else if(msg.what == -1){
					new AlertDialog.Builder(WeBankActivity.this).setTitle("提示").setMessage("没有数据").setPositiveButton("确定", null).create().show();
					MyProgressDialog1.dismissDialog();
				}else if(msg.what == -2){
					new AlertDialog.Builder(WeBankActivity.this).setTitle("提示").setMessage("网络请求失败~请稍后再试~").setPositiveButton("确定", null).create().show();
					MyProgressDialog1.dismissDialog();
				}
			}
		};
		
		// Without a connection no dialog is opened and no request is made; only the toast is
		// shown.
		if(NetInfo.checkNet(WeBankActivity.this)){
			MyProgressDialog1.createLoadingDialog(WeBankActivity.this, "拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {
				
				@SuppressWarnings({ "deprecation" })
				@Override
				public void run() {
					SharedPreferences preferences = getSharedPreferences("shiming", MODE_PRIVATE);//存储用户ID
					// The stored uid_1 becomes the uid query parameter; if none is stored, the
					// field keeps its current value.
					id = preferences.getString("uid_1", id);
					String path = "http://demo.stockapp.example/api/getBank?uid="+id;
					HttpGet httpGet = new HttpGet(path);
					try {
						HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
						if(httpResponse.getStatusLine().getStatusCode() == 200){
							String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
							JSONObject jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							String msg = jsonObject.getString("msg");
							// The branch is chosen by msg, not status; a msg other than the two
							// checked here sends no message to the handler.
							if(msg.equals("success")){
								JSONArray array = jsonObject.getJSONArray("data");
										ArrayList<WeBankBeans> found = new ArrayList<>();
										for (int i = 0; i < array.length(); i++) {
											JSONObject jsonObject2 = new JSONObject(array.get(i).toString());
											bankBeans = new WeBankBeans();
											bank_id = jsonObject2.getString("id");
											banknumber = jsonObject2.getString("card");
											bankBeans.setCard(jsonObject2.getString("card"));
											bankBeans.setImg(jsonObject2.getString("img"));
											found.add(bankBeans);
										}
										handler.obtainMessage(0, found).sendToTarget();
							}else if(msg.equals("暂无数据")){
								handler.sendEmptyMessage(-1);
							}
						}else{
							// Any status other than 200 is reported as a failed request.
							handler.sendEmptyMessage(-2);
						}
					} catch (UnsupportedEncodingException e1) {
						// An encoding error only prints its trace, while the protocol, I/O and
						// JSON errors below also send -2.
						e1.printStackTrace();
					} catch (ClientProtocolException e1) {
						e1.printStackTrace();
						handler.sendEmptyMessage(-2);
					} catch (IOException e1) {
						e1.printStackTrace();
						handler.sendEmptyMessage(-2);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-2);
					}
					
				}
			});
			
		}else{
			Toast.makeText(WeBankActivity.this,"当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}
			
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断退出的返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the activity with the in_to_left and out_to_left animations
			// and returns false; any other key gets the default handling.
			overridePendingTransition(R.anim.in_to_left, R.anim.out_to_left);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
