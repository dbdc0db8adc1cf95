/*
 * Shows a web page in a WebView, choosing the page from the flags of the launching Intent.
 */
package com.example.demo_new_xiangmu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class WangZhiActivity extends BaseActivity {

	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置当前Activity不显示标题大标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wang_zhi);
		webView=(WebView) findViewById(R.id.webView);
		Intent intent = getIntent();
		// Reads the Intent flag bits, not an extra: exactly 1 loads the specific page, and any
		// other value, including 0, loads the site's home page.
		int flag = intent.getFlags();
		if(flag == 1){
			webView.loadUrl("http://www.tradesite.example/peizi/Pzjysm");
		}else{
			webView.loadUrl("http://www.tradesite.example");
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wang_zhi, menu);
		return true;
	}

}
