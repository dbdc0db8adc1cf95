/*
 * Raises the unlock-needed flag in UserInfo when the system closes its dialogs because the home
 * key was pressed, or when the screen turns off. Other broadcasts, and other close reasons, are
 * only logged.
 */
package com.example.demo_new_xiangmu.ShouShi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.demo_new_xiangmu.utils.UserInfo;

/**
 * 监听home键和锁屏：离开应用后再回来需要手势解锁
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("TAG", "onReceive: action: " + action);
		// ACTION_CLOSE_SYSTEM_DIALOGS is also sent for other reasons, so only the "homekey" reason
		// counts.
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
				// 按了home键
				UserInfo.saveIsOpenShoushi(context, true);
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// 锁屏
			UserInfo.saveIsOpenShoushi(context, true);
		}
	}

}
