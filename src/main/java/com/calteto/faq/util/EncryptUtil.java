/*
 * Turns a string into a lowercase hex digest: stringToMD5 formats each MD5 byte with
 * Integer.toHexString and pads it, while sha1 passes the SHA-1 bytes to getFormattedText, which
 * looks up each half-byte in HEX. Both encode the text with the platform default charset.
 */
package com.calteto.faq.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密类
 */

public class EncryptUtil {
   
    private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 一种单向的加密方式，不可逆。MD5主要用于一致性验证，数字签名等。保证信息传送的完整性和一致性
     */
    public static  String stringToMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");    // MD5 加密对象,采用信息-摘要算法
            byte[] bs    = md.digest(str.getBytes());            // 参数为byte[]
            StringBuilder sb  = new StringBuilder();

            for (byte b : bs) {
                int i = b & 0xFF;                        // 把32位的b值的左24位 变为0(高位)

                String hexString = Integer.toHexString(i);    // 把低8位的整数转为16进制字符串

                // A byte below 16 gives a single digit, e.g. 0x0a gives "a", so it is padded to
                // "0a"; this keeps every byte at two characters and the whole result at 32.
                if (hexString.length() == 1) hexString = "0" + hexString;
                sb.append(hexString);
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getFormattedText(byte[] bytes) {
		int len = bytes.length;
		StringBuilder buf = new StringBuilder(len * 2);
		// 把密文转换成十六进制的字符串形式
		for (int j = 0; j < len; j++) {
			// The mask is needed because the byte is sign-extended: 0xa7 is -89, -89 >> 4 is -6,
			// and -6 & 0x0f is 10, which gives 'a'; the next line gives '7'.
			buf.append(HEX[(bytes[j] >> 4) & 0x0f]);
			buf.append(HEX[bytes[j] & 0x0f]);
		}
		return buf.toString();
	}
    /**
     * 加密字符串转为sha1
     * @param input 输入字符串
     * @return SHA1编码后的字符串
     */
    public static String sha1(String input)
    {
        String mDigest = null;

        // A null input gives null instead of an exception.
        if(input == null) return mDigest;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(input.getBytes());
            byte[] digest = md.digest();

            mDigest = getFormattedText(digest);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return mDigest;
    }


}
