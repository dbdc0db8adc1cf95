/*
 * Collects a real name and an identity number, checks them locally, then posts them with the
 * stored uid to a remote approval endpoint. The button listener validates the input and, when a
 * network is available, shows a loading dialog and submits on ThreadPoolUtils. The pool thread
 * parses the JSON reply and posts a what code to a main-thread Handler. Code 0 sets "isZhen" in
 * "saveShenFen", opens YanZhengChengGongActivity with the returned name and number, and finishes;
 * codes -1 and -2 show toasts.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NameRenZhengActivity extends BaseActivity {
	private EditText editText_name,editText_namenumber;
	private Button btn_renzheng;
	private String realName;
	/**
	 * Static, so every instance shares this value. inTrue matches against this field, which is why
	 * the click listener assigns it before calling inTrue.
	 */
	private static String identity;
	private Boolean approved;
	private Handler handler;
	/**
	 * The name and number echoed by the server on success. They are set on the pool thread and
	 * read by the Handler for the intent extras and for local storage.
	 */
	private String n_name,n_number;
	private String uid;
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_name_ren_zheng);
		init();
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//uid
		SharedPreferences preferences = getSharedPreferences("shiming", Context.MODE_PRIVATE);
		// The fallback is uid itself, which is null here, so without a stored "uid_1" the form is
		// sent with a null uid.
		uid = preferences.getString("uid_1", uid);
		handler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Code 0 also closes the loading dialog and finishes this screen, so going back
				// skips past it.
				if(msg.what==0){
					Toast.makeText(NameRenZhengActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
					getSharedPreferences("saveShenFen", Context.MODE_PRIVATE).edit().putBoolean("isZhen", true).commit();
					MyProgressDialog1.dismissDialog();
					Intent i = new Intent();
					i.putExtra("name_1", n_name);
					i.putExtra("number_1", n_number);
					i.setClass(NameRenZhengActivity.this, YanZhengChengGongActivity.class);
					NameRenZhengActivity.this.startActivity(i);
					NameRenZhengActivity.this.finish();
				} else if (msg.what==-1) {
					MyProgressDialog1.dismissDialog();
					Toast.makeText(NameRenZhengActivity.this, "信息有误!", Toast.LENGTH_SHORT).show();
				} else if (msg.what==-2) {
					MyProgressDialog1.dismissDialog();
					Toast.makeText(NameRenZhengActivity.this, "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
				}
				//把姓名和身份证号储存在本地
				SharedPreferences preferences = getSharedPreferences("shiming", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("number_1_1", n_number);
				editor.putString("name_1_1", n_name);
				editor.commit();
			};
		};
	btn_renzheng.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			realName = editText_name.getText().toString().trim();
			identity = editText_namenumber.getText().toString().trim();
			String result = "";
			// Both checks always run and their texts are joined. An empty name together with a bad
			// number shows both messages in one dialog.
			if(realName.equals("")){
				result += "姓名为空！";
			}
			if(!NameRenZhengActivity.inTrue(identity)){
				result += "身份证不合法";
			}
			// Any message blocks the request; the network check is reached only when the input
			// passed.
			if(!result.equals("") && result!=null){
				new AlertDialog.Builder(NameRenZhengActivity.this)
				.setTitle("提示")
				.setMessage(result)
				.setPositiveButton("确定",null)
				.create()
				.show();
			}else if(NetInfo.checkNet(NameRenZhengActivity.this)){
				MyProgressDialog1.createLoadingDialog(NameRenZhengActivity.this, "正在处理中，请稍后..");
				ThreadPoolUtils.execute(new Runnable() {
					public void run() {
						// The fields are copied when the pool task runs, not when the button is
						// pressed. uid is read directly as the form is built.
						String name = realName;
						String number = identity;
						String url = "http://api-server.example/api/realApprove";
						HttpPost post = new HttpPost(url);
						final List<NameValuePair> nvp = new ArrayList<NameValuePair>();
						nvp.add(new BasicNameValuePair("realName",name));
						nvp.add(new BasicNameValuePair("identity",number));
						nvp.add(new BasicNameValuePair("uid", uid));
						try {
							post.setEntity(new UrlEncodedFormEntity(nvp,"UTF-8"));
							HttpResponse response = new DefaultHttpClient().execute(post);
							// A 200 reply whose status is not the string "1" becomes code -1. Any
							// other HTTP status, or any caught exception, becomes code -2.
							if(response.getStatusLine().getStatusCode() == 200){
								String json = EntityUtils.toString(response.getEntity());
								System.out.println(json);
								JSONObject jsonObject = new JSONObject(json);
								String status = jsonObject.getString("status");
								if(status.equals("1")){
									JSONObject jsonObject2 = jsonObject.getJSONObject("data");
									n_name = jsonObject2.getString("realName");
									n_number = jsonObject2.getString("identity");
									handler.sendEmptyMessage(0);
								}else{
									handler.sendEmptyMessage(-1);
								}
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
					}
				});
			}else{
				Toast.makeText(NameRenZhengActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
			}
		}
	});

			
	}
	private void init() {
		editText_name = (EditText) findViewById(R.id.shenfengyanzhneg_edit_name);
		editText_namenumber = (EditText) findViewById(R.id.shenfengyangzheng_edit_namenumber);
		btn_renzheng = (Button) findViewById(R.id.shenfenyanzheng_button);
		imageView = (ImageView) findViewById(R.id.shimingrenzhengzhanghu_fanhui);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.name_ren_zheng, menu);
		return true;
	}
	private static boolean inTrue(String str){
		// matches() requires the whole string to be 14 or 17 digits followed by one digit or
		// letter, so 15 or 18 characters in all. For example, "12345678901234567X" passes, while
		// 16 digits, or a letter before the last position, fails.
		Pattern pattern= Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
		Matcher match=pattern.matcher(identity);
		if(match.matches()){
			return true;
		}else{
			return false;
		}
	}
}
