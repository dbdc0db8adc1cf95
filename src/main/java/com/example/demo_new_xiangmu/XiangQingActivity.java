/*
 * Shows the detail of one message: it takes a message id from the launching intent and a stored
 * value from shared preferences, fetches a JSON record over HTTP on a pool thread, and fills three
 * text views with its title, time and content. The worker thread writes the title, content and
 * datatime fields and then posts 1 to the handler, which reads them on the main thread. A non-200
 * status or any caught exception posts -1 instead, which shows an alert. Both branches dismiss the
 * loading dialog opened before the request.
 */
package com.example.demo_new_xiangmu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class XiangQingActivity extends BaseActivity {
	//标题栏
	TextView text1;
	//发布的时间
	TextView text2;
	//内容
	TextView text3;
	ImageView imageView;
	String message_id;
	Handler handler;
	String title;
	String content;
	String datatime;
	/**
	 * Value stored under "biaoshi", or an empty string when nothing is saved; it is sent as the f
	 * query parameter.
	 */
	private String p_id;
	private int uid;
	
	@SuppressLint("HandlerLeak") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiang_qing);
		
		// Must run before the click listener and handler below, since they use the views this
		// assigns.
		initview();

		//接收intent通过他拿取id
		Intent intent = getIntent();
		message_id = intent.getStringExtra("message_id");
		SharedPreferences sharedPreferences = getSharedPreferences("shouji_biaoshi", MODE_PRIVATE);
		p_id = sharedPreferences.getString("biaoshi", "");
		
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back image just closes this screen.
				finish();
			}
		});
		//设置handler
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if(msg.what==1){
					// The three views are made visible only here, once the data have arrived.
					text1.setVisibility(View.VISIBLE);
					text2.setVisibility(View.VISIBLE);
					text3.setVisibility(View.VISIBLE);
					text1.setText(title);
					text2.setText(datatime);
					text3.setText(content);
					MyProgressDialog1.dismissDialog();
				}else if(msg.what==-1){
					// Reached for a non-200 status and for each of the three caught exceptions.
					new AlertDialog.Builder(XiangQingActivity.this).setTitle("提示").setMessage("网络请求失败~请稍后再试~")
							.setPositiveButton("确定", null).create().show();
					MyProgressDialog1.dismissDialog();
				}
			};
		};
	/*
	 * 在这里请求网络数据
	 * http://api.lending.example/api/getInformDetail?id=3  //系统消息
	 */
		//首先判断网络是否畅通
				if(NetInfo.checkNet(XiangQingActivity.this)){
					// The dialog is opened only on this branch, so the no-network branch never
					// leaves one open.
					MyProgressDialog1.createLoadingDialog(XiangQingActivity.this, "拼命加载中，请稍后..");
					ThreadPoolUtils.execute(new Runnable() {
						@Override
						public void run() {
							//开始联网，这里最好拼接一个URL
							String path ="http://api.lending.example/api/getInformDetail?id="+message_id+"&f="+p_id;
							HttpGet get = new HttpGet(path);
							HttpClient client = new DefaultHttpClient();
							try {
								HttpResponse response = client.execute(get);
								// Only 200 counts as success; a 404 or 500, for example, posts -1.
								if(response.getStatusLine().getStatusCode()==200){
									//拿到网络上传回来的数据
									HttpEntity entity = response.getEntity();
									String result = EntityUtils.toString(entity,"utf-8");
									JSONObject object = new JSONObject(result);
									JSONObject data = object.getJSONObject("data");
										// getString throws JSONException when a key is missing,
										// which the catch below turns into -1.
										title = data.getString("title");
										content=data.getString("content");
										datatime=data.getString("datatime");
											// Sent only after all three fields are set, so the
											// handler never reads a partly filled record.
											handler.sendEmptyMessage(1);
								}else{
									handler.sendEmptyMessage(-1);
								}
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
					});
				}else{
					// No request is started and no dialog is shown here.
					Toast.makeText(XiangQingActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
				}
				

	}
	private void initview() {
		text1 = (TextView) findViewById(R.id.xiangqing_t1);
		text2 = (TextView) findViewById(R.id.xiangqing_t2);
		text3 = (TextView) findViewById(R.id.xiangqing_t3);
		imageView = (ImageView) findViewById(R.id.messagexiangqing_fanhui);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xiang_qing, menu);
		return true;
	}

}
