/*
 * Runs a two-step flow in one container. onCreate puts We_peizi_fragment1 into wepeizi_content and
 * registers a receiver for the chuanzhi action. When that broadcast arrives, the receiver copies
 * six text extras into a Bundle under new keys and swaps in a new We_peizi_fragment2 that carries
 * them. The receiver stays registered from onCreate until onDestroy.
 */
package com.example.demo_new_xiangmu.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.demo_new_xiangmu.Fragment.We_peizi_fragment1;
import com.example.demo_new_xiangmu.Fragment.We_peizi_fragment2;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

/**
 * 我要配资：第一步选择配资（We_peizi_fragment1），收到"chuanzhi"广播后换成第二步确认订单（We_peizi_fragment2）
 */
public class WePeiZiActivity extends BaseActivity {
	private ImageView fanhui;
	We_peizi_fragment1 fragment1;
	We_peizi_fragment2 fragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_we_pei_zi);
		fanhui = (ImageView) findViewById(R.id.wepeizi_fanhui);
		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		fragment1 = new We_peizi_fragment1();
		ft.replace(R.id.wepeizi_content, fragment1);
		ft.commit();
		// 接收第一步选好的配资
		IntentFilter filter = new IntentFilter();
		filter.addAction("chuanzhi");
		// receiver is a field initializer, so it already exists here although it is declared
		// further down.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the registration in onCreate; without it the receiver would outlive the activity.
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = new Bundle();
			// Each of the six extras must be present as a CharSequence, since toString is called
			// on it; keys are renamed on the way, e.g. jinqian becomes the.
			bundle.putString("this", intent.getCharSequenceExtra("key").toString());//品种
			bundle.putString("the", intent.getCharSequenceExtra("jinqian").toString());//金额
			bundle.putString("think", intent.getCharSequenceExtra("bili").toString());//比例
			bundle.putString("thing", intent.getCharSequenceExtra("qixian").toString());//期限
			bundle.putString("thelilv", intent.getCharSequenceExtra("lilv").toString());//利率
			bundle.putString("fangshi_2", intent.getCharSequenceExtra("fangshi_1").toString());//还款方式
			// A fresh fragment is built for each broadcast, so a later broadcast replaces the step
			// two shown before.
			fragment2 = new We_peizi_fragment2();
			fragment2.setArguments(bundle);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.wepeizi_content, fragment2);
			ft.commit();
		}
	};
}
