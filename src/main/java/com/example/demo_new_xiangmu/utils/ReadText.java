/*
 * Copies the stream into memory in 4 KB chunks until read returns -1, then decodes all the bytes
 * at once as UTF-8. A multi-byte character split across chunks is therefore still decoded whole.
 */
package com.example.demo_new_xiangmu.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReadText {

	/**
	 * 把输入流读成UTF-8文本，读取失败时返回""
	 */
	public static String getString(InputStream inputStream) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

}
