/*
 * Looks up cities matching a free-text query through the city repository and hands only the first
 * match to the view via showData, with a loading message shown while the request runs.
 */
package hotel.presenter;

import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import com.cyvivo.hotel.data.bean.area.City;
import java.util.List;
import net.garrinia.CityRepository;
import presenter.CityPresenter;

public class CitySearchPresenter extends BasePresenter implements CityPresenter {
    CityPresenter callback;
    private CityRepository cityApi = new CityRepository();
    public CitySearchPresenter(DataView view) {
        super(view);
    }

    @Override
    public void searchCity(String query) {
        showMessage("");
        cityApi.fetchCities(query, new LifecycleResultCallback<List<City>>(view) {
            @Override
            public void onSuccess(List<City> cities) {
                hideLoading();
                // A null or empty result just hides loading and shows nothing.
                if (cities != null && !cities.isEmpty()) {
                    view.showData(cities.get(0));
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }
}
