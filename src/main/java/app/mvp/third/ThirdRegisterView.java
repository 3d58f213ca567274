/*
 * Extends DataView with a callback that receives the ThirdRegiest result of a registration.
 */
package app.mvp.third;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.third.ThirdRegiest;

public interface ThirdRegisterView<T> extends DataView<T> {

    public void showRegisterResult(ThirdRegiest userInfo);
}
