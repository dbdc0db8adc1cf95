/*
 * Shows the activity_renrenpeizi layout with no title bar, and tapping the liwei image closes the
 * screen.
 */
package com.example.demo_new_xiangmu.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

/**
 * “关于本平台”：AboutWeActivity 打开的静态介绍页，只有返回。
 */
public class RenrenpeiziActivity extends BaseActivity {

	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_renrenpeizi);
		imageView=(ImageView) findViewById(R.id.liwei);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
