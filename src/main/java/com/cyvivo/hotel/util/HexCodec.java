/*
 * Stateless: encode writes two lowercase digits per byte, and decode reads them back in pairs.
 */
package com.cyvivo.hotel.util;

/**
 * 十六进制编解码，AesUtils 用它把密文转成字符串再转回来。
 */
public class HexCodec {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops the sign bits: byte -1 gives 15 and 15, so "ff".
            builder.append(DIGITS[(b >> 4) & 0x0f]);
            builder.append(DIGITS[b & 0x0f]);
        }
        return builder.toString();
    }

    public static byte[] decode(String hex) {
        // With an odd length the last character is ignored; a pair that is not hex makes parseInt
        // throw NumberFormatException.
        int length = hex.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
