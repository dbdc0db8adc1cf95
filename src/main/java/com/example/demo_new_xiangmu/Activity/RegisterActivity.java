/*
 * Runs a login screen. The login button checks the typed name and password and confirms a network
 * connection. It then sends both as query parameters of a GET request on a pool thread and parses
 * the JSON reply into fields. The worker fills those fields before posting to one of two
 * main-thread handlers. `handler` reports failure or success and picks the next screen.
 * `handler_shiming` stores real-name data or sends the user to verification. The launch flags
 * choose the exit route, and the preference files "saveInfo", "shoushi_you", "userdata", "shiming"
 * and "saveShenFen" hold the state shared with other screens.
 */
package com.example.demo_new_xiangmu.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Fragment.WeZhangHuFragment;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.NameRenZhengActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.ShouShi.GestureEditActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;
import com.example.demo_new_xiangmu.utils.UserInfo;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	//定义用户名和密码
	private EditText yonghumingEditText,mimaEditText;
	private Button zhaohuimimaButton,dengluButton;
	private TextView textView;
	/**
	 * Only `flag` starts as an empty string, and it is passed unchanged as the "FLAG" extra to the
	 * gesture screen; the other strings start null.
	 */
	private String userNameInput,passwordInput,userName,passWord,flag = "";
	private JSONObject object;
	/**
	 * These are written by the worker thread from the reply's "data" object before a handler
	 * message is posted, so the handlers read them after the message arrives.
	 */
	private String retCode,mobile,avatar,frost,available,balance,msg_result;
	private Handler handler,handler_shiming,handler_account;
	private BitmapUtils bitmapUtils;
	WeZhangHuFragment fragment;
	/**
	 * Holds the starting intent's flags; 250 and 1 are the values that select special routes
	 * below.
	 */
	int flags;
	private int grade;
	private ImageView m_image; 
	private String uid,s1,s2,number,name;
	//判断是否实名
	private String realApprove,bank_code;
	private boolean b;
	/**
	 * Same file name that the code below passes as a literal to getSharedPreferences.
	 */
	public static final String PREFERENCE_NAME = "saveInfo"; 
	public static int MODE = MODE_PRIVATE;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		Intent intent = getIntent();
		// getFlags returns whatever flag bits the caller set on the intent, so 250 or 1 only
		// appear when a caller sets them with setFlags.
		flags = intent.getFlags();
		// Must run before the listeners are attached, because the views are null until init binds
		// them.
		init();
		m_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With flags 250, closing clears isLogin and is_shoushi and opens MainActivity;
				// any other start just finishes.
				if(flags==250){
					//重置登录状态
					SharedPreferences share = getSharedPreferences("saveInfo", MODE_PRIVATE);
					Editor editor = share.edit();
					editor.putBoolean("isLogin", false).commit();
					SharedPreferences share1 = getSharedPreferences("shoushi_you", MODE_PRIVATE);
					Editor editor1 = share1.edit();
					editor1.putBoolean("is_shoushi", false).commit();
					Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
					startActivity(intent);
					RegisterActivity.this.finish();	
				}else {
					RegisterActivity.this.finish();
				}
					
			}
		});
		// 从本地获取用户名和密码
		userName = UserInfo.getUserName(this);
		passWord = UserInfo.getPassWord(this);
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, LoginActivity.class);
				startActivity(intent);
				RegisterActivity.this.finish();
			}
		});
		//处理登录结果：-1失败，0成功
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A -1 message shows msg_result, which the worker sets just before sending.
				if(msg.what == -1){
					MyProgressDialog1.dismissDialog();
					new AlertDialog.Builder(RegisterActivity.this)
					.setTitle("提示")
					.setMessage(msg_result)
					.setPositiveButton("确定", null)
					.create().show();	
				}
				else if (msg.what == 0) {
					MyProgressDialog1.dismissDialog();
					Toast.makeText(RegisterActivity.this, "登录成功！", 
							Toast.LENGTH_SHORT).show();

					// With flags 1, only isLogin is set before going to WePeiZiActivity;
					// credentials and the bank code are not saved on this path.
					if (flags==1) {
						Log.v("TAG","到此了没！~");
						getSharedPreferences("saveInfo", MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
						Intent intent = new Intent();
						intent.setClass(RegisterActivity.this, WePeiZiActivity.class);
						startActivity(intent);
						RegisterActivity.this.finish();
					}else {
						
						//进入成功后把用户名和密码保存到本地
						UserInfo.saveUserInfo(RegisterActivity.this, 
								mobile, passwordInput);
						UserInfo.saveAccountBind(RegisterActivity.this, bank_code);
						//保存已经登录
						SharedPreferences share_l = getSharedPreferences("saveInfo", MODE_PRIVATE);
						Editor editor_l = share_l.edit();
						editor_l.putBoolean("isLogin",true).commit();
						//已设置手势密码则直接进入主页
						SharedPreferences share = getSharedPreferences("shoushi_you", MODE_PRIVATE);
						boolean v = share.getBoolean("is_shoushi", false);
						if (v) {
							Intent intent = new Intent();
							intent.setClass(RegisterActivity.this, MainActivity.class);
							startActivity(intent);
							RegisterActivity.this.finish();
						}else {

							//进入手势页面
							Intent intentpattren = new Intent();
							intentpattren.setClass(RegisterActivity.this, GestureEditActivity.class);
							intentpattren.putExtra("FLAG",flag);
							intentpattren.putExtra("username",mobile);
							startActivity(intentpattren);
							RegisterActivity.this.finish();
						}
					}
				}
				//保存用户信息
				SharedPreferences share = getSharedPreferences("userdata",MODE_PRIVATE);
				Editor editor_data = share.edit();
				editor_data.putString("mobile", mobile);
				editor_data.putString("avatar", avatar);
				editor_data.putString("frost", frost);
				editor_data.putString("available", available);
				editor_data.putString("balance",balance);
				editor_data.putInt("grade", grade);
				editor_data.commit();
			}
		};
		s1 = UserInfo.getFactName(this);
		s2 = UserInfo.getNameNumber(this);
		// Messages to this handler go to the same main-thread queue. They are posted after the
		// success message, so the success routing runs first; then message 1 saves the verified
		// name and finishes, and message 2 opens verification with uid.
		handler_shiming = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);				
				if (msg.what == 1) {
					//实名认证信息的保存
					UserInfo.saveFactName(RegisterActivity.this, name, number);
					SharedPreferences share_2 = getSharedPreferences("saveShenFen", MODE_PRIVATE);
					Editor editor_2 = share_2.edit();
					editor_2.putBoolean("isZhen", true).commit();
					RegisterActivity.this.finish();
				}
				else if (msg.what == 2) {
					MyProgressDialog1.dismissDialog();
					Toast.makeText(RegisterActivity.this, "请亲先实名认证！！谢谢合作！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(RegisterActivity.this, NameRenZhengActivity.class);
					intent.putExtra("id", uid);
					startActivity(intent);
					RegisterActivity.this.finish();
				}
				// Runs for every message, so "shiming" is written even when what is neither 1 nor
				// 2.
				SharedPreferences preferences = getSharedPreferences("shiming",
						MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putString("number_1_1",number);
				editor.putString("name_1_1",name);
				editor.putString("uid_1", uid);
				editor.putString("renzheng_1_1", realApprove);
				editor.commit();
			}
		};
		
		zhaohuimimaButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, ZhaoHuiMiMaActivity.class);
				startActivity(intent);
				RegisterActivity.this.finish();
			}
		});
		dengluButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				userNameInput = yonghumingEditText.getText().toString().trim();
				passwordInput = mimaEditText.getText().toString().trim();
				// getText().toString().trim() does not return null here, so the empty-string test
				// is the check that decides.
				if(userNameInput.equals("")||userNameInput==null){
					Toast.makeText(
							RegisterActivity.this, "请输入用户名~", Toast.LENGTH_SHORT).show();
				}
				else if (passwordInput.equals("") || passwordInput.length() >=17) {
					Toast.makeText(
							RegisterActivity.this, "密码长度不合法~", Toast.LENGTH_SHORT).show();
				} else {
					// 检查手机网络状态
					boolean b = NetInfo.checkNet(RegisterActivity.this);					
					if (b) {
						MyProgressDialog1.createLoadingDialog
						(RegisterActivity.this, "正在登录中..请稍后..");
						// 进行网络请求
						ThreadPoolUtils.execute(new Runnable() {

							@Override
							public void run() {
								HttpEntity httpEntity;
								try {
									// The values are read again from the edit texts and
									// URL-encoded as UTF-8, so a space becomes "+" and non-ASCII
									// characters become percent escapes.
									String httpUrl =
											"http://app.lending.example/api/login?s="+URLEncoder.encode(yonghumingEditText.
											getText().toString().trim(), "UTF-8")+"&p="+URLEncoder.encode(mimaEditText.getText().toString
											().trim(), "UTF-8");
									HttpGet httpGet = new HttpGet(httpUrl);
									// 先创建出一个List对象，用于存放键值对
									List<NameValuePair> params = 
											new ArrayList<NameValuePair>();
									// 把内容添加到List对象中
									params.add(new BasicNameValuePair("UserName",
											userNameInput));
									params.add(new BasicNameValuePair("Password",
											passwordInput));
									httpEntity = new UrlEncodedFormEntity(
											params, "utf8");
									// 使用HttpResponse接受服务器端返回的应答对象
									HttpResponse httpResponse = new 
											DefaultHttpClient()
											.execute(httpGet);
									Log.v("TAG", "发送请求------------！"+httpResponse.getStatusLine().getStatusCode());
									// Only status 200 is parsed; any other code reports the
									// generic network failure message.
									if (httpResponse.getStatusLine()
											.getStatusCode() == 200) {
										String result = EntityUtils
												.toString(httpResponse
														.getEntity(), "utf-8");
										System.out.println(result);										
										object = new JSONObject(result);
										retCode = object.getString("status");
										Log.v("TAG", retCode);
										// Status "0" shows the server's msg and status "1" means
										// success. Any other value posts no message, so the
										// loading dialog stays open.
										if (retCode.equals("0")) {
											msg_result = object.getString("msg");
											handler.sendEmptyMessage(-1);
											System.out.println(msg_result);
											
										} else if (retCode.equals("1")) {
											// A missing key makes getString or getInt throw
											// JSONException, which ends in the generic failure
											// message.
											JSONObject obj2 = object
													.getJSONObject("data");
											Log.v("TAG","登录成功！");											
											uid = obj2.getString("uid");
											mobile = obj2.getString("mobile");
											avatar = obj2.getString("avatar");
											bank_code = obj2.getString("banke");
											System.out.println(bank_code+"lwiweiiwewieioweiowieowieowio");
											frost = obj2.getString("frost");
											available = obj2.getString("available");
											balance = obj2.getString("balance");
											grade = obj2.getInt("grade");											
											realApprove = obj2.getString("realApprove");
											// The success message is posted before name and number
											// are read, but the success handler only uses mobile,
											// avatar, balance and the other account fields set
											// above.
											handler.sendEmptyMessage(0);
											//实名认证 
											if(realApprove.equals("1")){
												name=obj2.getString("realName");
												number=obj2.getString("identity");	
												handler_shiming.sendEmptyMessage(1);
											}else if(realApprove.equals("2")){												
												handler_shiming.sendEmptyMessage(2);											
											}	
										}
									   } else {
										msg_result = "网络请求失败~请稍后再试~";
										handler.sendEmptyMessage(-1);
									   }
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} catch (ClientProtocolException e) {
									e.printStackTrace();
									msg_result = "网络请求失败~请稍后再试~";
									handler.sendEmptyMessage(-1);
								} catch (IOException e) {
									e.printStackTrace();
									msg_result = "网络请求失败~请稍后再试~";
									handler.sendEmptyMessage(-1);
								} catch (JSONException e) {
									e.printStackTrace();
									msg_result = "网络请求失败~请稍后再试~";
									handler.sendEmptyMessage(-1);
								}
							}
						});
						
					} else {
						Toast.makeText(
								RegisterActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	private void init() {
		// 绑定控件
		m_image = (ImageView) findViewById(R.id.denglu_fanhui);
		textView = (TextView) findViewById(R.id.denglu_zhuce);
		zhaohuimimaButton = (Button) findViewById(R.id.denglu_zhaohuimima);
		dengluButton = (Button) findViewById(R.id.dengludeanniu);
		yonghumingEditText = (EditText) findViewById(R.id.denglu_yonghuming);
		mimaEditText = (EditText) findViewById(R.id.denglu_mima);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.register, menu);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With flags 250, Back does the same reset as the close image and returns true to consume
		// the key; otherwise default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(flags==250){
				//重置登录状态
				SharedPreferences share = getSharedPreferences("saveInfo", MODE_PRIVATE);
				Editor editor = share.edit();
				editor.putBoolean("isLogin", false).commit();
				//重置手势信息
				SharedPreferences share1 = getSharedPreferences("shoushi_you", MODE_PRIVATE);
				Editor editor1 = share1.edit();
				editor1.putBoolean("is_shoushi", false).commit();
				Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
				startActivity(intent);
				RegisterActivity.this.finish();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
