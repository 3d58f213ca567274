// Stand-in for the Baidu map SDK's Overlay: something drawn on a map, removable.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
