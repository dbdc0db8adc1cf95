/*
 * Shows a static risk control screen without a title bar, and its one back image closes it. The
 * image field is filled by xUtils annotation injection instead of a manual findViewById lookup.
 */
package com.example.demo_new_xiangmu.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FengXianKongZhiActivity extends BaseActivity {

	@ViewInject(R.id.fengxiankongzhi_fanhui)
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feng_xian_kong_zhi);
		// Injection resolves the ViewInject ids against the content view, so it must follow
		// setContentView. Until it runs, imageView is null and the listener call below would
		// throw.
		ViewUtils.inject(this);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feng_xian_kong_zhi, menu);
		return true;
	}

}
