package com.cyvivo.hotel.app;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivo.hotel.data.bean.area.AreaCode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取应用自带的电话区号表(assets/areacode.txt)
 */
public class AreaCodeLoader {

    private static final String AREA_CODE_FILE = "areacode.txt";

    /**
     * The bundled table as a new list: letter header rows (countryPinyin only) each followed by
     * their countries. An unreadable file gives an empty list.
     */
    public static List<AreaCode.DataBean> getAreaCodes(Context context) {
        List<AreaCode.DataBean> list = new ArrayList<>();
        String json = AssetReader.readText(context, AREA_CODE_FILE);
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        AreaCode areaCode = new Gson().fromJson(json, AreaCode.class);
        if (areaCode != null && areaCode.getData() != null) {
            list.addAll(areaCode.getData());
        }
        return list;
    }
}
