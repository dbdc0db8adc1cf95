/*
 * Shows a three-tab list screen: a RadioGroup of three buttons picks which of three fragments
 * fills the peiziliebiao_content container. The chosen tab's label and its indicator bar turn the
 * zhuti color, and the other two turn grey. onCreate binds the views through init, puts the first
 * fragment in the container, and then attaches the tab listener. Because of that order, init must
 * run before any listener is set. The back image closes the activity.
 */
package com.example.demo_new_xiangmu.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Fragment.PeiZi_Fragment1;
import com.example.demo_new_xiangmu.Fragment.PeiZi_Fragment2;
import com.example.demo_new_xiangmu.Fragment.PeiZi_Fragment3;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class PeiZiLieBiaoActivity extends BaseActivity {

	private RadioButton btn1;
	private RadioButton btn2;
	private RadioButton btn3;
	private ImageView m_image;
	private FragmentManager fragmentManager;
	/**
	 * These fields hold only the most recently created instance of each fragment, because every
	 * tab switch creates a new one.
	 */
	PeiZi_Fragment1 peiZi_Fragment1;
	PeiZi_Fragment2 peiZi_Fragment2;
	PeiZi_Fragment3 peiZi_Fragment3;
	/**
	 * t1 to t3 are used only as coloured indicator bars under the three tabs; the code only ever
	 * sets their background colour.
	 */
	private TextView t1;
	private TextView t2;
	private TextView t3;
	RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pei_zi_lie_biao);
		// init uses findViewById on the layout just set, so it must follow setContentView and
		// precede every use of the view fields below.
		init();
		// 返回按钮的点击事件
		m_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 找到碎片管理器，并且开始进行碎片的事务处理
		fragmentManager = getSupportFragmentManager();
		// The first fragment is committed directly here, because no check-change event fires at
		// launch to fill the container.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		peiZi_Fragment1 = new PeiZi_Fragment1();
		ft.replace(R.id.peiziliebiao_content, peiZi_Fragment1);
		ft.commit();

		// 按钮的切换事件
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Each branch builds a new fragment and replaces whatever the container holds, so
				// a fragment's state is not kept when the user leaves its tab and comes back. For
				// example, picking btn2 colours btn2 and t2 zhuti and sets btn1, btn3, t1 and t3
				// grey.
				if (checkedId == R.id.peiziliebiao_btn1) {
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					peiZi_Fragment1 = new PeiZi_Fragment1();
					ft.replace(R.id.peiziliebiao_content, peiZi_Fragment1);
					ft.commit();
					btn1.setTextColor(getResources().getColor(R.color.zhuti));
					btn2.setTextColor(getResources().getColor(R.color.grey));
					btn3.setTextColor(getResources().getColor(R.color.grey));
					t1.setBackgroundColor(getResources().getColor(R.color.zhuti));
					t2.setBackgroundColor(getResources().getColor(R.color.grey));
					t3.setBackgroundColor(getResources().getColor(R.color.grey));
				} else if (checkedId == R.id.peiziliebiao_btn2) {
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					peiZi_Fragment2 = new PeiZi_Fragment2();
					ft.replace(R.id.peiziliebiao_content, peiZi_Fragment2);
					ft.commit();

					btn2.setTextColor(getResources().getColor(R.color.zhuti));
					btn1.setTextColor(getResources().getColor(R.color.grey));
					btn3.setTextColor(getResources().getColor(R.color.grey));
					t2.setBackgroundColor(getResources().getColor(R.color.zhuti));
					t1.setBackgroundColor(getResources().getColor(R.color.grey));
					t3.setBackgroundColor(getResources().getColor(R.color.grey));
				} else if (checkedId == R.id.peiziliebiao_btn3) {
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					peiZi_Fragment3 = new PeiZi_Fragment3();
					ft.replace(R.id.peiziliebiao_content, peiZi_Fragment3);
					ft.commit();
					btn3.setTextColor(getResources().getColor(R.color.zhuti));
					btn2.setTextColor(getResources().getColor(R.color.grey));
					btn1.setTextColor(getResources().getColor(R.color.grey));
					t3.setBackgroundColor(getResources().getColor(R.color.zhuti));
					t2.setBackgroundColor(getResources().getColor(R.color.grey));
					t1.setBackgroundColor(getResources().getColor(R.color.grey));

				}
			}
		});

	}

	/**
	 * Binds the three tab buttons, the back image, the three indicator bars and the RadioGroup
	 * whose listener drives tab switching.
	 */
	private void init() {
		btn1 = (RadioButton) findViewById(R.id.peiziliebiao_btn1);
		btn2 = (RadioButton) findViewById(R.id.peiziliebiao_btn2);
		btn3 = (RadioButton) findViewById(R.id.peiziliebiao_btn3);
		m_image = (ImageView) findViewById(R.id.peiziliebiao_fanhui);
		t1 = (TextView) findViewById(R.id.view1);
		t2 = (TextView) findViewById(R.id.view2);
		t3 = (TextView) findViewById(R.id.view3);
		radioGroup = (RadioGroup) findViewById(R.id.main_radio_peizi_peizi);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pei_zi_lie_biao, menu);
		// Returning true lets the menu inflated from pei_zi_lie_biao be shown.
		return true;
	}

}
