/*
 * Wraps a ProgressDialog that is created in the constructor. showDialog shows it, blocks dismissal
 * by an outside touch and swaps in a custom layout, and cancleDialog cancels it.
 */
package com.example.demo_new_xiangmu.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.example.demo_new_xiangmu.R;

public class DialogUtil extends Dialog {

	private Context context;
	private ProgressDialog dialog;

	public DialogUtil(Context context) {
		super(context);
		this.context = context;
		dialog = new ProgressDialog(context);
	}

	/**
	 * 显示dialog
	 */
	public void showDialog() {
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		// This comes after show() so that the custom layout replaces the one the dialog installs
		// when it is first created.
		dialog.setContentView(R.layout.dialog_util_item);
	}

	/**
	 * 隐藏
	 */
	public void cancleDialog() {
		dialog.cancel();
	}

}
