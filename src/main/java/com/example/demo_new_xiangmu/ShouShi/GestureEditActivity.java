/*
 * Runs a two-step gesture setup. The first finished drawing is kept in first, the lock view is
 * cleared, and the second drawing is compared to it. A match stores the gesture and its flags,
 * then opens MainActivity and finishes this screen. A mismatch resets first and shows the drawn
 * points as wrong, so the user starts again from the first drawing.
 */
package com.example.demo_new_xiangmu.ShouShi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.UserInfo;

/**
 * 设置手势密码：画两次相同的手势后保存，然后进入主页
 */
public class GestureEditActivity extends BaseActivity implements GestureLockView.OnDrawListener {
	private TextView textTip;
	private GestureLockView lockView;
	// 第一次画的手势
	private String first;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gesture_edit);
		textTip = (TextView) findViewById(R.id.text_tip);
		textTip.setText("请绘制手势密码");
		lockView = new GestureLockView(this, this);
		((FrameLayout) findViewById(R.id.gesture_container)).addView(lockView);
	}

	@Override
	public void onDraw(String password) {
		if (first == null) {
			first = password;
			lockView.clear();
			textTip.setText("请再次绘制手势密码");
		} else if (first.equals(password)) {
			UserInfo.saveShoushiPassword(this, password);
			UserInfo.saveShoushi(this, true);
			// Clears the same flag that HomeWatcherReceiver raises and that a successful unlock
			// clears.
			UserInfo.saveIsOpenShoushi(this, false);
			getSharedPreferences("shoushi_you", MODE_PRIVATE).edit().putBoolean("is_shoushi", true).commit();
			Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			first = null;
			lockView.showWrong();
			textTip.setText("两次绘制不一致，请重新绘制");
		}
	}
}
