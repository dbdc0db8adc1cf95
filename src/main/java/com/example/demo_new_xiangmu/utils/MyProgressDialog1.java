/*
 * Keeps at most one loading dialog in a static field: creating a dialog first dismisses the old
 * one. Both methods are synchronized on the class, so a dismiss from a background thread cannot
 * interleave with a create.
 */
package com.example.demo_new_xiangmu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.R;

public class MyProgressDialog1 {

	// 同一时间只有一个加载框
	private static Dialog loadingDialog;

	/**
	 * 创建并显示加载框
	 */
	public static synchronized Dialog createLoadingDialog(Context context,
			String msg) {
		dismissDialog();
		View v = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView image = (ImageView) v.findViewById(R.id.loding_img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.rotating);
		image.startAnimation(animation);
		tipTextView.setText(msg);

		loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout);
		try {
			// show throws BadTokenException when the activity's window is gone. In that case null
			// is stored and returned, so callers must allow for a null dialog.
			loadingDialog.show();
		} catch (WindowManager.BadTokenException e) {
			// 界面已经关闭
			loadingDialog = null;
		}
		return loadingDialog;
	}

	/**
	 * 关闭加载框，可以在子线程调用
	 */
	public static synchronized void dismissDialog() {
		if (loadingDialog != null) {
			try {
				// Dismissing a dialog whose window is already detached throws
				// IllegalArgumentException; the field is cleared either way.
				loadingDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// 界面已经关闭
			}
			loadingDialog = null;
		}
	}

}
