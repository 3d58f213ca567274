package com.cyvivo.hotel.app;

import android.content.Context;

/**
 * 读取应用自带的城市列表文件(国内 / 国外)
 */
public class AreaUtils {
    private static AreaUtils instance;
    private Context context;

    private final String domesticFileName = "domestic.txt";
    private final String internationalFileName = "international.txt";

    private AreaUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AreaUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AreaUtils(context);
        }
        return instance;
    }

    /**
     * Returns the bundled CityArea JSON: the foreign list when foreign is true, else the inland one.
     */
    public String readAreaFile(boolean foreign) {
        return AssetReader.readText(context, foreign ? internationalFileName : domesticFileName);
    }
}
