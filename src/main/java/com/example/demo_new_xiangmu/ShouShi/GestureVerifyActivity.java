/*
 * Unlock screen that shows the user name and lets the user back into the app only after the drawn
 * gesture equals the stored one. Success clears the unlock-needed flag and finishes. A wrong
 * drawing marks the points red and keeps the screen open. The forget link wipes the cached user
 * data and the gesture preference, then opens RegisterActivity and closes this screen.
 */
package com.example.demo_new_xiangmu.ShouShi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.UserInfo;

/**
 * 手势解锁：画出保存的手势才能回到应用；忘记手势则重新登录（flag 250）。
 * 不继承BaseActivity，以免它的onRestart再打开一个解锁页
 */
public class GestureVerifyActivity extends Activity implements GestureLockView.OnDrawListener {
	private TextView textTip;
	private GestureLockView lockView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gesture_verify);
		((TextView) findViewById(R.id.text_phone_number)).setText(UserInfo.getUserName(this));
		textTip = (TextView) findViewById(R.id.text_tip);
		lockView = new GestureLockView(this, this);
		((FrameLayout) findViewById(R.id.gesture_container)).addView(lockView);
		findViewById(R.id.text_forget_gesture).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清除手势，重新登录后再设置
				UserInfo.clearCache(GestureVerifyActivity.this);
				getSharedPreferences("shoushi_you", MODE_PRIVATE).edit().putBoolean("is_shoushi", false).commit();
				Intent intent = new Intent(GestureVerifyActivity.this, RegisterActivity.class);
				// setFlags replaces any flags already on the intent with this value as given.
				intent.setFlags(250);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onDraw(String password) {
		// The stored gesture is read on every attempt and compared as exact digit strings, so
		// "1235" does not match "12356".
		if (password.equals(UserInfo.getShoushiPassword(this))) {
			UserInfo.saveIsOpenShoushi(this, false);
			finish();
		} else {
			lockView.showWrong();
			textTip.setText("手势密码错误，请重新绘制");
			textTip.setTextColor(0xFFD32F2F);
		}
	}

	// 解锁前返回键无效
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key consumes it before the default handling could finish the
		// screen; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
