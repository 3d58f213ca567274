package sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter side of StickyHeaderDecoration: rows with the same header id share one header, drawn
 * above the first row of the group and pinned to the top while the group scrolls.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Rows with equal ids belong to one group.
     */
    long getHeaderId(int position);

    /**
     * Adapters name the two header methods onCreateHeaderViewHolder/onBindHeaderViewHolder or
     * createHeaderViewHolder/bindHeaderViewHolder; the decoration calls the on... names, which hand
     * on to the others, so either pair may be implemented.
     */
    default T onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    default void onBindHeaderViewHolder(T holder, int position) {
        bindHeaderViewHolder(holder, position);
    }

    default T createHeaderViewHolder(ViewGroup parent) {
        throw new UnsupportedOperationException("no header view holder");
    }

    default void bindHeaderViewHolder(T holder, int position) {
    }
}
