package presenter;

import app.base.view.DataView;
import hotel.presenter.CityListPresenter;

/**
 * The city list presenter that the city search screen creates; it loads through
 * hotel.presenter.CityListPresenter.
 */
public class CityListPresenterImpl extends CityListPresenter {
    public CityListPresenterImpl(DataView view) {
        super(view);
    }
}
