/*
 * Declares the hotel and trend requests TrendPresenter serves, each delivering its result to a
 * view rather than returning it.
 */
package app.api;

public interface TrendService {
	void loadHotel(String id);

	void loadHotelDetails(String id);

	void loadHotelRooms(String id);

	void loadHotelPolicies(String id);

	void loadHotelFacilities(String id);

	void loadHotelPhotos(String id);

	void loadHotelByIndex(String id, int index);

	void loadHotelByPage(String id, int index);

	void publishTrend(String id, String content, String images);

	void loadHotelByName(String id, String object);

	void loadHotelsByPage(String cityCode, int pageIndex, int pageSize);

	/**
	 * TrendPresenter names this first argument id and passes it to loadHotelRoomsByPage.
	 */
	void loadHotelRoomsByPage(String cityCode, int pageIndex, int pageSize);

	void loadHotelPoliciesByPage(String cityCode, int pageIndex, int pageSize);

	void fetchMyTrends(String cityCode, int pageIndex, int pageSize);
}
