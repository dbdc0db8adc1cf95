/*
 * Message centre. onCreate reads the device identifier from "shouji_biaoshi", wires the back
 * button and row clicks, and, when NetInfo.checkNet passes, shows a loading dialog and fetches
 * getInformHistory on a worker. Parsed messages are appended to arrayList, and message 1 makes the
 * handler set a MessageAdapter and close the dialog. Tapping a row passes that row's id to
 * XiangQingActivity.
 */
package com.example.demo_new_xiangmu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.MessageAdapter;
import com.example.demo_new_xiangmu.Beans.Message;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心：本机的全部消息（getInformHistory），已读的灰色；点一条用 message_id 打开 XiangQingActivity。
 */
public class MessageActivity extends BaseActivity {
	private ImageView imageView;
	private ListView listView;
	private Handler handler;
	private String p_id;
	/**
	 * Holds the app's own Message bean, which shadows android.os.Message, so the handler names the
	 * Android type in full. The worker adds rows here, and the click listener reads them by
	 * position.
	 */
	ArrayList<Message> arrayList = new ArrayList<Message>();

	@SuppressLint("HandlerLeak") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		imageView = (ImageView) findViewById(R.id.message_fanhui);
		listView = (ListView) findViewById(R.id.message_listView);
		SharedPreferences sharedPreferences = getSharedPreferences("shouji_biaoshi", MODE_PRIVATE);
		// With the empty default, a request is still sent, with an empty f parameter.
		p_id = sharedPreferences.getString("biaoshi", "");

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(MessageActivity.this, XiangQingActivity.class);
				// position indexes arrayList directly, so the adapter must show rows in the same
				// order as the list.
				intent.putExtra("message_id", arrayList.get(position).getId());
				startActivity(intent);
			}
		});
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Only 1 is ever sent, after a 200 response whose rows all parsed; this is also
				// the only place the dialog is dismissed.
				if (msg.what == 1) {
					listView.setAdapter(new MessageAdapter(MessageActivity.this, arrayList));
					MyProgressDialog1.dismissDialog();
				}
			};
		};
		if (NetInfo.checkNet(MessageActivity.this)) {
			MyProgressDialog1.createLoadingDialog(MessageActivity.this, "拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {
				@Override
				public void run() {
					String path = "http://demo.lending.example/api/api/getInformHistory?f=" + p_id;
					HttpGet get = new HttpGet(path);
					HttpClient client = new DefaultHttpClient();
					try {
						HttpResponse response = client.execute(get);
						if (response.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(response.getEntity(), "utf-8");
							JSONArray array = new JSONObject(result).getJSONArray("data");
							// Rows are appended as they parse, so if a later row lacks a key, the
							// earlier ones stay in arrayList even though no message is sent.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								Message message = new Message();
								message.setId(object.getString("id"));
								message.setTitle(object.getString("title"));
								message.setContent(object.getString("content"));
								message.setDatatime(object.getString("datatime"));
								message.setStatus(object.getString("status"));
								arrayList.add(message);
							}
							handler.sendEmptyMessage(1);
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
			Toast.makeText(MessageActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}
	}

}
