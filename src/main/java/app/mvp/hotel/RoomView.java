/*
 * Extends DataView for room lists: it delivers rooms or room comments, or signals an empty result
 * or the end of the rooms.
 */
package app.mvp.hotel;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomPS;

import java.util.List;

public interface RoomView<T, V, Z> extends DataView<T> {

    public void showRooms(List<HotelRoomPS> rooms);

    public void showRoomComments(List<HotelComment> rooms);

    public void onRoomsEmpty();

    public void onRoomsEnd();
}
