/*
 * Extends DataView with one callback that receives a list of hotel home banners.
 */
package app.mvp.hotel;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.hotel.HotelHomeBanner;

import java.util.List;

public interface BannerView<T> extends DataView<T> {

    public void showBanners(List<HotelHomeBanner> banners);
}
