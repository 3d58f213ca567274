/*
 * One shared instance turns a name into its pinyin by handing it to PinyinUtils with an empty
 * separator.
 */
package com.cyvivo.hotel.widget.sortview;

import pinyin.PinyinUtils;

/**
 * 城市排序用的拼音转换，单例；转换本身由 PinyinUtils 查表完成。
 */
public class PinyinHelper {

    private static final PinyinHelper INSTANCE = new PinyinHelper();

    private PinyinHelper() {
    }

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 名字的完整拼音（小写、不分隔），如 "北京" 得 "beijing"。
     */
    public String getPinyin(String text) {
        return PinyinUtils.toPinyin(text, "");
    }
}
