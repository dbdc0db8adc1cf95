/*
 * Shows a screen without a title bar whose web view loads a fixed agreement page, and fills the
 * options menu from the agreement menu resource.
 */
package com.example.demo_new_xiangmu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;

public class AgreementActivity extends Activity {
   WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_agreement);
		
		 webView = (WebView) findViewById(R.id.webView_one);
		 webView.loadUrl("http://www.invest-portal.example/invest/investAgree");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.agreement, menu);
		return true;
	}

}
