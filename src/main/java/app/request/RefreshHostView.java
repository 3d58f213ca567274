/*
 * Same members as RefreshHost; RefreshObserver checks for this type before filling the adapter.
 */
package app.request;

import app.widget.DataAdapter;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public interface RefreshHostView extends ActionCallback {

    SmoothRefreshLayout getRefreshLayout();

    DataAdapter getAdapter();

}
