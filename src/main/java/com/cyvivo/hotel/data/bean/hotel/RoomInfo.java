package com.cyvivo.hotel.data.bean.hotel;

/**
 * A known room facility: its display name and the name of its icon resource.
 */
public class RoomInfo {
    private final String name;
    private final String icon;

    public RoomInfo(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
