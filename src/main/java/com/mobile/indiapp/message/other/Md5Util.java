/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters. It returns
 * an empty string if no MD5 digest can be obtained.
 */
package com.mobile.indiapp.message.other;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Md5Util {

	public static String md5(String text){
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
		
		byte[] digest = md5.digest(bytes);
		
		StringBuffer hexString = new StringBuffer();
		
		for (int i = 0; i < digest.length; i++) {
			// The mask maps the signed byte to 0-255, and values below 16 get a leading zero. For
			// example, 0x0a becomes "0a".
			int di = digest[i] & 0xff;
	        if (di < 0x10) {
	            hexString.append("0");
	        }
	        hexString.append(Integer.toHexString(di));
	    }
		return hexString.toString();
	}
}
