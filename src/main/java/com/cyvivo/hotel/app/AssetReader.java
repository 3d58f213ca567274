/*
 * Copies an asset stream into memory in chunks of up to 1024 bytes and decodes the bytes as UTF-8
 * once at the end. Because of that, a multi-byte character split between reads still decodes
 * whole. Any IOException gives an empty string, and the stream is closed in finally either way.
 */
package com.cyvivo.hotel.app;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 目录下的文本文件
 */
public class AssetReader {

    /**
     * Returns the whole asset as UTF-8 text, or an empty string when it cannot be read.
     */
    public static String readText(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            int len;
            byte[] buffer = new byte[1024];
            // A 2500-byte file can take reads of 1024, 1024 and 452 bytes before read returns -1
            // and ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
