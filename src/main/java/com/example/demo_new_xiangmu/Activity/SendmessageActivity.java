/*
 * Collects a feedback text and a contact detail, checks that neither is empty, then posts both as
 * a UTF-8 form on a pooled worker thread. The worker reports back through a Handler: message 3
 * means success and shows a thank-you dialog that closes the screen, while message 4 shows
 * whatever text is in code_if. The worker writes code_if before it sends message 4. A loading
 * dialog opens before the request, and each handler branch dismisses it.
 */
package com.example.demo_new_xiangmu.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.example.demo_new_xiangmu.R;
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SendmessageActivity extends BaseActivity{
	
	/**
	 * editText1 holds the feedback content and editText2 the contact detail. init binds both, and
	 * it must run before the submit listener reads them.
	 */
	private EditText editText1,editText2;
	private Button tijiaoButton;
	private Handler handler;
	/**
	 * These are the trimmed values taken on each click. They are kept as fields so that the worker
	 * Runnable can read them.
	 */
	private String neirong,lianxifangshi;
	private ImageView m_image;
	/**
	 * This is the text shown for message 4. The worker sets it either to the server's "msg" or to
	 * a fixed network-failure text.
	 */
	private String code_if;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_sendmessage);	
		// init calls findViewById, so it must come after setContentView has inflated the layout.
		init();
		tijiaoButton=(Button)findViewById(R.id.sendmessage_tijiao);
		m_image=(ImageView)findViewById(R.id.sendmessage_fanhui);
		m_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
								SendmessageActivity.this.finish();
			}
		});
		// The Handler is built on the main thread, so handleMessage runs on the UI thread and is
		// allowed to create dialogs.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The dialog's positive button finishes the activity, so the screen only closes
				// once the user acknowledges the thanks.
				if (msg.what == 3) {
					new AlertDialog.Builder(SendmessageActivity.this)
							.setTitle("提示")
							.setMessage("谢谢反馈！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											SendmessageActivity.this.finish();
										}
									}).create().show();
					MyProgressDialog1.dismissDialog();
				}
				else if(msg.what == 4) {
					new AlertDialog.Builder(SendmessageActivity.this)
					.setTitle("提示")
					.setMessage(code_if)
					.setPositiveButton("确定", null)
					.create().show();	
					MyProgressDialog1.dismissDialog();
				}
			};
		};
		tijiaoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 neirong = editText1.getText().toString().trim();
				 lianxifangshi = editText2.getText().toString().trim();
				 String result="";
				// The two checks are independent. If both fields are empty, result holds both
				// prompts joined together, and the dialog in the else branch shows them at once.
				if(neirong.equals("")){
					result+="您没有输入内容！";
				}
				if(lianxifangshi.equals("")){
					result+="请输入联系方式！";
				}	
				if (result.equals("")|| result==null) {
					 // With no network, no loading dialog is opened and no request is made; only a
					 // toast appears.
					 boolean b = NetInfo.checkNet(SendmessageActivity.this);					
						if (b) {
							//发起一个子线程，用于连接网络
							MyProgressDialog1.createLoadingDialog(SendmessageActivity.this, "拼命加载中，请稍后..");
							ThreadPoolUtils.execute(new Runnable() {

									@Override
									public void run() {
										//创建反馈请求
										String path="http://app.lending.example/api/feedback";
										HttpPost httpPost=new HttpPost(path);										
										List<NameValuePair> params=new ArrayList<NameValuePair>();
										// The form key "n" carries the contact detail and "con"
										// carries the feedback content.
										params.add(new BasicNameValuePair("n",lianxifangshi));
										params.add(new BasicNameValuePair("con",neirong));
										try {
											httpPost.setEntity(new UrlEncodedFormEntity (params, HTTP.UTF_8));
											  HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
											  // For any status other than 200, the body is not
											  // read and the fixed failure text is shown.
											  if (httpResponse.getStatusLine().getStatusCode() == 200) {
													HttpEntity entity = httpResponse.getEntity();
													String result4= EntityUtils.toString(entity);		
													System.out.println(result4);
													JSONObject object=new JSONObject(result4);
													// If "status" is missing, getString throws
													// JSONException, which the catch below turns into
													// the failure message. Any value other than "1", for
													// example "0", shows the server's own "msg".
													String retcode=object.getString("status");
													if(retcode.equals("1")){
														handler.sendEmptyMessage(3);
														}
													else {
														code_if = object.getString("msg");
														handler.sendEmptyMessage(4);
														}

												} else {
													code_if = "网络请求失败~请稍后再试~";
													handler.sendEmptyMessage(4);
												}
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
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
							Toast.makeText(SendmessageActivity.this,"当前无网路连接~请稍后再试~",Toast.LENGTH_SHORT).show();
							}
			    }else {
			    	new AlertDialog.Builder(SendmessageActivity.this)
					.setTitle("提示")
					.setMessage(result)
					.setPositiveButton("确定", null)
					.create().show();				}
			    }
		});
	
	}

	private void init() {
		editText1=(EditText)findViewById(R.id.sendmessage_edit1);
		editText2=(EditText)findViewById(R.id.sendmessage_edit2);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sendmessage, menu);
		// Returning true lets the inflated sendmessage menu be displayed.
		return true;
	}

}
