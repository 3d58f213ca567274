package hotel.presenter;

/**
 * The city list of one region, served from the stored copy when there is one.
 */
public interface CityListContract {

    void loadCityList(boolean isForeign);
}
