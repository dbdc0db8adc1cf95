/*
 * Builds a "more" screen whose four tappable rows each start one action. The first opens the
 * ShareSDK one-key share dialog with fixed title, text, image path and links. The second and third
 * start AboutWeActivity and SendmessageActivity. The fourth shows a toast. onCreate sets the
 * layout, calls init to look up the rows, then attaches one click listener per row.
 */
package com.example.demo_new_xiangmu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

/**
 * “更多”--界面
 * 
 *
 */
public class MoreActivity extends BaseActivity {

	private RelativeLayout rr1, rr2, rr3, rr4,rr5;
	private TextView t1, t2, t3, t4,t5;
	private ImageView m_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		// Has to come before the listeners below; otherwise rr1 to rr4 are still null and
		// setOnClickListener throws a NullPointerException.
		init();
		rr1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The SDK is initialised with this activity's context on each tap, before the
				// OnekeyShare object is created and configured.
				ShareSDK.initSDK(MoreActivity.this);
				// The share parameters are only collected through these setters; nothing is shared
				// until show opens the dialog at the end.
				OnekeyShare oks = new OnekeyShare();
				// 关闭sso授权
				oks.disableSSOWhenAuthorize();

				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.apptubiao,
						MoreActivity.this.getString(R.string.app_name));
				// title标题
				oks.setTitle(getString(R.string.share));
				// titleUrl是标题的网络链接
				oks.setTitleUrl("http://sharesdk.cn");
				// text是分享文本
				oks.setText("示例金融（finance-platform.example）您的专属金融平台，随时随地，投配自由。您既可以在示例金融上发布"
						+ "配资交易请求满足配资交易需求；也可以把自己闲散资金投入到示例金融理财计划中（计划资金用于交"
						+ "易良好的配资者），获得良好的投资回报率。");
				// imagePath是图片的本地路径
				oks.setImagePath("/sdcard/test.jpg");// 确保SDcard下面存在此张图片
				// url是分享的链接
				oks.setUrl("http://sharesdk.cn");
				// comment是我对这条分享的评论
				oks.setComment("我是测试评论文本");
				// site是分享此内容的网站名称
				oks.setSite(getString(R.string.app_name));
				// siteUrl是分享此内容的网站地址
				oks.setSiteUrl("http://sharesdk.cn");

				// 启动分享GUI
				oks.show(MoreActivity.this);

			}

		});

		rr2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// An explicit intent names the target class directly, and MoreActivity stays on
				// the back stack so Back returns here.
				Intent intent = new Intent();

				intent.setClass(MoreActivity.this, AboutWeActivity.class);

				startActivity(intent);

			}
		});

		rr3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();

				intent.setClass(MoreActivity.this, SendmessageActivity.class);

				startActivity(intent);

			}
		});
		rr4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// This row does no other work; it only shows the same short toast each time.
				Toast.makeText(MoreActivity.this, "已是最新版本！敬请期待", Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * Only finds views by id; the listeners are attached afterwards in onCreate.
	 */
	private void init() {
		
		t1 = (TextView) findViewById(R.id.main_more_yaoqinghaoyou);
		t2 = (TextView) findViewById(R.id.main_more_guanyuwomen);
		t3 = (TextView) findViewById(R.id.main_more_yijianfankui);
		t4 = (TextView) findViewById(R.id.main_more_jianchagengxin);
 
		rr1 = (RelativeLayout) findViewById(R.id.zhongguo1);
		rr2 = (RelativeLayout) findViewById(R.id.zhongguo2);
		rr3 = (RelativeLayout) findViewById(R.id.zhongguo3);
		rr4 = (RelativeLayout) findViewById(R.id.zhongguo4);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.more, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

}
