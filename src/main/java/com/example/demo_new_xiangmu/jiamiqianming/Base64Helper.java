/*
 * Base64-encodes bytes on a single line; NO_WRAP leaves out line breaks.
 */
package com.example.demo_new_xiangmu.jiamiqianming;

import android.util.Base64;

public class Base64Helper {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

}
