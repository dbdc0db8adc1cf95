/*
 * Shows a menu of four image entries, each opening its own activity through an explicit Intent,
 * plus a back image that finishes this activity. All five images share one click handler, the
 * activity itself, which routes on view ID. No extras are passed to the activities it starts.
 */
package com.example.demo_new_xiangmu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class PingTaiJianJieActivity extends BaseActivity implements
		OnClickListener {

	private ImageView pingtaijieshao_image;
	private ImageView fengxiankongzhi_image;
	private ImageView feiyongshuoming_image;
	private ImageView changjianwenti_image;
	private ImageView fanhui_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ping_tai_jian_jie);
		// The views must be bound by init before the listeners are attached, or the
		// setOnClickListener calls would hit null fields.
		init();
		pingtaijieshao_image.setOnClickListener(this);
		fengxiankongzhi_image.setOnClickListener(this);
		feiyongshuoming_image.setOnClickListener(this);
		changjianwenti_image.setOnClickListener(this);
		fanhui_image.setOnClickListener(this);
	}

	private void init() {
		pingtaijieshao_image = (ImageView) findViewById(R.id.pingtaijieshao_pingtaijieshao);
		fengxiankongzhi_image = (ImageView) findViewById(R.id.pintaijieshao_fengxiankongzhi);
		feiyongshuoming_image = (ImageView) findViewById(R.id.pingtaijieshao_feiyongshuoming);
		changjianwenti_image = (ImageView) findViewById(R.id.pingtaijiehao_changjanwenti);
		fanhui_image = (ImageView) findViewById(R.id.pingtaijianjie_fanhui);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ping_tai_jian_jie, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each case IDs must match the IDs looked up in init. Starting an activity without calling
		// finish leaves this screen on the back stack, so pressing back returns here.
		switch (v.getId()) {
		case R.id.pingtaijieshao_pingtaijieshao: {
			Intent intent = new Intent();
			intent.setClass(PingTaiJianJieActivity.this,
					PingTaiJieShaoActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.pintaijieshao_fengxiankongzhi: {
			Intent intent = new Intent();
			intent.setClass(PingTaiJianJieActivity.this,
					FengXianKongZhiActivity.class);
			startActivity(intent);
			break;
		}

		case R.id.pingtaijieshao_feiyongshuoming: {
			Intent intent = new Intent();
			intent.setClass(PingTaiJianJieActivity.this,
					FeiYongShuoMingActivity.class);
			startActivity(intent);
			break;
		}

		case R.id.pingtaijiehao_changjanwenti: {
			Intent intent = new Intent();
			intent.setClass(PingTaiJianJieActivity.this,
					LongWenTiActivity.class);
			startActivity(intent);
			break;
		}

		case R.id.pingtaijianjie_fanhui: {
			finish();
			break;
		}
		// With only the five registered images calling this handler, the default branch is not
		// reached by the code shown.
		default:
			break;
		}

	}
}
