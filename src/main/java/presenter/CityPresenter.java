package presenter;

/**
 * Looks a city up by its name or a search text.
 */
public interface CityPresenter {
    void searchCity(String query);
}
