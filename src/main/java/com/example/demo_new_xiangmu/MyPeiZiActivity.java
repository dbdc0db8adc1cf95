/*
 * Shows an account summary and a list of records, fetched from two HTTP endpoints keyed by the
 * stored uid. onCreate binds the views, reads the uid from the "shiming" preferences and builds a
 * main-thread Handler. It then starts a summary request on a new Thread, but only when NetInfo
 * reports a network, and a record request on ThreadPoolUtils, which runs either way. The
 * background code fills fields or message payloads and posts a what code, and the Handler turns
 * each code into text views, an adapter, a dialog or a toast. The pay row opens PayActivity and
 * the back image finishes the screen.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Activity.PayActivity;
import com.example.demo_new_xiangmu.Adapter.MyPaiZiBeansAdapter;
import com.example.demo_new_xiangmu.Beans.MyPeiZiBeans;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.DialogUtil;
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

public class MyPeiZiActivity extends BaseActivity implements View.OnClickListener{
	private ImageView fanhui;
	private RelativeLayout layout_pay;
	private TextView repayAmountText,nextPeriodText,repaymentDateText,availableBalanceText;
	private DialogUtil dialog;
	/**
	 * Filled by the summary thread from the "data" object and read by the Handler on code 0. The
	 * thread assigns all four before it sends that message.
	 */
	private String repayAmount,nextPeriod,repaymentDate,availableBalance;
	private Handler handler;
	private String id;
	
	private MyPaiZiBeansAdapter adapter;
	/**
	 * Server "msg" text, set by the record thread just before it sends code -1 so that the dialog
	 * can show it.
	 */
	private String message;
	
	private ListView listView;
	    
	/**
	 * Backing list for the adapter. Each code 8 message appends its rows here and builds a new
	 * adapter over the whole list.
	 */
	private ArrayList<MyPeiZiBeans> list = new ArrayList<MyPeiZiBeans>();
	MyPeiZiBeans beans;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_pei_zi);
		init();
		fanhui.setOnClickListener(this);
		layout_pay.setOnClickListener(this);
		SharedPreferences preferences = getSharedPreferences("shiming", Context.MODE_PRIVATE);
		// The default passed here is id itself, which is still null at this point. A missing
		// "uid_1" key therefore leaves id null, and string concatenation makes both URLs end in
		// "uid=null".
		id = preferences.getString("uid_1", id);
		// Created on the main thread in onCreate, so handleMessage runs there and may touch views.
		// Both request threads only post what codes and payloads to it.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					repayAmountText.setText(repayAmount);
					nextPeriodText.setText(nextPeriod);
					repaymentDateText.setText(repaymentDate);
					availableBalanceText.setText(availableBalance);
				} else if (msg.what==8) {
					list.addAll((ArrayList<MyPeiZiBeans>) msg.obj);
					adapter = new MyPaiZiBeansAdapter(MyPeiZiActivity.this, list);
					listView.setAdapter(adapter);
				} else if (msg.what==3) {
					new AlertDialog.Builder(MyPeiZiActivity.this)
					.setTitle("提示")
					.setMessage("无数据")
					.setPositiveButton("确定", null)
					.create()
					.show();
				} else if (msg.what==-1) {
					new AlertDialog.Builder(MyPeiZiActivity.this)
					.setTitle("提示")
					.setMessage(message)
					.setPositiveButton("确定", null)
					.create()
					.show();
				} else if (msg.what==-2) {
					// Code -2 is the only branch here that closes the loading dialog. On success
					// the summary thread closes it itself after posting code 0.
					Toast.makeText(MyPeiZiActivity.this, "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
					MyProgressDialog1.dismissDialog();
				}
			};
		};
				// Only the summary request depends on connectivity. Without a network this shows a
				// dialog, and the record request below still runs.
				if(NetInfo.checkNet(MyPeiZiActivity.this)){
		            MyProgressDialog1.createLoadingDialog(MyPeiZiActivity.this, "拼命加载中，请稍后..");  
					new Thread(){
							public void run() {
								String path = "http://api-server.example/api/api/getWpz?uid="+id;
								HttpGet httpGet = new HttpGet(path);
								try {
									HttpResponse httpResponse= new DefaultHttpClient().execute(httpGet);
									// Any status other than 200 maps to code -2, and so do all
									// four caught exceptions, so every failure ends in the same
									// toast.
									if(200==httpResponse.getStatusLine().getStatusCode()){
										String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
										JSONObject jsonObject=new JSONObject(result);
										JSONObject data=jsonObject.getJSONObject("data");
											// getString throws JSONException if a key is missing.
											// That also ends in code -2, and any fields already
											// assigned are not displayed.
											repayAmount=data.getString("dhje");
											nextPeriod=data.getString("xqdh");
											repaymentDate=data.getString("hkrq");
											availableBalance=data.getString("kyye");
											handler.sendEmptyMessage(0);
											MyProgressDialog1.dismissDialog(); 
									}else{
										handler.sendEmptyMessage(-2);
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(-2);
								} catch (ClientProtocolException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(-2);
								} catch (IOException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(-2);
								} catch (JSONException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(-2);
								}
							};
					}.start(); 
				}else{
					new AlertDialog.Builder(MyPeiZiActivity.this)
					.setTitle("提示")
					.setMessage("没有网络！")
					.setPositiveButton("确定", null)
					.create()
					.show();
				}
				//列表
				ThreadPoolUtils.execute(new Runnable() {
				// Runs on the pool in parallel with the summary thread, so the two results can
				// reach the Handler in either order.
				public void run() {
						final String path = "http://api-server.example/api/api/getWpzRecord?uid=" + id;
						HttpGet get = new HttpGet(path);
						try{
							HttpResponse response = new DefaultHttpClient().execute(get);
							// Unlike the summary request, a non-200 status here posts no message,
							// so nothing is shown.
							if(response.getStatusLine().getStatusCode() == 200){
								Log.v("TAG", "连接成功------------！");
								String result = EntityUtils.toString(response.getEntity(), "utf-8");
								JSONObject jsonObject = new JSONObject(result);
								JSONArray jsonArray = jsonObject.getJSONArray("data");
								
								// An empty "data" array counts as no records, and the server's
								// "msg" is shown through code -1. For example,
								// {"data":[],"msg":"x"} gives a dialog reading x, while a reply
								// with no "data" key throws and lands in the JSONException branch.
								if(jsonArray.length() == 0){
									message = jsonObject.getString("msg");
									handler.sendEmptyMessage(-1);
								}else{
									ArrayList<MyPeiZiBeans> found = new ArrayList<MyPeiZiBeans>();
									for(int i = 0 ;i< jsonArray.length();i++){
										// Each element is re-parsed from its string form. Every
										// element needs all five keys, or the whole batch is
										// dropped through the JSONException branch.
										JSONObject jsonObject2 = new JSONObject(jsonArray.get(i).toString());
										beans = new MyPeiZiBeans();
										beans.setMoney(jsonObject2.getString("money"));
										beans.setFx(jsonObject2.getString("fx"));
										beans.setHyr(jsonObject2.getString("hyr"));
										beans.setStatus(jsonObject2.getString("status"));
										beans.setRealPeriod(jsonObject2.getString("realPeriod"));
										found.add(beans);
									}
									// A new local list is sent as the payload, so this pool thread
									// never touches the list the adapter shows.
									handler.obtainMessage(8, found).sendToTarget();
								}
							}
						}catch(UnsupportedEncodingException e){
							e.printStackTrace();
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
							// Only a JSON error reaches the user, through runOnUiThread because
							// this is a pool thread. Network errors are only printed.
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(MyPeiZiActivity.this, "没有数据。。", Toast.LENGTH_SHORT).show();
								}
							});
						}		
					}	
				});
	}
    private void init() {
    	listView = (ListView) findViewById(R.id.my_peizi_listView);
    	fanhui = (ImageView) findViewById(R.id.mypeizi_fanhui);
    	layout_pay = (RelativeLayout) findViewById(R.id.mypeizi_chongzhi);
    	repayAmountText = (TextView) findViewById(R.id.mypeizi_daihuanjine);
    	nextPeriodText = (TextView) findViewById(R.id.mypeizi_xiaqi);
    	repaymentDateText = (TextView) findViewById(R.id.mypeizi_riqi);
    	availableBalanceText = (TextView) findViewById(R.id.mypeizi_keyongyue);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_pei_zi, menu);
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mypeizi_fanhui:
			finish();
			break;
		// There is no break after startActivity, so control falls through to default, which does
		// nothing.
		case R.id.mypeizi_chongzhi:
			Intent intent = new Intent();
			intent.setClass(MyPeiZiActivity.this, PayActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}
}
