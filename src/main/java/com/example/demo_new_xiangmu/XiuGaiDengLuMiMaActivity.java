/*
 * Changes the login password: onClick checks the three password fields on the main thread, then
 * POSTs the uid, current password and new password on a pool thread. The reply comes back through
 * a Handler: code 3 shows success and closes the screen, and code 4 shows the text the worker
 * stored in code_if before sending. The uid comes from the "shiming" preferences read in onCreate,
 * and the confirm field is only compared locally, never sent. The password fields are written in
 * onClick before the thread starts, and the worker reads them.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class XiuGaiDengLuMiMaActivity extends BaseActivity implements View.OnClickListener {
	//获取验证码
	private Button getyan_button;
	//确认修改
	private Button xiugai_button;
	private EditText editText_yanzhengma;
	private EditText editText_dangqian_mima,editText_new_mima,editText_queren_newmima;
	private ImageView imageView;
	private String id;
	private Handler handler;
	String m_dianhua;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiu_gai_deng_lu_mi_ma);
		
		init();
		xiugai_button.setOnClickListener(this);
		
		//返回
		imageView = (ImageView) findViewById(R.id.xiugaidenglumima_fanhui);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//获取共享参数中的ID
		SharedPreferences pr = getSharedPreferences("shiming", Context.MODE_PRIVATE);
		// Fallback is the still-null id field, so a missing key sends a null value for "u".
		id = pr.getString("uid_1", id);
		
		// Code 4 relies on code_if being set by the worker before the message is sent; both codes
		// close the loading dialog.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				
				if(msg.what == 3){
					Toast.makeText(XiuGaiDengLuMiMaActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
					MyProgressDialog1.dismissDialog();
					// Closes the screen after success, so the user returns to the previous screen.
					finish();
				}else if(msg.what == 4){
					new AlertDialog.Builder(XiuGaiDengLuMiMaActivity.this)
					.setTitle("提示")
					.setMessage(code_if)
					.setPositiveButton("确定", null)
					.create()
					.show();
					MyProgressDialog1.dismissDialog();
				}
				
			};
		};
	}

	//修改登陆密码
	private String code_if;
	/**
	 * Written by onClick and read later by the worker thread, so a second tap before the reply
	 * replaces the values.
	 */
	private String dangqian_mima;
	private String queren_mima;
	private String new_mima;
	private void init() {
		
		editText_dangqian_mima = (EditText) findViewById(R.id.xiugaidenglumima_dangqianmima);
		editText_new_mima = (EditText) findViewById(R.id.xiugaidenglumima_newmima);
		editText_queren_newmima = (EditText) findViewById(R.id.xiugaidenglumima_queren_newmima);
		xiugai_button = (Button)findViewById(R.id.xiugaidenglumima_queren_xiugai);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xiu_gai_deng_lu_mi_ma, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiugaidenglumima_queren_xiugai:
			//判断此时输入的内容是否为空
			new_mima = editText_new_mima.getText().toString().trim();
			queren_mima = editText_queren_newmima.getText().toString().trim();
			 dangqian_mima = editText_dangqian_mima.getText().toString().trim();
			 // Messages concatenate: with current and confirm both empty, the dialog shows
			 // "当前密码为空!确认密码为空!".
			 String  if_empty = "";
			if(dangqian_mima.equals("")){
				if_empty+="当前密码为空!";
			}
			if(new_mima.equals("")){
				if_empty+="新密码为空!";
			}
			if(queren_mima.equals("")){
				if_empty+="确认密码为空!";
			}
			//判断if_empty是否有值
			if(if_empty.equals("")||if_empty == null){
				//能够执行到这里说明三个框都不为空
				//判断new_mima和queren_mima是否相等
				if(new_mima.equals(queren_mima)){
					//两次输入的新密码一致
				}else{
					// A mismatch stops here, before any network check or request.
					new AlertDialog.Builder(XiuGaiDengLuMiMaActivity.this)
					.setTitle("提示")
					.setMessage("两次密码不一致")
					.setPositiveButton("确定", null)
					.create()
					.show();
					return;
				}
			}else if(!if_empty.equals("")&&if_empty!=null){
				// Any empty field shows the combined message and returns without sending.
				new AlertDialog.Builder(XiuGaiDengLuMiMaActivity.this)
				.setTitle("提示")
				.setMessage(if_empty)
				.setPositiveButton("确定", null)
				.create()
				.show();
				return;
			}
			//上面判断结束----------------------
			
			
			//首先判断网络是否打开
			if(NetInfo.checkNet(XiuGaiDengLuMiMaActivity.this)){
				// Shown before the request starts and dismissed only by codes 3 or 4.
				MyProgressDialog1.createLoadingDialog(XiuGaiDengLuMiMaActivity.this, "拼命加载中，请稍后..");
				//网络打开时提交修改
				ThreadPoolUtils.execute(new Runnable() {
					
					@Override
					public void run() {
						
						String path = "https://api.lending.example/api/editPasswd";
						HttpPost post = new HttpPost(path);
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						// The form carries the keys u, p1 and p2; the confirmed copy is not
						// included.
						list.add(new BasicNameValuePair("u", id));
						list.add(new BasicNameValuePair("p1", dangqian_mima));
						list.add(new BasicNameValuePair("p2", new_mima));

						try {
							// Form values are URL-encoded as UTF-8.
							post.setEntity(new UrlEncodedFormEntity(list,HTTP.UTF_8));
							HttpClient client = new DefaultHttpClient();
							HttpResponse response = client.execute(post);
							if(response.getStatusLine().getStatusCode()==200){
								Log.v("TAG", "连接成功------------！");
								//拿到服务器给的相应
								HttpEntity entity = response.getEntity();
								String result = EntityUtils.toString(entity);
								System.out.println(result);
								JSONObject json = new JSONObject(result);
								String retcode = json.getString("status");
							// Status "1" means success and "0" failure with a server msg; a status
							// other than these sends no message.
							if(retcode.equals("1")){
									handler.sendEmptyMessage(3);
								}else if(retcode.equals("0")){
									//msg
									code_if = json.getString("msg");
									handler.sendEmptyMessage(4);
								}
							}else{
								// A non-200 reply uses the same generic network message as the
								// exception paths.
								code_if = "网络请求失败~请稍后再试~";
								handler.sendEmptyMessage(4);
							}
						} catch (UnsupportedEncodingException e) {
							// Each exception type ends the same way: a stack trace plus code 4
							// with the generic message.
							e.printStackTrace();
							code_if = "网络请求失败~请稍后再试~";
							handler.sendEmptyMessage(4);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							code_if = "网络请求失败~请稍后再试~";
							handler.sendEmptyMessage(4);
						} catch (IOException e) {
							e.printStackTrace();
							code_if = "网络请求失败~请稍后再试~";
							handler.sendEmptyMessage(4);
						} catch (JSONException e) {
							e.printStackTrace();
							code_if = "网络请求失败~请稍后再试~";
							handler.sendEmptyMessage(4);
						}
					}
				});
				
			}else{
				// Without a connection only a toast appears and no request is made.
				Toast.makeText(XiuGaiDengLuMiMaActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
}
