/*
 * Host that exposes a refresh layout and a data adapter besides ActionCallback's events.
 */
package app.request;

import app.widget.DataAdapter;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public interface RefreshHost extends ActionCallback {

    SmoothRefreshLayout getRefreshLayout();

    DataAdapter getAdapter();

}
