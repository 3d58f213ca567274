/*
 * Extends DataView with callbacks that receive a list of hotel comments and a list of hotel room
 * types.
 */
package app.mvp.hotel;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomTypeList;

import java.util.List;

public interface HotelCommentView<T, V> extends DataView<T> {

    public void showHotelComments(List<HotelComment> comments);

    public void showRoomTypes(List<HotelRoomTypeList> comments);
}
