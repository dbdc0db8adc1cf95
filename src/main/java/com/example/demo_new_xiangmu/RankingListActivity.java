/*
 * Ranking screen with two tabs. show() swaps a newly inflated ListView into the content frame and
 * fetches that tab's ranking on a worker. The parsed rows replace the tab's list, and a message
 * whose what equals the tab number makes the handler set the matching adapter on listView. The
 * radio group calls show() for the checked tab and recolours both buttons and underline views, so
 * the selected one uses zhuti and the other grey.
 */
package com.example.demo_new_xiangmu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.GuPiaoBangAdapter;
import com.example.demo_new_xiangmu.Adapter.ZongShouYiBangAdapter;
import com.example.demo_new_xiangmu.Beans.GuPiaoBangBeans;
import com.example.demo_new_xiangmu.Beans.ZongShouYiBang;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜：总收益榜和股票榜两个标签，选中的标签把自己的列表放进 paihangbang_list_content
 */
@SuppressLint("HandlerLeak")
public class RankingListActivity extends BaseActivity implements View.OnClickListener {
	private RadioGroup group;
	private RadioButton btn1, btn2;
	private TextView t1, t2;
	private ImageView imageView;
	private FrameLayout content;
	/**
	 * Points at the ListView that show() inflated most recently; the handler always sets its
	 * adapter on this current view.
	 */
	private ListView listView;
	private Handler handler;
	private ArrayList<ZongShouYiBang> zongShouYiList = new ArrayList<ZongShouYiBang>();
	private ArrayList<GuPiaoBangBeans> guPiaoList = new ArrayList<GuPiaoBangBeans>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ranking_list);
		initview();
		imageView.setOnClickListener(this);
		// what 1 carries the total-earnings list and 2 the stock list; any other value is ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					listView.setAdapter(new ZongShouYiBangAdapter(RankingListActivity.this, zongShouYiList));
				} else if (msg.what == 2) {
					// This adapter takes its rows through setList rather than through its
					// constructor.
					GuPiaoBangAdapter adapter = new GuPiaoBangAdapter(RankingListActivity.this);
					adapter.setList(guPiaoList);
					listView.setAdapter(adapter);
				}
			}
		};
		// 默认显示总收益榜
		show(R.layout.rankinglistfragment1, 1);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.paihangbangliebiao_btn1) {
					show(R.layout.rankinglistfragment1, 1);
					btn1.setTextColor(getResources().getColor(R.color.zhuti));
					btn2.setTextColor(getResources().getColor(R.color.grey));
					t1.setBackgroundColor(getResources().getColor(R.color.zhuti));
					t2.setBackgroundColor(getResources().getColor(R.color.grey));
				} else if (checkedId == R.id.paihangbangliebiao_btn2) {
					show(R.layout.rankinglistfragment2, 2);
					btn2.setTextColor(getResources().getColor(R.color.zhuti));
					btn1.setTextColor(getResources().getColor(R.color.grey));
					t2.setBackgroundColor(getResources().getColor(R.color.zhuti));
					t1.setBackgroundColor(getResources().getColor(R.color.grey));
				}
			}
		});
	}

	// 换上标签的列表，再加载它的排行（t=1 总收益榜，t=2 股票榜）
	private void show(int layout, final int t) {
		content.removeAllViews();
		// Inflated with attachToRoot false and then added explicitly, so show() holds the ListView
		// reference itself. removeAllViews first drops the previous tab's list.
		listView = (ListView) getLayoutInflater().inflate(layout, content, false);
		content.addView(listView);
		// The empty list is already in place when the offline toast shows, so the tab still
		// switches without a request.
		if (!NetInfo.checkNet(this)) {
			Toast.makeText(this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
			return;
		}
		ThreadPoolUtils.execute(new Runnable() {

			@Override
			public void run() {
				String path = "http://demo.stockapp.example/api/getRanking?t=" + t;
				try {
					HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(path));
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
						JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
						// Any t other than 1 is parsed as the stock list; only 1 and 2 are ever
						// passed in.
						if (t == 1) {
							ArrayList<ZongShouYiBang> list = new ArrayList<ZongShouYiBang>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								ZongShouYiBang bang = new ZongShouYiBang();
								bang.setRanking(jsonObject.getString("ranking"));
								bang.setUsername(jsonObject.getString("username"));
								bang.setEarningsRate(jsonObject.getString("earningsRate"));
								list.add(bang);
							}
							zongShouYiList = list;
						} else {
							ArrayList<GuPiaoBangBeans> list = new ArrayList<GuPiaoBangBeans>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								// Constructor arguments follow the order stockname, stockcode,
								// last_price, prev_close_price.
								list.add(new GuPiaoBangBeans(jsonObject.getString("stockname"),
										jsonObject.getString("stockcode"), jsonObject.getString("last_price"),
										jsonObject.getString("prev_close_price")));
							}
							guPiaoList = list;
						}
						// Sent only after the whole array has parsed. On a non-200 status or any
						// exception nothing is sent, and the new list stays empty.
						handler.sendEmptyMessage(t);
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
	}

	private void initview() {
		group = (RadioGroup) findViewById(R.id.main_radio_rank);
		imageView = (ImageView) findViewById(R.id.paihangbang_fanhui);
		btn1 = (RadioButton) findViewById(R.id.paihangbangliebiao_btn1);
		btn2 = (RadioButton) findViewById(R.id.paihangbangliebiao_btn2);
		t1 = (TextView) findViewById(R.id.paihangbang_view1);
		t2 = (TextView) findViewById(R.id.paihangbang_view2);
		content = (FrameLayout) findViewById(R.id.paihangbang_list_content);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.paihangbang_fanhui) {
			finish();
		}
	}
}
