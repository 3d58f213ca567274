/*
 * Adds no logic: both Baidu LatLng points are passed on unchanged, and the result is returned as
 * it is.
 */
package com.cyvivo.hotel.util;

import com.baidu.mapapi.model.LatLng;

/**
 * 两点间距离的显示文字，换算与格式见 StringUtils.formatDistance。
 */
public class DistanceUtils {

    public static String formatDistance(LatLng mylatlng, LatLng toLatlng) {
        return StringUtils.formatDistance(mylatlng, toLatlng);
    }
}
