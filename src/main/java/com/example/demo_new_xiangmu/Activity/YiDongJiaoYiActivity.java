/*
 * Static screen whose back image closes it. Its single button only shows a "准备中" toast.
 */
package com.example.demo_new_xiangmu.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class YiDongJiaoYiActivity extends BaseActivity implements View.OnClickListener {
	private ImageView fanhuiImageView;
	private Button xiazaiyingyong;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yi_dong_jiao_yi);
		fanhuiImageView=(ImageView)findViewById(R.id.yidongjiaoyipingtai_image);
		xiazaiyingyong=(Button)findViewById(R.id.xiazaiyingyong);
		xiazaiyingyong.setOnClickListener(this);
		fanhuiImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yi_dong_jiao_yi, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The download button is the only handled id; it shows a toast and starts nothing.
		case R.id.xiazaiyingyong:
			Toast.makeText(this, "正在准备中！", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

}
