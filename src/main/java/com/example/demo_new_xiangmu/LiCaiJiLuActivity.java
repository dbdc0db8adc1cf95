package com.example.demo_new_xiangmu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;
import com.example.demo_new_xiangmu.welicai.LiCaiJiLu_Fragment1;
import com.example.demo_new_xiangmu.welicai.LiCaiJiLu_Fragment2;
import com.example.demo_new_xiangmu.welicai.LiCaiJiLu_Fragment3;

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

public class LiCaiJiLuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tab buttons bound to the same ids that the RadioGroup listener compares against.
	 */
	private Button btn1, btn2, btn3;
	RadioGroup group;

	/**
	 * The three tabN Indicator views are bars under the tabs; only the selected one gets the zhuti
	 * background. The t_ views form the summary header filled by the Handler.
	 */
	private TextView tab1Indicator, tab2Indicator, tab3Indicator, t_leiji,
			t_zonge, t_jinxingzhong, t_shouyi;
	private FragmentManager fragmentManager;
	LiCaiJiLu_Fragment1 caiJiLu_Fragment1;
	LiCaiJiLu_Fragment2 caiJiLu_Fragment2;
	LiCaiJiLu_Fragment3 caiJiLu_Fragment3;
	private RelativeLayout layout_1, layout_2;
	private TextView text_shijian, text_leixing;
	private ImageView fanhui_image;
	// 搜索以及返回按钮
	private ImageView sousuo_image;

	private String[] jian = new String[] { "三天之内", "一周之内", "一个月之内", "三个月之内",
			"一年之内" };
	private String[] xing = new String[] { "全部", "保证金", "月息", "服务费", "追加资金",
			"提现" };

	/**
	 * The four summary values are written by the worker and read by the Handler only after message
	 * 0.
	 */
	private String cumulativeInvest; //累计投资
	private String cumulativeEarnings; //累计收益
	private String totalInvest; //投资总额
	private String ongoingRatio; //进行中占比
	/**
	 * User id read from the preferences key "uid_1" and placed in the summary URL.
	 */
	private String id;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_li_cai_ji_lu);
		// Binds the view fields; it must run before the listeners below are set on them.
		init();

		fanhui_image.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		
		SharedPreferences preferences = getSharedPreferences("shiming", MODE_PRIVATE);
		// The default passed is the field's current value, which is still null here, so a missing
		// key leaves id null.
		id = preferences.getString("uid_1", id);

		// Built on the main thread before the worker starts, so the worker's message is handled on
		// the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The worker sends only 0, after all four fields are set. No failure message
				// exists, so nothing else is handled.
				if (msg.what == 0) {
					t_leiji.setText(cumulativeInvest);
					t_shouyi.setText(cumulativeEarnings);
					t_zonge.setText(totalInvest);
					t_jinxingzhong.setText(ongoingRatio);
				}
			}
		};

		fragmentManager = getSupportFragmentManager();
		// 初始化将第一个Fragment显示出来
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// The first tab's fragment is shown at start. Because replace is used, the container holds
		// exactly one fragment.
		caiJiLu_Fragment1 = new LiCaiJiLu_Fragment1();
		ft.replace(R.id.licaijilu_content_quanzhong, caiJiLu_Fragment1);
		ft.commit();

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// arg1 is the id of the newly checked button. Each branch builds a new fragment
				// instance, so the previous tab's fragment and its state are discarded on every
				// switch. Each branch then colours the chosen tab's text and indicator zhuti and
				// greys the other two.
				if (arg1 == R.id.licaijilu_btn1) {
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					caiJiLu_Fragment1 = new LiCaiJiLu_Fragment1();
					ft.replace(R.id.licaijilu_content_quanzhong,
							caiJiLu_Fragment1);
					ft.commit();
					btn1.setTextColor(getResources().getColor(R.color.zhuti));
					btn2.setTextColor(getResources().getColor(R.color.grey));
					btn3.setTextColor(getResources().getColor(R.color.grey));
					tab1Indicator.setBackgroundColor(getResources().getColor(
							R.color.zhuti));
					tab2Indicator.setBackgroundColor(getResources().getColor(
							R.color.grey));
					tab3Indicator.setBackgroundColor(getResources().getColor(
							R.color.grey));
				} else if (arg1 == R.id.licaijilu_btn2) {
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					caiJiLu_Fragment2 = new LiCaiJiLu_Fragment2();
					ft.replace(R.id.licaijilu_content_quanzhong,
							caiJiLu_Fragment2);
					ft.commit();
					btn1.setTextColor(getResources().getColor(R.color.gray));
					btn2.setTextColor(getResources().getColor(R.color.zhuti));
					btn3.setTextColor(getResources().getColor(R.color.grey));
					tab1Indicator.setBackgroundColor(getResources().getColor(
							R.color.gray));
					tab2Indicator.setBackgroundColor(getResources().getColor(
							R.color.zhuti));
					tab3Indicator.setBackgroundColor(getResources().getColor(
							R.color.grey));
				} else if (arg1 == R.id.licaijilu_btn3) {
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					caiJiLu_Fragment3 = new LiCaiJiLu_Fragment3();
					ft.replace(R.id.licaijilu_content_quanzhong,
							caiJiLu_Fragment3);
					ft.commit();
					btn3.setTextColor(getResources().getColor(R.color.zhuti));
					btn2.setTextColor(getResources().getColor(R.color.grey));
					btn1.setTextColor(getResources().getColor(R.color.grey));
					tab3Indicator.setBackgroundColor(getResources().getColor(
							R.color.zhuti));
					tab2Indicator.setBackgroundColor(getResources().getColor(
							R.color.grey));
					tab1Indicator.setBackgroundColor(getResources().getColor(
							R.color.grey));
				}

			}
		});

		if(NetInfo.checkNet(this)){
			
			ThreadPoolUtils.execute(new Runnable() {
				
				@Override
				public void run() {
					String path = "http://service.example" + "/api/getSumData?uid=" + id + "&t=3";
					HttpGet httpGet = new HttpGet(path);
					HttpClient client = new DefaultHttpClient();
					try {
						HttpResponse response = client.execute(httpGet);
						int statusCode = response.getStatusLine().getStatusCode();
						// A non-200 status is ignored without any message, so the header stays
						// unchanged.
						if(statusCode == 200){
							HttpEntity entity = response.getEntity();
							String json = EntityUtils.toString(entity, "utf-8");
							JSONObject jsonObject = new JSONObject(json);
							System.out.println(jsonObject);
							// A missing data object or key throws JSONException, which is only
							// printed; handler.sendEmptyMessage(0) is then skipped.
							JSONObject jsonObject2 = jsonObject.getJSONObject("data");
							cumulativeInvest = jsonObject2.getString("ljtz");
							cumulativeEarnings = jsonObject2.getString("ljsy");
							totalInvest = jsonObject2.getString("tzze");
							ongoingRatio = jsonObject2.getString("jxzb");
							handler.sendEmptyMessage(0);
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
		}else{
			// Without a connection the summary is never requested, though the fragments are still
			// shown.
			Toast.makeText(LiCaiJiLuActivity.this, "当前无网路连接~请稍后再试~",Toast.LENGTH_SHORT).show();
		}

	}

	private void init() {
		btn1 = (Button) findViewById(R.id.licaijilu_btn1);
		btn2 = (Button) findViewById(R.id.licaijilu_btn2);
		btn3 = (Button) findViewById(R.id.licaijilu_btn3);
		tab1Indicator = (TextView) findViewById(R.id.licaijilu_view1);
		tab2Indicator = (TextView) findViewById(R.id.licaijilu_view2);
		tab3Indicator = (TextView) findViewById(R.id.licaijilu_view3);
		fanhui_image = (ImageView) findViewById(R.id.licaijilu_fanhui);
		t_leiji = (TextView) findViewById(R.id.licai_leiji);
		t_zonge = (TextView) findViewById(R.id.licai_zonge);
		t_shouyi = (TextView) findViewById(R.id.licai_shouyi);
		t_jinxingzhong = (TextView) findViewById(R.id.licai_jihua);
		group = (RadioGroup) findViewById(R.id.licaijilubiao_group);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.li_cai_ji_lu, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.licaijilu_fanhui:
			this.finish();
			break;
		}
	}
}
