package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** For tests: the titles of the markers the map stand-in holds, as a person would read them off the map. */
public final class MapMarkers {

    private MapMarkers() {
    }

    public static List<String> titles(MapView view) {
        List<String> titles = new ArrayList<>();
        for (Overlay overlay : view.getMap().overlays) {
            if (overlay instanceof Marker) titles.add(((Marker) overlay).getTitle());
        }
        return titles;
    }
}
