/*
 * Lists topics in rows from the item_topic layout, showing each topic name wrapped in hash marks.
 * Because getItemViewType returns the position, every row gets its own freshly inflated holder.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.TopicBean;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.List;

public class TopicAdapter extends DataAdapter {

    public TopicAdapter(Context context) {
        super(context);
    }

    /**
     * Items passed here must be TopicBean, since convert casts each one.
     */
    public TopicAdapter(Context context, List<TopicBean> items) {
        super(context, items);
    }

    @Override
    public void convert(final RecyclerView.ViewHolder vh, final int position, Object object) {
        final FluentViewHolder holder = (FluentViewHolder) vh;
        final TopicBean bean = (TopicBean) object;

        // A topic named "spa" shows as "#spa#"; a null name gives "#null#" through string
        // concatenation.
        holder.setText4(R.id.tv_topic, "#" + bean.getTopicName() + "#");
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FluentViewHolder viewHolder;

        View view = inflate2(parent, R.layout.item_topic, false);
        viewHolder = new FluentViewHolder(view);
        return viewHolder;
    }

    //重写getItemViewType
    @Override
    public int getItemViewType(int position) {

        // Each position becomes its own view type, so holders are never reused between positions
        // and onCreateViewHolder runs for every row.
        return position;
    }


}
