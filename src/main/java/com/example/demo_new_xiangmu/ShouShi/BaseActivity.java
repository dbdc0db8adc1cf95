/*
 * Base activity that keeps a shared registry of live activities, asks for gesture verification
 * when the app comes back, and handles a double-press exit. onCreate adds each instance to
 * MyApplication.activities and onDestroy removes it. onRestart reads the login flag from the
 * "saveInfo" preferences and starts GestureVerifyActivity when the user is logged in and both
 * UserInfo gesture flags are set. onResume and onPause register and unregister a
 * HomeWatcherReceiver held in one static field shared by every subclass.
 */
package com.example.demo_new_xiangmu.ShouShi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.tools.MyApplication;
import com.example.demo_new_xiangmu.utils.UserInfo;

public class BaseActivity extends FragmentActivity{
	private MyApplication mContext;
	private static MyApplication application;
	/**
	 * Time in milliseconds of the last accepted back press on MainActivity; starting at 0 makes
	 * the first press fall into the prompt branch.
	 */
	long one_time = 0;// 记录当前时间

	private Class class1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * 添加activity 到集合中
		 */
		MyApplication.activities.add(this);

	}



	private Boolean isLogin;
	@Override
	protected void onRestart() {
		Log.v("TAG", "基类的onRestart()方法");
		super.onRestart();
		/**
		 *判断登录获取已登录未登录的状态值 ，只有登录了才能开启手势验证
		 */
		SharedPreferences preferences = getSharedPreferences("saveInfo",
				Context.MODE_PRIVATE);
		// Defaults to false when the key was never written, so no verification starts before a
		// login has been saved.
		isLogin = preferences.getBoolean("isLogin", false);
		Log.v("TAG", isLogin ? "已登录" : "未登录");

		if (isLogin) {
			// Both UserInfo gesture flags must be true; either one false skips the verification
			// screen.
			if (UserInfo.getShoushi(getApplicationContext()) && UserInfo.IsOpenShoushi(getApplicationContext())) {
				Intent intent = new Intent(getApplicationContext(),
						GestureVerifyActivity.class);
				intent.setFlags(100);
				startActivity(intent);
			}
		}
	}
	/*
	 * 监听home键
	 */
	private static HomeWatcherReceiver mHomeKeyReceiver = null;

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so only a resumed activity keeps the receiver
		// registered.
		registerHomeKeyReceiver(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterHomeKeyReceiver(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		/*
		 * 移除集合中的activity
		 */
		MyApplication.activities.remove(this);
	}

	private static void registerHomeKeyReceiver(Context context) {
		Log.i("TAG", "registerHomeKeyReceiver");
		// Each call replaces the shared static receiver, and unregisterHomeKeyReceiver removes
		// whichever instance the field holds then.
		mHomeKeyReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Besides close-system-dialogs, the filter also delivers screen-off, screen-on and
		// user-present broadcasts.
		homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		homeFilter.addAction(Intent.ACTION_SCREEN_ON);
		homeFilter.addAction(Intent.ACTION_USER_PRESENT);
		context.getApplicationContext().registerReceiver(mHomeKeyReceiver,
				homeFilter);
	}

	private static void unregisterHomeKeyReceiver(Context context) {
		Log.i("TAG", "unregisterHomeKeyReceiver");
		// Skips unregistering when no receiver has been created yet.
		if (null != mHomeKeyReceiver) {
			context.getApplicationContext()
					.unregisterReceiver(mHomeKeyReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			class1 = this.getClass();
			// Exact class equality, so only MainActivity itself gets the double-press exit, not a
			// subclass of it.
			if (class1.equals(MainActivity.class)) {

				// 第二次走这个方法的时候读当前时间
				long two_time = System.currentTimeMillis();
				// Example: if the last press was at 10000 ms, a press at 11500 ms (1500 ms gap)
				// exits, while one at 12500 ms (2500 ms gap) shows the prompt and resets the
				// timestamp.
				if (two_time - one_time > 2000) {
					Toast.makeText(BaseActivity.this, "再按一次退出",
							Toast.LENGTH_SHORT).show();
					// Sets the flag that onRestart checks, so gesture verification can run again
					// after the next restart.
					UserInfo.saveIsOpenShoushi(BaseActivity.this, true);
					one_time = two_time;
				} else {
					// Every registered activity is finished before the process is stopped.
					for (BaseActivity activity : MyApplication.activities) {
						activity.finish();

					}
					System.exit(0);
				}
			} else {
				// Back presses in any other activity keep the default behaviour.
				rs = super.onKeyDown(keyCode, event);
			}
		} else {
			rs = super.onKeyDown(keyCode, event);
		}
		return rs;

	}

}
