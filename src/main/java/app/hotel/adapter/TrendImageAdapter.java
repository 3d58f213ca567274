package app.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.util.DensityUtils;
import com.cyvivo.hotel.util.ImageLoader;

import java.util.List;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

/**
 * Grid of a trend's pictures. An empty url is a blank cell that only pads the row. Unless showAll
 * is set, at most nine pictures (three rows of three) are shown. With showCover the first picture
 * takes the whole first row of the grid given to setLayoutManager.
 */
public class TrendImageAdapter extends DataAdapter<String, FluentViewHolder> {

    private static final int MAX_SHOWN = 9;

    private boolean showAll;
    private boolean showCover;
    // 紧凑模式: 图片间距更小
    private boolean compact;
    private GridLayoutManager layoutManager;

    public TrendImageAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * The grid this adapter fills. With showCover its first cell spans all columns.
     */
    public void setLayoutManager(final GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return showCover && position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    public void setGridLayoutManager(GridLayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    /**
     * All urls, including any beyond the shown nine.
     */
    public List<String> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return items.size();
        }
        return Math.min(items.size(), MAX_SHOWN);
    }

    @Override
    public void convert(FluentViewHolder holder, int position, String url) {
        ImageView imageView = holder.findView(R.id.iv_trend_image);
        if (TextUtils.isEmpty(url)) {
            // 补位的空白格
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
        } else {
            ImageLoader.loadUrl(context, url, R.mipmap.hotel_loading_imgae, imageView);
        }
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate2(parent, R.layout.item_trend_image, false);
        int gap = DensityUtils.dpToPx(context, compact ? 1.5F : 3.0F);
        view.setPadding(gap, gap, gap, gap);
        return new FluentViewHolder(view);
    }
}
