/*
 * Monthly repayment plan. onCreate binds the views, reads the user id and loads the current month;
 * the previous and next buttons shift month by one and load again. Each load shows the month label
 * at once and fetches that month's plan on a worker through JoinJiLuActivity.getData. The reply is
 * tagged with its month, so the handler renders only replies for the month still on screen.
 */
package com.example.demo_new_xiangmu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Adapter.LiCaiShouYiBiaoXianAdapter;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 回款计划：按月查看我的投资的回款，GET 请求 getWlcPlan，参数 uid 用户id，d 月份（yyyy-MM）
 * */
public class HuiKuanJiHuaActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvCurrentMonth;
	private ListView listView;
	private Handler handler;
	private String id;
	/**
	 * Starts at the current time; only the year and month matter, since load() formats it with
	 * yyyy-MM.
	 */
	private Calendar month = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hui_kuan_ji_hua);
		tvCurrentMonth = (TextView) findViewById(R.id.tvCurrentMonth);
		listView = (ListView) findViewById(R.id.vp_calendar);
		findViewById(R.id.huikuanjihua_fanhui).setOnClickListener(this);
		findViewById(R.id.btnPreMonth).setOnClickListener(this);
		findViewById(R.id.btnNextMonth).setOnClickListener(this);

		SharedPreferences preferences = getSharedPreferences("shiming", Context.MODE_PRIVATE);
		// With no stored "uid_1", the default passed is id itself, which is still null at this
		// point.
		id = preferences.getString("uid_1", id);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 只显示当前所选月份的结果
				if (msg.obj != null && tvCurrentMonth.getText().toString().equals(msg.getData().getString("yue"))) {
					try {
						listView.setAdapter(new LiCaiShouYiBiaoXianAdapter(HuiKuanJiHuaActivity.this,
								JiHuaXiangQingShouYiBiaoActivity.shouYiBiao((JSONArray) msg.obj)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		load();
	}

	// 加载当前月份的回款
	private void load() {
		// The label set here is the value handleMessage compares each reply's tag against.
		final String yue = new SimpleDateFormat("yyyy-MM").format(month.getTime());
		tvCurrentMonth.setText(yue);
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(1,
						JoinJiLuActivity.getData("http://api.lending.example/api/getWlcPlan?uid=" + id + "&d=" + yue));
				msg.getData().putString("yue", yue);
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huikuanjihua_fanhui:
			finish();
			break;
		case R.id.btnPreMonth:
			// Calendar.add carries into the year, so going back from January shows December of the
			// previous year.
			month.add(Calendar.MONTH, -1);
			load();
			break;
		case R.id.btnNextMonth:
			month.add(Calendar.MONTH, 1);
			load();
			break;
		}
	}
}
