// Stand-in for SmoothRefreshLayout's ClassicFooter (me.dkzwm.widget.srl.extra.footer): the
// load-more row shown below the content.
package me.dkzwm.widget.srl.extra.footer;

import android.content.Context;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.AbsClassicRefreshView;

/**
 * The texts here are fixed strings, while the library's footer reads them from its string
 * resources.
 */
public class ClassicFooter<T> extends AbsClassicRefreshView<T> {

    public ClassicFooter(Context context) {
        super(context);
        mTitleTextView.setText("上拉加载更多");
    }

    @Override
    public int getType() {
        return TYPE_FOOTER;
    }

    @Override
    protected String pullText(SmoothRefreshLayout layout) {
        return layout.isEnabledLoadMoreNoMoreData() ? "没有更多数据了" : "上拉加载更多";
    }

    @Override
    protected String releaseText() {
        return "释放加载";
    }

    @Override
    protected String busyText() {
        return "正在加载...";
    }

    @Override
    protected String completeText(boolean isSuccessful) {
        return isSuccessful ? "加载完成" : "加载失败";
    }
}
