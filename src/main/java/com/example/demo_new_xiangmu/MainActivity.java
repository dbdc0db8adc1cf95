/*
 * Hosts the app's main screen: a RadioGroup of four buttons that swaps a new fragment into
 * container_main on each check and recolors the button labels, with the second and third tabs
 * requiring the isLogin flag in the saveInfo preferences. onCreate first runs the gesture-lock
 * check and binds the buttons. It then stores the app uid as the value kept in biaoshi, starts
 * MessageService if no listed running service matches its class name, and shows the first tab.
 * Each onResume registers a receiver for the moni_p2p action, undone in onPause, and polls a
 * history endpoint on a pool thread whose status values reach the UI thread through handler to
 * switch the fourth button's icon.
 */
package com.example.demo_new_xiangmu;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.Fragment.MoNiJiaoYiFragment;
import com.example.demo_new_xiangmu.Fragment.MoreFragment;
import com.example.demo_new_xiangmu.Fragment.PeoplePeiZi;
import com.example.demo_new_xiangmu.Fragment.WeZhangHuFragment;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.ShouShi.GestureVerifyActivity;
import com.example.demo_new_xiangmu.service.MessageService;
import com.example.demo_new_xiangmu.tools.MyDialog;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;
import com.example.demo_new_xiangmu.utils.UserInfo;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {
	private BitmapUtils bitmapUtils;
	/**
	 * Holds the uid as text once onCreate has stored it and read it back; onResume sends it as the
	 * f query parameter, so onCreate must set it first.
	 */
	private String biaoshi;
	private RadioGroup group;
	private RadioButton btn1, btn2, btn_3, btn4;
	/**
	 * Cached copy of isLogin from saveInfo, re-read from preferences before each use rather than
	 * trusted between calls.
	 */
	private boolean loggedIn;
	private FragmentTransaction ft;
	private RelativeLayout l1, l2, l3, l4;
	private TextView m_t1, m_t2, m_t3, m_t4;
	private ImageView m_image1, m_image2, m_image3;

	private ImageView mImageView;
	PeoplePeiZi peiZi;
	MoNiJiaoYiFragment moNiJiaoYiFragment;
	WeZhangHuFragment weZhangHuFragment;
	MoreFragment moreFragment;
	/**
	 * Last keyongyue extra handed to the account fragment; it is only set when the third tab opens
	 * while logged in, and is null before that.
	 */
	private String str4;

	private FragmentManager fragmentManager;
	private ImageView btn3;
	

	/**
	 * Created in onCreate on the main thread, so its messages are handled there and the pool
	 * thread in onResume can change views through it; onResume runs after onCreate, so it is set
	 * by the time messages are sent.
	 */
	Handler handler;
	/**
	 * Stays 0 if the package lookup fails, which gives a biaoshi of "0".
	 */
	int uid;
private MyDialog dialog;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_main);
		// Touches no views, so it may run before init; when logged in and both UserInfo checks
		// return true, it starts GestureVerifyActivity on top of this screen.
		refreshMenu();
		// Must run before anything below that uses group or the four buttons, or those calls hit
		// null fields.
		init();

		// 获取当前打开应用的uid
		ApplicationInfo ai;
		try {
			ai = this.getPackageManager().getApplicationInfo(
					"com.example.demo_new_xiangmu",
					PackageManager.GET_ACTIVITIES);
			// 获取到应用在Android系统中的唯一标识符
			 uid = ai.uid;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String p_id=String.valueOf(uid);
		SharedPreferences share_l = getSharedPreferences("shouji_biaoshi",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the read just below sees this value.
		share_l.edit().putString("biaoshi", p_id).commit();
		// 取出数据
		SharedPreferences sp = getSharedPreferences("shouji_biaoshi",
				Context.MODE_PRIVATE);
		biaoshi = sp.getString("biaoshi", "");
		// 判断进行请求服务
		if (biaoshi.equals(p_id)) {
			// Compares against the class names isWorked can see, so a second startService is
			// skipped when the service is already listed.
			if (isWorked("com.example.demo_new_xiangmu.service.MessageService")) {
				Log.i("info", "服务已经启动了！！");
			} else {
				Intent intent = new Intent();
				intent.setClass(this, MessageService.class);
				startService(intent);
			}
		}
		
		// The first tab is shown directly, before the listener is attached, so its colors are set
		// by hand here instead of through onCheckedChanged.
		FragmentTransaction ft10 = getSupportFragmentManager()
				.beginTransaction();
		peiZi = new PeoplePeiZi();
		ft10.replace(R.id.container_main, peiZi);
		ft10.commit();
		btn1.setTextColor(getResources().getColor(R.color.zhutitwo));
		btn2.setTextColor(getResources().getColor(R.color.huise));
		btn_3.setTextColor(getResources().getColor(R.color.huise));
		btn4.setTextColor(getResources().getColor(R.color.huise));
		

		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Status 1 puts xiaoxi_two as the top drawable of radio_button3, status 2 restores
				// zhujiemian_gengduo; other values are ignored.
				if (msg.what == 1) {
					RadioButton btn3 = (RadioButton) findViewById(R.id.radio_button3);
					Drawable myImage = getResources().getDrawable(
							R.drawable.xiaoxi_two);
					btn3.setCompoundDrawablesWithIntrinsicBounds(null, myImage,
							null, null);
				} else if (msg.what == 2) {
					RadioButton btn3 = (RadioButton) findViewById(R.id.radio_button3);
					Drawable myImage = getResources().getDrawable(
							R.drawable.zhujiemian_gengduo);
					btn3.setCompoundDrawablesWithIntrinsicBounds(null, myImage,
							null, null);
				}
			};
		};
		// Each check builds a fresh fragment and replaces whatever sits in container_main; the
		// chosen button gets zhutitwo text and the other three get huise.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				fragmentManager = getSupportFragmentManager();
				FragmentTransaction ft2 = getSupportFragmentManager()
						.beginTransaction();
				if (checkedId == R.id.radio_button0) {
					PeoplePeiZi peiZi = new PeoplePeiZi();
					ft2.replace(R.id.container_main, peiZi);
					ft2.commit();
					btn1.setTextColor(getResources().getColor(R.color.zhutitwo));
					btn2.setTextColor(getResources().getColor(R.color.huise));
					btn_3.setTextColor(getResources().getColor(R.color.huise));
					btn4.setTextColor(getResources().getColor(R.color.huise));

				} else if (checkedId == R.id.radio_button1) {
					SharedPreferences share1 = getSharedPreferences(
							"saveInfo", Context.MODE_PRIVATE);
					loggedIn = share1.getBoolean("isLogin", false);
					if (loggedIn) {
						moNiJiaoYiFragment = new MoNiJiaoYiFragment();
						ft2.replace(R.id.container_main, moNiJiaoYiFragment);
						ft2.commit();
						btn4.setTextColor(getResources().getColor(R.color.huise));
						btn1.setTextColor(getResources().getColor(R.color.huise));
						btn_3.setTextColor(getResources().getColor(R.color.huise));
						btn2.setTextColor(getResources()
								.getColor(R.color.zhutitwo));
					} else {
						// Logged out: the button still takes the highlight, but no transaction is
						// committed, so the previous fragment stays visible under the prompt
						// dialog.
						btn4.setTextColor(getResources().getColor(R.color.huise));
						btn1.setTextColor(getResources().getColor(R.color.huise));
						btn_3.setTextColor(getResources().getColor(R.color.huise));
						btn2.setTextColor(getResources()
								.getColor(R.color.zhutitwo));
						new AlertDialog.Builder(MainActivity.this).setTitle("提示")
						.setMessage("请登录~~").setPositiveButton("确定", null)
						.create().show();
					}
				} else if (checkedId == R.id.radio_button2) {
					SharedPreferences share = getSharedPreferences(
							"saveInfo", Context.MODE_PRIVATE);
					loggedIn = share.getBoolean("isLogin", false);
					if (loggedIn) {
						weZhangHuFragment = new WeZhangHuFragment();						
						// Account data comes from the extras this activity was started with,
						// renamed to short keys for the fragment; a missing extra becomes a null
						// argument.
						Intent intent = getIntent();
						String str1 = intent.getStringExtra("yonghuming");
						String str2 = intent.getStringExtra("touxiang");
						String str3 = intent.getStringExtra("dongjiezijin");
						str4 = intent.getStringExtra("keyongyue");
						String str5 = intent.getStringExtra("anquandengji");
						Bundle bundle = new Bundle();
						bundle.putString("yhm", str1);
						bundle.putString("tx", str2);
						bundle.putString("djzj", str3);
						bundle.putString("kyye", str4);
						bundle.putString("aqdj", str5);
						weZhangHuFragment.setArguments(bundle);
						ft2.replace(R.id.container_main, weZhangHuFragment);
						ft2.commit();
						btn_3.setTextColor(getResources()
								.getColor(R.color.zhutitwo));
						btn1.setTextColor(getResources().getColor(R.color.huise));
						btn2.setTextColor(getResources().getColor(R.color.huise));
						btn4.setTextColor(getResources().getColor(R.color.huise));
					} else {
						btn_3.setTextColor(getResources()
								.getColor(R.color.zhutitwo));
						btn1.setTextColor(getResources().getColor(R.color.huise));
						btn2.setTextColor(getResources().getColor(R.color.huise));
						btn4.setTextColor(getResources().getColor(R.color.huise));
						new AlertDialog.Builder(MainActivity.this).setTitle("提示")
						.setMessage("请登录~~").setPositiveButton("确定", null)
						.create().show();
					}
				} else if (checkedId == R.id.radio_button3) {
					moreFragment = new MoreFragment();
					ft2.replace(R.id.container_main, moreFragment);
					ft2.commit();
					btn4.setTextColor(getResources().getColor(R.color.zhutitwo));
					btn1.setTextColor(getResources().getColor(R.color.huise));
					btn2.setTextColor(getResources().getColor(R.color.huise));
					btn_3.setTextColor(getResources().getColor(R.color.huise));

				}
			}
		});
		
	}
    //判断service是否启动的方法
	private boolean isWorked(String className) {
       ActivityManager  activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
       // Only the first 30 running services are examined; a match on the full class name returns
       // true, otherwise false.
       List<ActivityManager.RunningServiceInfo>runningService =activityManager.getRunningServices(30);
    	for(int i=0;i<runningService.size();i++){
    		//判断服务是否启动连接
    		if(runningService.get(i).service.getClassName().equals(className)){
    			return true;
    		}
    	}
		return false;
	}

	protected void onResume() {
		super.onResume();
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("moni_p2p");
		registerReceiver(receiver, filter);
		// 判断是否有网
		if (NetInfo.checkNet(MainActivity.this)) {
			// Network work runs off the main thread; any exception is printed and the icon is left
			// as it was.
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					String path = "http://demo.lending.example/api/api/getInformHistory?f="
							+ biaoshi;
					HttpGet httpGet = new HttpGet(path);
					HttpClient client = new DefaultHttpClient();
					try {
						HttpResponse httpResponse = client.execute(httpGet);
						// Non-200 responses are dropped without a message.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(
									httpResponse.getEntity(), "utf-8");
							JSONObject object = new JSONObject(result);
							JSONArray array = object.getJSONArray("data");
							// Each element with status 1 or 2 sends a message, so the last such
							// element decides the icon: for statuses ["1","2"] the handler first
							// shows xiaoxi_two, then zhujiemian_gengduo.
							for (int i = 0; i < array.length(); i++) {
								String json = array.get(i).toString();
								JSONObject object2 = new JSONObject(json);
								String status = object2.getString("status");
								if (status.equals("1")) {
									handler.sendEmptyMessage(1);
								} else if (status.equals("2")) {
									handler.sendEmptyMessage(2);
								}

							}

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
			Toast.makeText(MainActivity.this, "当前无网路连接~请稍后再试~",
					Toast.LENGTH_SHORT).show();
		}
	}

	protected void onPause() {
		super.onPause();
		// Pairs with registerReceiver in onResume, so broadcasts are only handled while this
		// screen is in the foreground.
		unregisterReceiver(receiver);
	}

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("moni_p2p")) {
				SharedPreferences share1 = getSharedPreferences(
						"saveInfo", Context.MODE_PRIVATE);
				loggedIn = share1.getBoolean("isLogin", false);
				if (loggedIn) {
					// Checking the button fires the group listener, which commits the
					// radio_button1 fragment; the color calls below repeat what that listener
					// already sets.
					btn2.setChecked(true);
					btn1.setTextColor(getResources().getColor(R.color.huise));
					btn_3.setTextColor(getResources().getColor(R.color.huise));
					btn4.setTextColor(getResources().getColor(R.color.huise));
					btn2.setTextColor(getResources()
							.getColor(R.color.zhutitwo));
				} else {
					// Logged out: opens RegisterActivity instead of switching tabs.
					Intent intent2 = new Intent();
					intent2.setClass(MainActivity.this,
							RegisterActivity.class);
					startActivity(intent2);
				}
			}
		}

	};

	private void refreshMenu() {
		SharedPreferences share = getSharedPreferences("saveInfo",
				Context.MODE_PRIVATE);
		loggedIn = share.getBoolean("isLogin", false);
		if (loggedIn) {
			Log.v("TAG", "已登录");
			if (UserInfo.getShoushi(MainActivity.this)) {
				// 判断是否已经打开了手势解锁
				if (UserInfo.IsOpenShoushi(MainActivity.this)) {
					Intent intent = new Intent(this,
							GestureVerifyActivity.class);
					startActivity(intent);
				}
			}

		} else {
			Log.v("TAG", "未登录");
		}
	}

	/**
	 * Binds the group and the four buttons; btn_3 is radio_button2 and btn4 is radio_button3, so
	 * field numbers run one ahead of the id numbers.
	 */
	private void init() {
		group = (RadioGroup) findViewById(R.id.main_radio);
		btn1 = (RadioButton) findViewById(R.id.radio_button0);
		btn2 = (RadioButton) findViewById(R.id.radio_button1);
		btn_3 = (RadioButton) findViewById(R.id.radio_button2);
		btn4 = (RadioButton) findViewById(R.id.radio_button3);
	}

	/**
	 * Exposes str4 to other code holding this activity; it is null until the third tab has opened
	 * while logged in.
	 */
	public String getStr4() {
		return str4;
	}

	public void setStr4(String str4) {
		this.str4 = str4;
	}

}
