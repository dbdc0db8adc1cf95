/*
 * Shows a verification-success screen without a title bar, filling two text views with the name
 * and number passed in the launching Intent under "name_1" and "number_1", and hiding the button.
 * Tapping the image closes the screen, while the Back key opens UserZhangHuActivity with a slide
 * animation first.
 */
package com.example.demo_new_xiangmu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Activity.UserZhangHuActivity;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class YanZhengChengGongActivity extends BaseActivity {
	private ImageView imageView;
	private TextView t1, t2;
	private Button btn;
	private boolean pendingFlag;
	private boolean doneFlag;
	private String name, number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yan_zheng_cheng_gong);
		// init must run before the listener and setText calls, which would otherwise use null
		// fields.
		init();
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This only finishes, returning to whatever started this screen, unlike the Back
				// key.
				YanZhengChengGongActivity.this.finish();

			}
		});

		Intent intent2 = getIntent();
		String s_1 = intent2.getStringExtra("name_1");
		String s_2 = intent2.getStringExtra("number_1");
		t1.setText(s_1);
		t2.setText(s_2);
		btn.setVisibility(View.GONE);
	}

	private void init() {
		t1 = (TextView) findViewById(R.id.shenfengyanzhneg_edit_name_chenggong);
		t2 = (TextView) findViewById(R.id.shenfengyangzheng_edit_namenumber_chenggong);
		btn = (Button) findViewById(R.id.shenfenyanzheng_button_chenggong);
		imageView = (ImageView) findViewById(R.id.userzhanghu_fanhui_chenggong);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yan_zheng_cheng_gong, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens UserZhangHuActivity rather than the previous screen on the back stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, UserZhangHuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_to_left, R.anim.out_to_left);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
