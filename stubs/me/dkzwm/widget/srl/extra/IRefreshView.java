// Stand-in for SmoothRefreshLayout's IRefreshView (me.dkzwm.widget.srl.extra): what the layout
// tells its header and footer views as a pull goes through its states.
package me.dkzwm.widget.srl.extra;

import android.view.View;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public interface IRefreshView {
    int TYPE_HEADER = 0;
    int TYPE_FOOTER = 1;

    int getType();

    View getView();

    /** Back at rest, nothing shown. */
    void onReset(SmoothRefreshLayout layout);

    /** Being pulled; canRelease is true once letting go would start the action. */
    void onRefreshPrepare(SmoothRefreshLayout layout, boolean canRelease);

    void onRefreshBegin(SmoothRefreshLayout layout);

    void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful);
}
