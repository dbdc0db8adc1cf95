/*
 * Shows a user's financing records with four summary totals, and lets the user re-query the
 * records by type and time range. onCreate reads the user id from preferences and starts two
 * worker-thread requests: one stores the four totals in fields and posts message 6, the other
 * loads all records for 365 days and posts message 2 with a parsed list. The search button maps
 * the labels picked in the two dialogs to codes, fetches again and posts message 0. Workers write
 * the id, text and `data` fields before posting, and the Handler reads them on the main thread to
 * fill the list and views, or posts -1 to show `data` in a dialog.
 */
package com.example.demo_new_xiangmu.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.Adapter2;
import com.example.demo_new_xiangmu.Adapter.PeiZiJiLuAdapter;
import com.example.demo_new_xiangmu.Beans.PeiZiJiLuBeans;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeiZiJiLuActivity extends BaseActivity implements View.OnClickListener{
	private ImageView m_image,m_image_shijian,m_image_leixing,m_image_sousuo;
	private TextView m_textView_time,m_textView_leixing,t_leiji,t_daihuan,t_lixi,t_yuqilixi;
	private Handler handler;
	private String id,shijian,leixing,leiji,daihuan,daihuanlixi,yuqilixi,data;
	private ListView listView;
	/**
	 * Backing list shared by both adapters; it is only cleared and refilled inside the Handler,
	 * while worker threads build their own `found` lists and pass them in the message.
	 */
	private ArrayList<PeiZiJiLuBeans> list=new ArrayList<>();
	/**
	 * Scratch field reused by the parsing loops; each iteration assigns a new instance before
	 * adding it, so every entry in `found` is a separate object.
	 */
	PeiZiJiLuBeans peiZiJiLuBeans;
	/**
	 * Adapter shown for search results (message 0); `adapter2` is shown for the initial load
	 * (message 2). Both wrap the same `list`.
	 */
	PeiZiJiLuAdapter adapter;
	Adapter2 adapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pei_zi_ji_lu);

		Intent intent=getIntent();
		String two=intent.getStringExtra("hahaha_two_zhifu");

		adapter=new PeiZiJiLuAdapter(PeiZiJiLuActivity.this,list);
		adapter2=new Adapter2(PeiZiJiLuActivity.this,list);

		init();
		// If "uid_1" is missing, the default is the current `id` field, which is still null here,
		// so the request URLs would carry the text "null".
		SharedPreferences preferences= getSharedPreferences("shiming", Activity.MODE_PRIVATE);
		id= preferences.getString("uid_1",id);

		// Created on the main thread, so handleMessage runs there; it is where worker results are
		// applied to views.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Search result: the list is copied into `list` before the adapter is attached, so
				// the adapter sees the new items.
				if (msg.what==0){
					list.clear();
					list.addAll((List<PeiZiJiLuBeans>) msg.obj);
					listView.setAdapter(adapter);
					MyProgressDialog1.dismissDialog();
				}else if (msg.what==-1){
					new AlertDialog.Builder(PeiZiJiLuActivity.this)
							.setTitle("提示")
							.setMessage(data)
							.setPositiveButton("确定",null).create().show();
					// Detaching the adapter empties the screen without clearing `list`.
					listView.setAdapter(null);
					MyProgressDialog1.dismissDialog();
				}else if (msg.what==6){
					t_leiji.setText(leiji);
					t_daihuan.setText(daihuan);
					t_lixi.setText(daihuanlixi);
					t_yuqilixi.setText(yuqilixi);
				}else if (msg.what==2){
					list.clear();
					list.addAll((List<PeiZiJiLuBeans>) msg.obj);
					listView.setAdapter(adapter2);
					MyProgressDialog1.dismissDialog();
				}
			}
		};

		// These three views were found in init(), which must run first or the listeners would be
		// set on null.
		m_image_leixing.setOnClickListener(this);
		m_image_shijian.setOnClickListener(this);
		m_image_sousuo.setOnClickListener(this);
		m_image=(ImageView)findViewById(R.id.peizijilu_fanhui);
		m_image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});

		// The summary request runs without the network check and without its own dialog; on a
		// non-200 status or any exception it posts nothing and the totals stay blank.
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				String p_url="http://demo.lending.example/api/getSumData?uid="+id+"&t=1";
				HttpGet httpGet=new HttpGet(p_url);
				try {
					DefaultHttpClient defaultHttpClient=new DefaultHttpClient();
					HttpResponse httpResponse=defaultHttpClient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode()==200){
						String result= EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);
						JSONObject jsonObject=new JSONObject(result);
						JSONObject oo=jsonObject.getJSONObject("data");
						leiji=oo.getString("ljpz");
						daihuan=oo.getString("dhbj");
						daihuanlixi=oo.getString("dhlx");
						yuqilixi=oo.getString("yqlx");
						handler.sendEmptyMessage(6);
						MyProgressDialog1.dismissDialog();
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

		// Only the record request is guarded by the connectivity check and the loading dialog.
		if(NetInfo.checkNet(PeiZiJiLuActivity.this))
		{
			MyProgressDialog1.createLoadingDialog(PeiZiJiLuActivity.this,"拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {
				@Override
				public void run() {
					// t=all and d=365 are the same codes the search maps from the "全部" and "一年之内"
					// labels.
					String p_url="http://demo.lending.example/api/getFintheircingRecord?uid="+id+"&t=all&d=365";
					HttpGet httpGet=new HttpGet(p_url);
					List<NameValuePair> params=new ArrayList<>();
					params.add(new BasicNameValuePair("ID",id));
					params.add(new BasicNameValuePair("LeiXing",leixing));
					params.add(new BasicNameValuePair("Time",shijian));
					try {
						// The form entity is built but never sent with the GET request.
						UrlEncodedFormEntity entity=new UrlEncodedFormEntity(params, HTTP.UTF_8);
						DefaultHttpClient defaultHttpClient=new DefaultHttpClient();
						HttpResponse httpResponse=defaultHttpClient.execute(httpGet);
						if (httpResponse.getStatusLine().getStatusCode()==200){
							String result= EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);
							JSONObject oldjsonObject=new JSONObject(result);
							// getString returns the text form of whatever "data" holds, so a JSON
							// array will not equal the no-data marker; the array branch then reads
							// the same key again as a JSONArray.
							data=oldjsonObject.getString("data");
							if (!data.equals("无数据")){
								ArrayList<PeiZiJiLuBeans> found=new ArrayList<>();
								JSONArray jsonArray=oldjsonObject.getJSONArray("data");
								for(int i=0;i<jsonArray.length();i++){
									// Each element is turned into text and parsed again as its own
									// JSONObject; a missing key throws JSONException and the whole
									// load falls to the failure message.
									JSONObject p_jsonObject=new JSONObject(jsonArray.get(i).toString());
									peiZiJiLuBeans=new PeiZiJiLuBeans();
									peiZiJiLuBeans.setDatetime(p_jsonObject.getString("datetime"));
									peiZiJiLuBeans.setMoney(p_jsonObject.getString("money"));
									peiZiJiLuBeans.setPeriod(p_jsonObject.getString("period"));
									peiZiJiLuBeans.setRatio(p_jsonObject.getString("ratio"));
									peiZiJiLuBeans.setStatus(p_jsonObject.getString("status"));
									peiZiJiLuBeans.setTitle(p_jsonObject.getString("title"));
									peiZiJiLuBeans.setPayPrice(p_jsonObject.getString("payPrice"));
									peiZiJiLuBeans.setOut_trade_no(p_jsonObject.getString("out_trade_no"));
									found.add(peiZiJiLuBeans);
								}
								// The finished list travels as the message object; posting 2 makes
								// the Handler attach `adapter2`.
								handler.obtainMessage(2, found).sendToTarget();
							}else {
								handler.sendEmptyMessage(-1);
							}
						}else {
							data="网络请求失败~请稍后再试~";
							handler.sendEmptyMessage(-1);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						data="网络请求失败~请稍后再试~";
						handler.sendEmptyMessage(-1);
					} catch (IOException e) {
						e.printStackTrace();
						data="网络请求失败~请稍后再试~";
						handler.sendEmptyMessage(-1);
					} catch (JSONException e) {
						e.printStackTrace();
						data="网络请求失败~请稍后再试~";
						handler.sendEmptyMessage(-1);
					}
				}
			});

		}else {
			Toast.makeText(PeiZiJiLuActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Looks up the views used by the Handler and click listeners; onCreate calls it before either
	 * is set up.
	 */
	private void init() {
		m_image_shijian=(ImageView)findViewById(R.id.peizijilu_leixing_shijian);
		m_textView_time=(TextView)findViewById(R.id.peizijilu_text1_shijian);
		m_image_leixing=(ImageView)findViewById(R.id.peizijilu_leixing2_fangshi);
		m_textView_leixing=(TextView)findViewById(R.id.peizijilu_text2_leixing);
		m_image_sousuo=(ImageView)findViewById(R.id.peizijilu_sousu);
		listView=(ListView)findViewById(R.id.peizijilu_listView);
		t_daihuan=(TextView)findViewById(R.id.peizi_daihuan);
		t_leiji=(TextView)findViewById(R.id.peizi_leiji);
		t_lixi=(TextView)findViewById(R.id.peizi_lixi);
		t_yuqilixi=(TextView)findViewById(R.id.peizi_yuqi);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// The time picker only changes the label text; no request is made until the search
			// button is clicked.
			case R.id.peizijilu_leixing_shijian:{
				AlertDialog.Builder builder=new AlertDialog.Builder(PeiZiJiLuActivity.this);
				builder.setTitle("请选择时间");
				// These labels must match the strings compared in the search branch exactly, or
				// the day count stays empty.
				String[] timeItems={"三天以内","一周以内","一月之内","三月之内","一年之内"};
				builder.setItems(timeItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_textView_time.setText(timeItems[which]);
					}
				});
				builder.create().show();
				break;
			}
			case R.id.peizijilu_leixing2_fangshi:{
				AlertDialog.Builder builder=new AlertDialog.Builder(PeiZiJiLuActivity.this);
				builder.setTitle("请选择类型");
				// These labels must match the strings compared in the search branch exactly, or
				// the type code stays empty.
				String[] leixingItems={"未付保证金","筹集中","还款中","已结束","全部"};
				builder.setItems(leixingItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_textView_leixing.setText(leixingItems[which]);
					}
				});
				builder.create().show();
				break;
			}

			// Builds a filtered query from the two label texts and posts message 0 on success or
			// -1 with `data` set on failure.
			case R.id.peizijilu_sousu:{
				if (NetInfo.checkNet(PeiZiJiLuActivity.this)){
					MyProgressDialog1.createLoadingDialog(PeiZiJiLuActivity.this,"拼命加载中，请稍后..");
					ThreadPoolUtils.execute(new Runnable() {
						@Override
						public void run() {
							// Map the selected type label to the server's status code
							leixing=m_textView_leixing.getText().toString().trim();
							// Stays empty if the label matches none of the five choices, for
							// example before anything was picked, giving "t=" with no value.
							String result1 = "";
							if (leixing.equals("未付保证金")){
								result1="1";
							}else if (leixing.equals("筹集中")){
								result1="4";
							}else if (leixing.equals("还款中")){
								result1="5";
							}else if (leixing.equals("已结束")){
								result1="6";
							}else if (leixing.equals("全部")){
								result1="all";
							}

							// Map the selected time label to a number of days
							shijian=m_textView_time.getText().toString().trim();
							// Day count sent as d; stays empty for an unmatched label, in the same
							// way as result1.
							String result2 = "";
							if (shijian.equals("三天以内")){
								result2="3";
							}else if (shijian.equals("一周以内")){
								result2="7";
							}else if (shijian.equals("一月之内")){
								result2="30";
							}else if (shijian.equals("三月之内")){
								result2="90";
							}else if (shijian.equals("一年之内")){
								result2="365";
							}

							// Example: "还款中" with "一周以内" gives result1 "5" and result2 "7", so the
							// query ends in t=5&d=7.
							String p_url="http://demo.lending.example/api/getFintheircingRecord?uid="+id+"&t="+result1+"&d="+result2;
							HttpGet httpGet=new HttpGet(p_url);
							try {
								DefaultHttpClient defaultHttpClient=new DefaultHttpClient();
								HttpResponse httpResponse=defaultHttpClient.execute(httpGet);
								if (httpResponse.getStatusLine().getStatusCode()==200){
									String result= EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);
									ArrayList<PeiZiJiLuBeans> found=new ArrayList<>();
									JSONObject oldjsonObject=new JSONObject(result);
									data=oldjsonObject.getString("data");
									// Unlike the initial load, the no-data check comes before the
									// array is parsed; the marker text in `data` is what the -1
									// dialog shows.
									if (data.equals("无数据")){
										handler.sendEmptyMessage(-1);
									}else {
										JSONArray jsonArray=oldjsonObject.getJSONArray("data");
										for(int i=0;i<jsonArray.length();i++){
											JSONObject p_jsonObject=new JSONObject(jsonArray.get(i).toString());
											peiZiJiLuBeans=new PeiZiJiLuBeans();
											peiZiJiLuBeans.setDatetime(p_jsonObject.getString("datetime"));
											peiZiJiLuBeans.setMoney(p_jsonObject.getString("money"));
											peiZiJiLuBeans.setPeriod(p_jsonObject.getString("period"));
											peiZiJiLuBeans.setRatio(p_jsonObject.getString("ratio"));
											peiZiJiLuBeans.setStatus(p_jsonObject.getString("status"));
											peiZiJiLuBeans.setTitle(p_jsonObject.getString("title"));
											peiZiJiLuBeans.setPayPrice(p_jsonObject.getString("payPrice"));
											peiZiJiLuBeans.setOut_trade_no(p_jsonObject.getString("out_trade_no"));
											found.add(peiZiJiLuBeans);
										}
										// Posting 0 instead of 2 makes the Handler show these
										// results through `adapter` rather than `adapter2`.
										handler.obtainMessage(0, found).sendToTarget();
									}
								}else {
									data="网络请求失败~请稍后再试~";
									handler.sendEmptyMessage(-1);
								}
							} catch (UnsupportedEncodingException e) {
								// Only logged; no message is posted for this exception.
								e.printStackTrace();
							} catch (ClientProtocolException e) {
								e.printStackTrace();
								data="网络请求失败~请稍后再试~";
								handler.sendEmptyMessage(-1);
							} catch (IOException e) {
								e.printStackTrace();
								data="网络请求失败~请稍后再试~";
								handler.sendEmptyMessage(-1);
							} catch (JSONException e) {
								e.printStackTrace();
								data="网络请求失败~请稍后再试~";
								handler.sendEmptyMessage(-1);
							}
						}
					});
				}else {
					Toast.makeText(PeiZiJiLuActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}
	}
}
