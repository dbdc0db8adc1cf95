/*
 * Loads the trading accounts for the user id saved in the "shiming" preferences and lets the user
 * filter them or search trade records. onCreate starts a background HTTP GET on the thread pool,
 * parses the JSON "data" array into beans and posts them to the main-thread handler with what 0.
 * The handler appends them to list, which backs the adapter, gathers account names into list_s and
 * copies the rows into extra_list. Picking an account restores list from extra_list and then
 * narrows it. The time and type pickers only set labels, which the search button reads to build a
 * second request. The handler also uses code 4 and code 8 for no-data dialogs and -1 for a failed
 * request.
 */
package com.example.demo_new_xiangmu.Activity;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.JiLu_Adapter;
import com.example.demo_new_xiangmu.Beans.JiaoYiJuLu_zhanghu_item_beans;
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaoYiJiLuActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	/**
	 * Backing list shared with jiLu_Adapter; the account filter changes it in place and then calls
	 * notifyDataSetChanged, so it must stay the same instance.
	 */
	private List<JiaoYiJuLu_zhanghu_item_beans> list = new ArrayList<JiaoYiJuLu_zhanghu_item_beans>();
	/**
	 * One account name per received row, in arrival order, duplicates kept; becomes the item array
	 * of the account picker.
	 */
	List<String> list_s = new ArrayList<String>();
	JiaoYiJuLu_zhanghu_item_beans beans;
	JiLu_Adapter jiLu_Adapter;
	private ImageView xuanze_zhanghu;
	private TextView zhanghu_text;
	private RelativeLayout shijian,leixing;
	private TextView text1,t11,text2,t2,text3,text4;
	private EditText jiaoyijilu_qstext,jiaoyijilu_jstext;
	private int position;
	private ImageView m_shangyiceng;
	private Button btn1,btn2;
	private String id;
	private String jiaoyileixing,jiaoyishijian,name,money,zhuangtai,yue;
	/**
	 * Scratch buffer for the account filter, cleared on every pick.
	 */
	List<JiaoYiJuLu_zhanghu_item_beans> rult = new ArrayList<JiaoYiJuLu_zhanghu_item_beans>();
	/**
	 * Full copy of the loaded rows, used to restore list before each new filter.
	 */
	List<JiaoYiJuLu_zhanghu_item_beans> extra_list = new ArrayList<JiaoYiJuLu_zhanghu_item_beans>();
	
	private static final int WHAT_DID_LOAD_DATA = 11;
	private static final int WHAT_DID_REFRESH = 12;
	private static final int WHAT_DID_MORE = 22;
	
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jiao_yi_ji_lu);
		listView = (ListView) findViewById(R.id.jiaoyijilu_zhanghu_id);
		jiLu_Adapter = new JiLu_Adapter(this, list);
		xuanze_zhanghu = (ImageView) findViewById(R.id.jiaoyijilu_xuanzezhanghu);
		zhanghu_text = (TextView) findViewById(R.id.jiaoyijilu_jiaoyizhanghu_xuanze);
		m_shangyiceng = (ImageView) findViewById(R.id.jiaoyijilu_fanhui);
		shijian = (RelativeLayout) findViewById(R.id.r1);
		leixing = (RelativeLayout) findViewById(R.id.r2);
		sousuo = (ImageView) findViewById(R.id.r3);
		t11 = (TextView) findViewById(R.id.jiaoyijilu_text1);
		t2 = (TextView) findViewById(R.id.jiaoyijilu_text2);
		
		// Created on the main thread in onCreate, so handleMessage runs there; the workers post
		// here to show data and dialogs.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what==0) {
					// obj is the local list built by the worker for this one message.
					List<JiaoYiJuLu_zhanghu_item_beans> found = (List<JiaoYiJuLu_zhanghu_item_beans>) msg.obj;
					for (JiaoYiJuLu_zhanghu_item_beans b : found) {
						list_s.add(b.getAccount());
					}
					list.addAll(found);
					// Takes the whole current list, so extra_list holds every row loaded so far.
					extra_list.addAll(list);
					// The adapter was built over list, so attaching it after the append shows all
					// rows.
					listView.setAdapter(jiLu_Adapter);
					MyProgressDialog1.dismissDialog();
				}else if (msg.what==4) {
					// Code 4 comes from the search request when its msg field equals "暂无数据".
					Builder builder = new Builder(JiaoYiJiLuActivity.this).setTitle("提示").setMessage("无数据").setPositiveButton("确定", null);
					Dialog dialog = builder.create();
					dialog.show();
					MyProgressDialog1.dismissDialog();
				}else if (msg.what==8) {
					// Code 8 comes from the account request when msg equals "暂无数据".
					Builder builder =new Builder(JiaoYiJiLuActivity.this).setTitle("提示").setMessage("暂无数据").setPositiveButton("确定", null);
					Dialog dialog = builder.create();
					dialog.show();
					MyProgressDialog1.dismissDialog();
				}else if (msg.what==-1) {
					// Code -1 covers non-200 responses and the protocol, IO and JSON exceptions.
					new Builder(JiaoYiJiLuActivity.this).setTitle("提示").setMessage("网络请求失败~请稍后再试~").setPositiveButton("确定", null).create().show();
					MyProgressDialog1.dismissDialog();
				}
				
			}
			
		};
		

		
		
		shijian.setOnClickListener(this);
		leixing.setOnClickListener(this);
		sousuo.setOnClickListener(this);
		
		xuanze_zhanghu.setOnClickListener(this);
		m_shangyiceng.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//判断网络
		SharedPreferences preferences2 = getSharedPreferences("shiming", MODE_PRIVATE);
		// The default is the id field itself, still null here, so a missing "uid_1" key leaves id
		// null and the URL gets the text "null".
		id = preferences2.getString("uid_1",id);
		// Without a connection no request runs, list stays empty and the account picker opens with
		// no items.
		if (!NetInfo.checkNet(this)) {
			Toast.makeText(this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}else{
			MyProgressDialog1.createLoadingDialog(this, "拼命加载中，请稍后..");
			//内联类
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					String Url = "http://demo.example/api/getTradeAccount?uid=" + id;
					HttpGet httpGet = new HttpGet(Url);
					try {
						HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
						// Only status 200 is parsed; any other code ends in a -1 failure dialog.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							// 将服务器返回的json字符串转成java对象
							String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
							JSONObject jsonObject = new JSONObject(result);
							// A missing msg field makes getString throw JSONException, which ends
							// as -1.
							if (jsonObject.getString("msg").equals("暂无数据")) {
								handler.sendEmptyMessage(8);
							}
							// A missing or non-array "data" field also throws JSONException and
							// ends as -1.
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							List<JiaoYiJuLu_zhanghu_item_beans> found = new ArrayList<JiaoYiJuLu_zhanghu_item_beans>();
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each element is rebuilt from its string form so the four string
								// fields can be read; a missing field throws JSONException.
								jsonObject = new JSONObject(jsonArray.get(i)+"");
								
								beans = new JiaoYiJuLu_zhanghu_item_beans();
								
								beans.setAccount(jsonObject.getString("account"));
								beans.setBalance(jsonObject.getString("balance"));
								beans.setMoney(jsonObject.getString("money"));
								beans.setStatus(jsonObject.getString("status"));
								found.add(beans);
							}
							// The worker fills only its local list; the shared lists are changed
							// on the main thread in the handler.
							handler.obtainMessage(0, found).sendToTarget();
						}else {
							handler.sendEmptyMessage(-1);
						}
					} catch (UnsupportedEncodingException e) {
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
			};
			ThreadPoolUtils.execute(runnable);
		}

	}
	//线程池
	private void loadData() {
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				String Url = "http://demo.example/api/getTradeAccount?uid=" + id;
				HttpGet httpGet = new HttpGet(Url);
				try {
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						// 将服务器返回的json字符串转成java对象
						String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getString("msg").equals("暂无数据")) {
							handler.sendEmptyMessage(8);
						}
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						List<JiaoYiJuLu_zhanghu_item_beans> found = new ArrayList<JiaoYiJuLu_zhanghu_item_beans>();
						for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = new JSONObject(jsonArray.get(i) + "");
								beans = new JiaoYiJuLu_zhanghu_item_beans();
								beans.setAccount(jsonObject.getString("account"));
								beans.setBalance(jsonObject.getString("balance"));
								beans.setMoney(jsonObject.getString("money"));
								beans.setStatus(jsonObject.getString("status"));
								found.add(beans);
								// Each row assigns a fresh adapter over list and dismisses the
								// loading dialog, so after the loop jiLu_Adapter is the last one
								// built.
								jiLu_Adapter = new JiLu_Adapter(JiaoYiJiLuActivity.this,list);
								MyProgressDialog1.dismissDialog();
						}
						handler.obtainMessage(0, found).sendToTarget();
						}else {
							handler.sendEmptyMessage(-1);
						}
				} catch (UnsupportedEncodingException e) {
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
		};
		ThreadPoolUtils.execute(runnable);
		
	}
	/**
	 * Assigned in onCreate from the r3 view, which starts the search.
	 */
	private ImageView sousuo;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiaoyijilu_xuanzezhanghu:
			Builder builder_xuanze = new Builder(this);
			builder_xuanze.setTitle("请选择账户");
			// Items come from list_s, so an account appears once for each row that carries it.
			int size = list_s.size();
			final String[] items_1 = list_s.toArray(new String[size]);
			builder_xuanze.setItems(items_1, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					zhanghu_text.setText(items_1[which]);
					String yuansumingcheng = items_1[which];
					// Refilling from extra_list first makes each pick filter the full set, not the
					// result of the previous pick.
					list.clear();
					list.addAll(extra_list);
					rult.clear();
					// Example: extra_list holds accounts A, B, A; picking A puts the two A rows
					// into rult, and list becomes those two rows.
					for (int i = 0; i < list.size(); i++) {
						if (yuansumingcheng.equals(list.get(i).getAccount())) {
							rult.add(list.get(i));
						}
					}
					list.clear();
					list.addAll(rult);
					// Works because the adapter holds the same list instance that was just
					// refilled.
					jiLu_Adapter.notifyDataSetChanged();
					
				}
				
			});
			builder_xuanze.create().show();
			break;
		case R.id.r1:
		
			Builder builder2 = new Builder(this);
			builder2.setTitle("请选择时间");
			final String[] items1 = { "三天以内", "一周以内", "一月之内", "三个月之内", "一年之内" };
			builder2.setItems(items1, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the label changes; the search case later reads t11 to choose the t
					// parameter.
					t11.setText(items1[which]);
					
				}
			});
			builder2.create().show();
			
			break;
		case R.id.r2:
			
			Builder builder21 = new Builder(this);
			builder21.setTitle("请选择类型");
			final String[] items2 = { "亏", "赢", "全部" };
			builder21.setItems(items2, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the label changes; the search case later reads t2 to choose the d
					// parameter.
					t2.setText(items2[which]);
					
				}
			});
			builder21.create().show();
			
			break;
		case R.id.r3:
            //判断网络
			if (!NetInfo.checkNet(this)) {
				Toast.makeText(this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
			}else{
				
				MyProgressDialog1.createLoadingDialog(this, "拼命加载中，请稍后..");
				Runnable runnable = new Runnable() {
					
					@Override
					public void run() {
						//获取用户选择的交易类型,并判断
						jiaoyileixing = t2.getText().toString();
						String result1 = "";
						// Maps the type label to d: "亏" gives 1, "赢" gives 2, "全部" gives all; any
						// other text, such as the label before a pick, leaves d empty.
						if (jiaoyileixing.equals("亏")) {
							result1 = "1";
						}else if (jiaoyileixing.equals("赢")) {
							result1 = "2";
						}else if (jiaoyileixing.equals("全部")) {
							result1 = "all";
						}
						//获取用户选择的时间段,并判断
						jiaoyishijian = t11.getText().toString().trim();
						String  result2 = "";
						// Maps the time label to t as a number of days: 3, 7, 30, 90 or 365; an
						// unmatched label leaves t empty.
						if (jiaoyishijian.equals("三天以内")) {
							result2 = "3";
						}else if (jiaoyishijian.equals("一周以内")) {
							result2 = "7";
						}else if (jiaoyishijian.equals("一月之内")) {
							result2 = "30";
						}else if (jiaoyishijian.equals("三个月之内")) {
							result2 = "90";
						}else if (jiaoyishijian.equals("一年之内") ){
							result2 = "365";
						}
						
						// Example: "一周以内" with "全部" gives t=7&d=all.
						String Url = "http://demo.example/api/getTradeRecord?uid=" + id
								+ "&t=" + result2+ "&d=" +result1;
						
						HttpGet httpGet = new HttpGet(Url);
						try {
							HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								// 将服务器返回的json字符串转成java对象
								String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
								// Prints the raw response body to standard output.
								System.out.println(result);
								JSONObject jsonObject = new JSONObject(result);
								// On no data the handler shows a dialog through code 4; otherwise
								// this only dismisses the loading dialog, and the response's
								// records are not parsed or listed.
								if (jsonObject.getString("msg").equals("暂无数据")) {
									handler.sendEmptyMessage(4);
								} else {
									MyProgressDialog1.dismissDialog();
								}
							}else {
								handler.sendEmptyMessage(-1);
							}
						} catch (UnsupportedEncodingException e) {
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
				};
				ThreadPoolUtils.execute(runnable);
			}
			break;

		default:
			break;
		}

	}

	
	
	
}
