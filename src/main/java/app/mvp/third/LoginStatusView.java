/*
 * Extends DataView with callbacks for login state, including a mobile, and for logout.
 */
package app.mvp.third;

import app.base.view.DataView;

public interface LoginStatusView<T> extends DataView<T> {

    public void onLoginStatus(boolean loggedIn, String mobile);

    public void onLogout();
}
