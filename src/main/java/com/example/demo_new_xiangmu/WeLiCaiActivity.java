/*
 * Shows an account's summary figures, its list of records and whether a bank card is bound, each
 * pulled by an HTTP GET on a pool thread and handed to the main thread through one Handler keyed
 * by message code. onCreate reads the uid from the "shiming" preferences and then starts two
 * requests: the summary, only when NetInfo reports a connection and with a loading dialog, and the
 * record list, always and without a dialog. onResume queries the bound cards and sets bankState,
 * which the withdraw tap later reads. Worker threads write fields such as s1–s5, s8 and cd_kard
 * before sending their message, and the handler reads those fields on the main thread.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Activity.WithdrawDepositActivity;
import com.example.demo_new_xiangmu.Adapter.MyLiCai_JiLuAdapter;
import com.example.demo_new_xiangmu.Beans.MyLiCai_JiLu;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeLiCaiActivity extends BaseActivity implements View.OnClickListener {
	private ImageView imageView;
	private TextView t_huikuanyulan;
	private LinearLayout layout;
	private ImageView image_huikuan;
	private Handler handler;
	private String id;
	private TextView t_tixian,t1,t2,t3,t4,t5;
	/**
	 * Set by the summary thread from keys yslx, yslx2, dslx, dslx2 and kyye, and copied in that
	 * order into t1–t5 when code 0 arrives.
	 */
	private String s1,s2,s3,s4,s5;
	ListView listView;
	private ArrayList<MyLiCai_JiLu> list = new ArrayList<MyLiCai_JiLu>();
	MyLiCai_JiLu	liCai_JiLu;
	MyLiCai_JiLuAdapter adapter;
	/**
	 * Holds the server's "msg" text when the record array is empty; code -1 shows it in a dialog.
	 */
	private String s8 ;
	/**
	 * Card number from the getBank reply; with several cards each loop pass overwrites it, so the
	 * last card in the array is the one passed to the withdraw screen.
	 */
	private String cd_kard;
	/**
	 * Stays 0 until the getBank reply arrives; code 6 sets 1 (no card) and code 2 sets 3 (card
	 * bound); with 0 the withdraw tap does nothing.
	 */
	int bankState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_we_li_cai);
		
		init();
		
		t_tixian.setOnClickListener(this);
		imageView.setOnClickListener(this);
		layout.setOnClickListener(this);
		
		adapter = new MyLiCai_JiLuAdapter(this);
		// Codes: 0 fills the summary and closes the dialog, 1 shows records from msg.obj, -1 shows
		// s8, -2 reports a request failure, 6 and 2 set bankState.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if(msg.what == 0){
					t1.setText(s1);
					t2.setText(s2);
					t3.setText(s3);
					t4.setText(s4);
					t5.setText(s5);
					//取消对话框
					MyProgressDialog1.dismissDialog();
				}
				else if(msg.what == 1){
					// Appends rather than replaces, so records pile onto what the list already
					// holds; onCreate sends at most one code 1.
					list.addAll((ArrayList<MyLiCai_JiLu>) msg.obj);
					// The adapter gets this same list instance, and the ListView is then given the
					// adapter.
					adapter.setList(list);
					//如果是第一次，直接设置适配器给ListView
					if(adapter == null){
						listView.setAdapter(adapter);
					}else if(adapter != null){
						listView.setAdapter(adapter);
					}
				}else if(msg.what == -1){
					
					new AlertDialog.Builder(WeLiCaiActivity.this)
					.setTitle("提示")
					.setMessage(s8)
					.setPositiveButton("确定", null)
					.create()
					.show();
				}else if(msg.what == -2){
					// Only the summary request sends -2, so this is the path that closes its
					// loading dialog on failure; record and bank failures send nothing.
					Toast.makeText(WeLiCaiActivity.this, "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
					MyProgressDialog1.dismissDialog();
				}
				else if(msg.what == 6){
					bankState=1;
					
				}else if(msg.what == 2){
					bankState=3;
					
				}
			}
		};
		//获取共享参数中保存好的ID
		SharedPreferences preferences = getSharedPreferences("shiming", Context.MODE_PRIVATE);
		// The fallback is the id field itself, still null here, so a missing key makes every
		// request URL end in "uid=null".
		id = preferences.getString("uid_1", id);
		/*
		 * id就是获取到的id，在这里可以直接用
		 */
		if(NetInfo.checkNet(WeLiCaiActivity.this)){
			//联网代码去这里面写
			//开启线程池
			MyProgressDialog1.createLoadingDialog(WeLiCaiActivity.this, "拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {
				
				@Override
				public void run() {
					// http://[URL]?uid=账户ID
					String path = "http://api.lending.example/api/getWlc?uid="+id;
					HttpGet httpGet = new HttpGet(path);
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse response;
					try {
						response = httpClient.execute(httpGet);
						// Any status other than 200 goes to -2.
						if (response.getStatusLine().getStatusCode() == 200) {
							//拿到服务器响应的JSON串
							HttpEntity entity = response.getEntity();
							String json = EntityUtils.toString(entity, "utf-8");
							JSONObject jsonObject = new JSONObject(json);
							JSONObject  jsonObject1 = jsonObject.getJSONObject("data");
							// getString throws JSONException when a key is missing, which also
							// ends in -2.
							s1 = jsonObject1.getString("yslx");
							s2 = jsonObject1.getString("yslx2");
							s3 = jsonObject1.getString("dslx");
							s4 = jsonObject1.getString("dslx2");
							s5 = jsonObject1.getString("kyye");
								
							handler.sendEmptyMessage(0);
							}else{
								handler.sendEmptyMessage(-2);
							}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-2);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-2);
					}  catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-2);
					}
				}
			});
		}else{
			Toast.makeText(WeLiCaiActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}
		
		//获取我的理财纪录
		ThreadPoolUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				// http://[URL]?uid=账户ID
				String path = "http://api.lending.example/api/getWlcRecord?uid="+id;
				HttpGet httpGet = new HttpGet(path);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response;
				try {
					response = httpClient.execute(httpGet);
					if (response.getStatusLine().getStatusCode() == 200) {
						//拿到服务器响应的JSON串
						HttpEntity entity = response.getEntity();
						String json = EntityUtils.toString(entity, "utf-8");
						JSONObject jsonObject = new JSONObject(json);
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						// An empty data array means no records; the server's msg is shown instead
						// of the list.
						if(jsonArray.length() == 0){
							s8 = jsonObject.getString("msg");
							handler.sendEmptyMessage(-1);
						}else{
							// Records are built in a local list and handed over whole, so the main
							// thread never sees a half-filled list.
							ArrayList<MyLiCai_JiLu> found = new ArrayList<MyLiCai_JiLu>();
							for (int i = 0; i < jsonArray.length(); i++) {
								//获取每条理财记录
								String json2 = jsonArray.get(i).toString();
								JSONObject jsonObject2= new JSONObject(json2);
								
								liCai_JiLu = new MyLiCai_JiLu();
								liCai_JiLu.setName(jsonObject2.getString("name"));
								liCai_JiLu.setType(jsonObject2.getString("type"));
								liCai_JiLu.setMoney(jsonObject2.getString("money"));
								liCai_JiLu.setPeriod(jsonObject2.getString("period"));
								found.add(liCai_JiLu);
							}
							// obtainMessage puts the list in msg.obj, which the handler casts back
							// to ArrayList<MyLiCai_JiLu>.
							handler.obtainMessage(1, found).sendToTarget();
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}  catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	//重写onResume
	@Override
	protected void onResume() {
		// onResume follows onCreate and also runs on each return to this screen, so the card state
		// is fetched again every time.
		super.onResume();
		//判断当前银行卡签定状态
		ThreadPoolUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				// http://[URL]?uid=账户ID
				String path = "http://api.lending.example/api/getBank?uid="+id;
				HttpGet httpGet = new HttpGet(path);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response;
				try {
					response = httpClient.execute(httpGet);
					if (response.getStatusLine().getStatusCode() == 200) {
						//拿到服务器响应的JSON串
						HttpEntity entity = response.getEntity();
						String json = EntityUtils.toString(entity, "utf-8");
						JSONObject jsonObject = new JSONObject(json);
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						// No cards yields code 6, which sets bankState to 1.
						if(jsonArray.length() == 0){
							//表明没有绑定银行卡
							handler.sendEmptyMessage(6);
						}else{
							for (int i = 0; i < jsonArray.length(); i++) {
								//获取每个json对象中的卡号
								String json2 = jsonArray.get(i).toString();
								JSONObject jsonObject2= new JSONObject(json2);
								cd_kard = jsonObject2.getString("card");
								// One code 2 per card: with two cards, two messages are sent and
								// cd_kard ends as the second card.
								handler.sendEmptyMessage(2);//账号绑定卡号
							}
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}  catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	/**
	 * Binds views only; listeners are attached by onCreate right after this returns.
	 */
	private void init() {
		//返回布局
		imageView = (ImageView) findViewById(R.id.mylicai_fanhui);
		//提现布局
		t_tixian = (TextView) findViewById(R.id.mylicai_tixian);
		//回款布局
		layout = (LinearLayout) findViewById(R.id.huikuanyulanrili);
		t1 = (TextView) findViewById(R.id.mylicai_yishoulixi);
		t2 = (TextView) findViewById(R.id.mylicai_lixi_two);
		//待收理财interestMoney
		t3 = (TextView) findViewById(R.id.mylicai_three);
		//待收本息receivedMoney
		t4 = (TextView) findViewById(R.id.mylicai_four);
		//可用余额mayUseMoney
		t5 = (TextView) findViewById(R.id.mylicai_five);

		listView = (ListView) findViewById(R.id.my_licai_listView_ok);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.we_li_cai, menu);
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mylicai_fanhui://返回布局
			finish();
			break;
		case  R.id.huikuanyulanrili:
			Intent intent3 = new Intent();
			intent3.setClass(WeLiCaiActivity.this, HuiKuanJiHuaActivity.class);
			startActivity(intent3);
			break;
		case R.id.mylicai_tixian:
			//传递卡号过去
		SharedPreferences shbank = getSharedPreferences("saveBank",Context.MODE_PRIVATE);
		boolean isbank = shbank.getBoolean("isBank", false);
		// Only state 3 opens the withdraw screen with the card number; state 1 shows the no-card
		// dialog, and any other value does nothing.
		if(bankState == 3){
			Intent intent = new Intent();
			intent.setClass(WeLiCaiActivity.this, WithdrawDepositActivity.class);
			intent.putExtra("yinhangka_card",cd_kard);
			startActivity(intent);
		}else if(bankState ==  1){
			new AlertDialog.Builder(WeLiCaiActivity.this)
			.setTitle("提示")
			.setMessage("您还没有绑定银行卡~")
			.setPositiveButton("确定", null)
			.create()
			.show();
		}
			


			break;
		default:
			break;
		}
	}
}
