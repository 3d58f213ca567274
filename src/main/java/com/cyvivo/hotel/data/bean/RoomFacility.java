package com.cyvivo.hotel.data.bean;

/**
 * One room facility as shown in a grid: an icon resource and its label.
 */
public class RoomFacility {
    private final int iconRes;
    private final String name;

    public RoomFacility(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
