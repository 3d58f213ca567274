// Stand-in for SmoothRefreshLayout's RefreshingListenerAdapter (me.dkzwm.widget.srl): an empty
// OnRefreshListener whose callers override only what they need.
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {

    @Override
    public void onRefreshBegin(boolean isRefresh) {
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
    }
}
