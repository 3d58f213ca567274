/*
 * Declares the hotel search screen's requests: hotel search, theme tags, and city lookup by name.
 */
package hotel.presenter;

import com.cyvivo.hotel.data.bean.hotel.HotelQueryCondition;

public interface HotelSearchContract {

    void searchHotels(HotelQueryCondition condition);

    void loadThemes();

    void selectCity(String keyword);
}
