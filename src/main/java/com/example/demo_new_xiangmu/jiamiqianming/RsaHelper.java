package com.example.demo_new_xiangmu.jiamiqianming;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaHelper {

	// Public key (X.509, Base64). The server's own key is not in the source; this one comes from a key
	// pair generated for this project, whose private key was not kept.
	private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAh2+k5MFSmgJNipuVT/7DABkuupI7a3tCxtBu8g9sU6/a+swIGUUvPMi8"
			+ "PlA7dbY4ztFWPPOrfHH4eZvaIZJbBekK4aXOLxBY4vbR7h+OStfh7z2sf5iQePIu3I1XgfyCmViKjdQ36+pYwTCFMBoMkIw3WkAU"
			+ "EaTij357BnX9eCXZkWqAH+B0qg4VDd2sBiovac9xoFP0kH4EZ57A3DEQDwusZR9dHJ5ECTO9gF8fkOA8A/IMhUiXCfJleErZjDQc"
			+ "FjbKRszXgP2VjYrRXA8z0/jAtDYRw2Z8/FFqzMj6u9+QhbWlR6dmGOdcHx3Y9ljTRjiS9IeQ87womV0pjWkgvwIDAQAB";

	/**
	 * 用公钥进行RSA加密，返回Base64字符串
	 */
	public static String encryptDataFromStr(String data) {
		try {
			// The key is decoded and parsed again on every call.
			byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(keyBytes));
			// This returns null on any failure, including data longer than the key size minus 11
			// bytes, the PKCS#1 limit.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 padding is randomized, so the same input gives different output each time.
			return Base64Helper.encode(cipher.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
