/*
 * Shows a page laid out by activity_ping_tai_jie_shao, whose only behaviour is a back image that
 * finishes the activity.
 */
package com.example.demo_new_xiangmu.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class PingTaiJieShaoActivity extends BaseActivity {

	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ping_tai_jie_shao);
		// The lookup must follow setContentView, since findViewById returns null before the layout
		// is set.
		imageView=(ImageView) findViewById(R.id.pingtaijieshao_fanhui);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ping_tai_jie_shao, menu);
		// Returning true lets the menu inflated from ping_tai_jie_shao be shown.
		return true;
	}

}
