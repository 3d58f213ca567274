// Stand-in for the Baidu map SDK's Marker: an icon at a point, with a title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final String title;
    private final LatLng position;
    BitmapDescriptor icon;
    /**
     * Stored but never used: this stub's map cannot drag markers, unlike the SDK.
     */
    final boolean draggable;
    final MarkerOptions.MarkerAnimateType animateType;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.title = options.title;
        this.position = options.position;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
        this.draggable = options.draggable;
        this.animateType = options.animateType;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (map != null) {
            map.redraw();
        }
    }
}
