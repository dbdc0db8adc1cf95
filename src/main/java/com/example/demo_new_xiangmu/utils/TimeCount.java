/*
 * Counts down on a button. Each tick disables it and shows the whole seconds left; the finish
 * re-enables it with a retry label.
 */
package com.example.demo_new_xiangmu.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时
 */
public class TimeCount extends CountDownTimer {

	private Button button;

	public TimeCount(long millisInFuture, long countDownInterval,
			Button button, Context context) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division drops the fraction: with 59,800 ms left the button shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setText("重新获取验证码");
		button.setEnabled(true);
	}

}
