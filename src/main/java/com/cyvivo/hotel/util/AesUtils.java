/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, using one key held in a
 * static field and hex text as the ciphertext form. The public encrypt and decrypt pass work to
 * private helpers, which check the key, build a new Cipher on each call, and convert between UTF-8
 * bytes and hex through HexCodec. Errors come back as return values instead of being thrown.
 */
package com.cyvivo.hotel.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
	
	/**
	 * Shared by encrypt and decrypt; both helpers accept it only when it is exactly 16 characters
	 * long.
	 */
	private static String key = "";

    public static String encrypt(String content) {
    		String result = null;
			try {
				// Input is trimmed first, so leading and trailing spaces never survive a round
				// trip; a null content throws inside the try and yields null.
				result = AesUtils.encryptWithKey(content.trim(), key);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		return result;
    	}
    
    public static String decrypt(String content) {
    		try {
			// decryptWithKey catches its own exceptions and returns null, so a bad key or bad
			// ciphertext arrives here as null rather than as the original content.
			return AesUtils.decryptWithKey(content, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
    		return content;
    	}
    
    /**
     * 加密
     * 
     * @param content
     *            需要加密的内容
     * @param key
     *            加密密码
     * @return 加密后的字符串，key 为空或长度不是16位时返回null
     */
    private static String encryptWithKey(String content, String key) throws Exception {
        if(key == null)
        {
            System.out.print("");
            return null;
        }
        // The check counts characters, but the cipher needs the UTF-8 byte count; 16 ASCII
        // characters give 16 bytes, which selects AES-128.
        if (key.length() != 16) {
            System.out.print("");
            return null;
        }
        byte[] raw = key.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// "算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // PKCS5 padding rounds up to whole 16-byte blocks: a 6-byte input becomes one block, and a
        // 16-byte input gains a full extra block, giving 32 bytes.
        byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
        return HexCodec.encode(encrypted).toString();
    }

    /**
     * 解密
     * 
     * @param content
     *            待解密内容
     * @param key
     *            解密密钥
     * @return 解密后的字符串，失败时返回null
     */
    private static String decryptWithKey(String content, String key) throws Exception {
	if (key == null) {
	    return null;
	}
	// 判断Key是否为16位
	try {
	    if (key.length() != 16) {
		return null;
	    }
	    byte[] raw = key.getBytes("utf-8");
	    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// "算法/模式/补码方式"
	    cipher.init(Cipher.DECRYPT_MODE, skeySpec);// 使用解密模式初始化 密钥
	    byte[] encrypted1;
	    encrypted1 = HexCodec.decode(content);
	    // This catch covers doFinal errors, such as ciphertext whose length is not a multiple of
	    // 16 bytes, and falls through to the final return null.
	    try {
			byte[] original = cipher.doFinal(encrypted1);
			String originalString = new String(original, "utf-8");
			return originalString;
		} catch (Exception e) {
			// 解密失败时返回null
		}
	} catch (Exception ex) {
	    return null;
	}
	return null;
    }

    public static void main(String[] args) throws Exception {
        /*
         * 此处使这是一些简单的测试代码
         */
        String cSrc = "123456";
        System.out.println(cSrc);
        // 加密
        String enString = AesUtils.encryptWithKey("", "");
        System.out.println("加密后的字串是：" + enString);

        String DeString = AesUtils.decrypt(enString);
        System.out.println("解密后的字串是：" + DeString);
    }
    
}
