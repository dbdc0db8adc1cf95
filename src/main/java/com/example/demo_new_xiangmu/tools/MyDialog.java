/*
 * A Dialog subclass that adds nothing beyond the base constructor.
 */
package com.example.demo_new_xiangmu.tools;

import android.app.Dialog;
import android.content.Context;

public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

}
