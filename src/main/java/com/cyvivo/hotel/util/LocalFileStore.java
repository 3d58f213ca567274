/*
 * Stores text in two app files, domestic and international, inside one directory. The constructor
 * takes that directory from the path saved in PrefsCache under key_file_app. If no path is saved
 * or the saved folder is gone, it uses getDirectory with the package name. createFile and
 * saveToFile resolve file names against filePath.
 */
package com.cyvivo.hotel.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.cache.PrefsCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description: 本地文件存储
 */
public class LocalFileStore {
    // 目录
    private String filePath;
    private Context context;
    private PrefsCache preferences;
    private final String domesticFileName = "domestic.txt";
    private final String internationalFileName = "international.txt";
    private final String keyFileName = "key_file_app";

    public LocalFileStore(Context context) {
        this.context = context;
        preferences = PrefsCache.getInstance(context);
        // The path is only read here; this class never writes it back.
        filePath = preferences.getPreferences().getString(keyFileName, "");
        if (TextUtils.isEmpty(filePath) || !(new File(filePath)).exists()) {
            filePath = getDirectory(context.getPackageName());
        }
    }

    /**
     * 获取文件目录
     *
     * @param dir
     * @return
     */
    public String getDirectory(String dir) {
        String dirPath = "";
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // When external storage is mounted, the app-specific external folder is used; otherwise, a
        // subfolder of internal file storage.
        if (sdCardExist) {
            dirPath = context.getExternalFilesDir(dir).getAbsolutePath();
        } else {
            dirPath = context.getFilesDir() + File.separator + dir;
        }

        File file = new File(dirPath);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }

        return dirPath;
    }

    /**
     * 通过文件名 创建文件
     *
     * @param fileName
     */
    public void createFile(String fileName) {
        File file = new File(filePath, fileName);
        if (!file.exists()) {
            try {
                // Nothing happens if the file exists; writeText does not need it, since
                // FileOutputStream creates a missing file in an existing directory.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建国内 国际 文件
     */
    public void createDefaultFiles() {
        createFile(domesticFileName);
        createFile(internationalFileName);
    }

    /**
     * 写入文件
     *
     * @param inland 是否是国内
     * @param data   数据
     */
    public void saveToFile(boolean inland, String data) {

        String fileName = inland ? domesticFileName : internationalFileName;
        writeText(fileName, data);
    }

    // 将字符串写入到文本文件中
    private void writeText(String fileName, String data) {

        FileOutputStream out = null;
        try {
            // Append mode: each call adds data at the end, so saving twice keeps both strings one
            // after the other.
            out = new FileOutputStream(new File(filePath, fileName), true);
            // getBytes uses the platform default charset.
            out.write(data.getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 读取文本文件中的内容
    private String readText(String fileName, String defValueIfNull) {
        StringBuilder strBuilder = new StringBuilder();
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(filePath, fileName));
            int len = -1;
            byte[] buffer = new byte[1024];
            // Reads 1024 bytes at a time until read returns -1; if the file is missing, the error
            // is printed and the text read so far, possibly none, is returned.
            while ((len = in.read(buffer)) > 0) {
                strBuilder.append(new String(buffer, 0, len));
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strBuilder.toString();
    }


}
