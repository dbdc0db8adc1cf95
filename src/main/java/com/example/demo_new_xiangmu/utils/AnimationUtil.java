/*
 * Sets the animation used when an activity closes; it only takes effect if called right after
 * finish() or startActivity.
 */
package com.example.demo_new_xiangmu.utils;

import android.app.Activity;

import com.example.demo_new_xiangmu.R;

public class AnimationUtil {

	/**
	 * 关闭界面时的切换动画
	 */
	public static void finishActivityAnimation(Activity activity) {
		activity.overridePendingTransition(R.anim.in_to_left, R.anim.out_to_left);
	}

}
