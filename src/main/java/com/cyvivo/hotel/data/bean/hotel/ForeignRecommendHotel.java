package com.cyvivo.hotel.data.bean.hotel;

import java.util.List;

/**
 * One overseas recommendation row: a plate (region) and its theme rooms.
 */
public class ForeignRecommendHotel {
    private IntPlateBean intPlate;
    private List<ThemeRoomList> themeRoomLists;

    public IntPlateBean getIntPlate() {
        return intPlate;
    }

    public List<ThemeRoomList> getThemeRoomLists() {
        return themeRoomLists;
    }

    public static class IntPlateBean {
        private String plateName;

        public String getPlateName() {
            return plateName;
        }
    }
}
