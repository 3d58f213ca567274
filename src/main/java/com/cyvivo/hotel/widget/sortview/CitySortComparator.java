/*
 * Orders cities by pinyin without regard to case, and puts cities whose pinyin is "#" after all
 * the others.
 */
package com.cyvivo.hotel.widget.sortview;

import com.cyvivo.hotel.data.bean.area.City;

import java.util.Comparator;

/**
 * 城市按拼音排序，拼音为 "#" 的（名字不以字母开头）排在最后。拼音须非空，由
 * CommonUtils.assignPinyinInitials 先填好。
 */
public class CitySortComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        String pinyin1 = o1.getPinyin();
        String pinyin2 = o2.getPinyin();
        boolean other1 = "#".equals(pinyin1);
        boolean other2 = "#".equals(pinyin2);
        if (other1 && other2) {
            return 0;
        }
        if (other1) {
            return 1;
        }
        if (other2) {
            return -1;
        }
        // For example, "Beijing" sorts before "shanghai" because both are lowercased before the
        // comparison.
        return pinyin1.toLowerCase().compareTo(pinyin2.toLowerCase());
    }
}
