// Stand-in for SmoothRefreshLayout's ClassicHeader (me.dkzwm.widget.srl.extra.header): the
// pull-to-refresh row shown above the content.
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.AbsClassicRefreshView;

/**
 * The texts here are fixed strings, while the library's header reads them from string resources.
 */
public class ClassicHeader<T> extends AbsClassicRefreshView<T> {

    public ClassicHeader(Context context) {
        super(context);
        mTitleTextView.setText("下拉刷新");
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    protected String pullText(SmoothRefreshLayout layout) {
        return "下拉刷新";
    }

    @Override
    protected String releaseText() {
        return "释放刷新";
    }

    @Override
    protected String busyText() {
        return "正在刷新...";
    }

    @Override
    protected String completeText(boolean isSuccessful) {
        return isSuccessful ? "刷新完成" : "刷新失败";
    }
}
