/*
 * Keeps the application context in a static field once onCreate runs. It also holds a shared list
 * of BaseActivity instances, which getActivityByName searches, returning the first match or null.
 */
package com.example.demo_new_xiangmu.tools;

import android.app.Application;
import android.content.Context;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

import java.util.ArrayList;

public class MyApplication extends Application {

	public static Context context;
	public static ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static BaseActivity getActivityByName(String name) {

		for (BaseActivity baseActivity : activities) {

			// This is a substring match, so a name such as "Main" matches
			// "com.example.demo_new_xiangmu.MainActivity" and would also match any other class
			// whose name contains it.
			if (baseActivity.getClass().getName().indexOf(name) >= 0) {
				return baseActivity;
			}

		}
		return null;

	}
}
