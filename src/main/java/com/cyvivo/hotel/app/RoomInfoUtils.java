package com.cyvivo.hotel.app;

import android.content.Context;

import com.cyvivo.hotel.data.bean.hotel.RoomInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 房间设施：服务端下发的设施键(如 "wifi")对应的名称和图标
 */
public class RoomInfoUtils {

    private static final Map<String, RoomInfo> ROOM_INFOS = new HashMap<>();

    static {
        ROOM_INFOS.put("wifi", new RoomInfo("无线WiFi", "ic_facility_wifi"));
        ROOM_INFOS.put("tv", new RoomInfo("电视", "ic_facility_tv"));
        ROOM_INFOS.put("aircon", new RoomInfo("空调", "ic_facility_aircon"));
        ROOM_INFOS.put("bath", new RoomInfo("浴缸", "ic_facility_bath"));
        ROOM_INFOS.put("shower", new RoomInfo("淋浴", "ic_facility_shower"));
        ROOM_INFOS.put("breakfast", new RoomInfo("早餐", "ic_facility_breakfast"));
        ROOM_INFOS.put("parking", new RoomInfo("停车场", "ic_facility_parking"));
        ROOM_INFOS.put("projector", new RoomInfo("投影", "ic_facility_projector"));
        ROOM_INFOS.put("computer", new RoomInfo("电脑", "ic_facility_computer"));
        ROOM_INFOS.put("roundbed", new RoomInfo("圆床", "ic_facility_roundbed"));
    }

    /**
     * The facility for a key, or null for a key it does not know.
     */
    public static RoomInfo getRoomInfo(String key) {
        return ROOM_INFOS.get(key);
    }

    /**
     * The mipmap id of an icon name, or 0 when there is none.
     */
    public static int getIconResId(Context context, String iconName) {
        return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
    }
}
