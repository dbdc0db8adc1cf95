/*
 * Shows a two-tab record screen: a RadioGroup whose two buttons each replace
 * monijiaoyijilu_list_content with a new MoNiJiLu_Fragment1 or MoNiJiLu_Fragment2. Each switch
 * also recolors the button text and the TextView beneath each button. onCreate binds the views,
 * shows the first fragment, then attaches the listener; the monijilu_fanhui image closes the
 * screen through onClick.
 */
package com.example.demo_new_xiangmu;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.monijiaoyi.MoNiJiLu_Fragment1;
import com.example.demo_new_xiangmu.monijiaoyi.MoNiJiLu_Fragment2;

public class MoNiJiaoYiActivity extends BaseActivity implements View.OnClickListener {
RadioGroup group;
private ImageView imageView;
private RadioButton btn1,btn2;
MoNiJiLu_Fragment1 fragment1;
MoNiJiLu_Fragment2 fragment2;
FragmentManager fragmentManager;
private ImageView shuaxin_image;
private TextView t1,t2;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);		
	setContentView(R.layout.activity_mo_ni_jiao_yi);
	// Must come before the listener calls below, since imageView, group and the color targets are
	// bound here.
	initview();
	imageView.setOnClickListener(this);
	fragmentManager = getSupportFragmentManager();
	// The first fragment is committed directly without checking btn1, so the initial colors come
	// from the layout, not from this listener.
	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	fragment1 = new MoNiJiLu_Fragment1();
	ft.replace(R.id.monijiaoyijilu_list_content, fragment1);
	ft.commit();
	
	group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The selected tab gets zhuti for its text and for its view's background, and the
			// other tab gets grey; a new fragment instance replaces the old one on each switch.
			if (checkedId==R.id.moniliebiao_btn1) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				fragment1 = new MoNiJiLu_Fragment1();
				ft.replace(R.id.monijiaoyijilu_list_content, fragment1);
				ft.commit();
				btn1.setTextColor(getResources().getColor(R.color.zhuti));
				btn2.setTextColor(getResources().getColor(R.color.grey));
				t1.setBackgroundColor(getResources().getColor(R.color.zhuti));
				t2.setBackgroundColor(getResources().getColor(R.color.grey));
				
			}else if (checkedId==R.id.moniliebiao_btn2) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				fragment2 = new MoNiJiLu_Fragment2();
				ft.replace(R.id.monijiaoyijilu_list_content, fragment2);
				ft.commit();
				btn2.setTextColor(getResources().getColor(R.color.zhuti));
				btn1.setTextColor(getResources().getColor(R.color.grey));
				t2.setBackgroundColor(getResources().getColor(R.color.zhuti));
				t1.setBackgroundColor(getResources().getColor(R.color.grey));

			}
			
		}
	});
	}


	private void initview() {
	group=(RadioGroup) findViewById(R.id.monijilubiao_group);
	imageView=(ImageView) findViewById(R.id.monijilu_fanhui);
	btn1=(RadioButton) findViewById(R.id.moniliebiao_btn1);
	btn2=(RadioButton) findViewById(R.id.moniliebiao_btn2);
	t1=(TextView) findViewById(R.id.moni_view1);
	t2=(TextView) findViewById(R.id.moni_view2);	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates mo_ni_jiao_yi into the options menu; returning true lets the menu show.
		getMenuInflater().inflate(R.menu.mo_ni_jiao_yi, menu);
		return true;
	}


	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, and it just finishes the activity.
		switch (v.getId()) {
		case R.id.monijilu_fanhui:
			finish();
			break;

		default:
			break;
		}
	}

}
