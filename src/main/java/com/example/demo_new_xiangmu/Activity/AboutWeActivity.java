/*
 * Shows an about screen with tappable rows. onCreate inflates the layout, initview looks up the
 * rows and the back image, and then one shared onClick picks an action by the clicked view's id.
 * The back image closes the screen, two rows open other activities, and one row opens the phone
 * dialer.
 */
package com.example.demo_new_xiangmu.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class AboutWeActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout r1,r2,r3,r4,r5,r6;
	private TextView wangzhanTextView,dadianhuaTextView,renrenpeiziTextView;
	private ImageView m_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because a window feature can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_we);

		// initview has to come before the listener calls below, since the fields stay null until
		// it looks the views up.
		initview();
		m_image.setOnClickListener(this);
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r4.setOnClickListener(this);
		r5.setOnClickListener(this);
		r6.setOnClickListener(this);
	

	}

	private void initview() {
		r1 = (RelativeLayout) findViewById(R.id.r_about_r1);
		r2 = (RelativeLayout) findViewById(R.id.r_about_r2);
		r3 = (RelativeLayout) findViewById(R.id.r_about_r3);
		r4 = (RelativeLayout) findViewById(R.id.r_about_r4);
		r5 = (RelativeLayout) findViewById(R.id.r_about_r5);
		r6 = (RelativeLayout) findViewById(R.id.r_about_r6);
		m_image = (ImageView) findViewById(R.id.aboutwe_fanhui);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about_we, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Every registered view shares this one listener, so the view id selects the action. Ids
		// without a case reach default and do nothing.
		switch (v.getId()) {
		case R.id.aboutwe_fanhui:
			finish();
			break;
		case R.id.r_about_r1:
			Intent intent = new Intent();
			intent.setClass(this, RenrenpeiziActivity.class);
			startActivity(intent);
			
			break;
		case R.id.r_about_r6:
			Intent intent1 = new Intent();
			intent1.setClass(this, PingTaiJianJieActivity.class);
			startActivity(intent1);
			
			break;
		
		case R.id.r_about_r5:
			// ACTION_DIAL only opens the dialer with this number filled in. The user still has to
			// press call.
			Uri uri = Uri.parse("tel:010-0000-0000");
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,uri);
			startActivity(dialIntent);
			break;
		default:
			break;
		}
	}

}
