/*
 * Wraps another RecyclerView adapter and lays out one combined list: header views first, then the
 * wrapped adapter's rows, then (when the wrapped list is empty and the switch is on) one
 * empty-view slot, then footer views. getItemCount, getItemViewType and onCreateViewHolder share
 * one position and type scheme. Fixed rows get small negative types by slot index, while inner
 * types are shifted up by Integer.MAX_VALUE / 2, so onCreateViewHolder can tell which list a type
 * came from and undo the shift. An observer registered on the wrapped adapter turns its change
 * events into events on combined positions and handles the empty slot appearing or going away. A
 * wrapped adapter must be set, through the constructor or setWrappedAdapter, before any counting
 * or binding runs.
 */
package com.cyvivo.hotel.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import log.Logger;

import java.util.ArrayList;

/**
 * Wrapping original adapter and add custom header footer and content empty view (or called load failure view)
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "HeaderAndFooterRecyclerViewAdapter";

    /**
     * Source of the middle rows; its notifications reach this adapter only through dataObserver,
     * which setWrappedAdapter registers.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    /**
     * While true, the stored empty view is dropped through clearEmptyView the first time the
     * wrapped adapter reports rows, so a later empty state inflates the default layout instead;
     * onItemRangeMoved sets it back to true when the inner list reads empty.
     */
    private boolean emptyViewPending = true;    //为true时有数据后移除EmptyView，默认true

    /**
     * Fixed rows take types counting up from this base by slot index (header i is -100 + i, with
     * the empty slot and footers following), far below the inner types, which are shifted up by
     * Integer.MAX_VALUE / 2.
     */
    private static final int TYPE_HEADER_BASE = -100;  //严禁修改
    private static final int TYPE_EMPTY_BASE = TYPE_HEADER_BASE + 1;//严禁修改
    private static final int TYPE_FOOTER_BASE = TYPE_EMPTY_BASE + 1;//严禁修改

    /**
     * Headers and footers stay counted either way; this flag decides whether an empty inner list
     * gets the empty slot, and when false the observer falls back to full refreshes.
     */
    private boolean headersAndFootersEnabled = true;
    /**
     * Size given only to the default empty view inflated in onCreateViewHolder; a view passed to
     * addEmptyView keeps its own layout params.
     */
    private int emptyWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int emptyHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int emptyGravity = Gravity.CENTER;

    /**
     * Kept in display order; a header's index here is both its position and its offset from
     * TYPE_HEADER_BASE.
     */
    private ArrayList<View> headerViews = new ArrayList();
    private ArrayList<View> footerViews = new ArrayList();
    /**
     * Holds at most one view: addEmptyView and onCreateViewHolder add only when it is empty, and
     * only index 0 is ever shown.
     */
    private ArrayList<View> emptyViews = new ArrayList();
    private String emptyHint;

    /**
     * Each range event is shifted by the header count plus the empty-slot count, both read after
     * the wrapped adapter has changed; for example, with 2 headers, inner rows inserted at 0 are
     * reported at 2.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            if (!headersAndFootersEnabled) {
                notifyDataSetChanged();
                return;
            }
            // Every path ends in a full refresh; when the inner list has rows while
            // emptyViewPending is set, the stored empty view is also dropped once and the flag
            // cleared.
            if (wrappedAdapter.getItemCount() > 0) {
                if (emptyViewPending) {
                    clearEmptyView();
                    emptyViewPending = false;
                } else {
                    notifyDataSetChanged();
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            Logger.log(TAG, "changed positionStart" + positionStart + " to " + itemCount);
            notifyItemRangeChanged(positionStart + getHeaderCount() + getEmptyViewCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            Logger.log(TAG, "insert positionStart" + positionStart + " to " + itemCount);
            notifyItemRangeInserted(positionStart + getHeaderCount() + getEmptyViewCount(), itemCount);
            // When emptyViewPending is set, the first rows to arrive drop the stored empty view
            // with a full refresh instead of the single removal below.
            if (!headersAndFootersEnabled) {
                notifyDataSetChanged();
            } else if (wrappedAdapter.getItemCount() > 0) {
                if (emptyViewPending) {
                    clearEmptyView();
                    emptyViewPending = false;
                } else if (wrappedAdapter.getItemCount() == itemCount) {
                    // The inner list was empty, so the empty slot after the inserted rows is gone.
                    notifyItemRemoved(getHeaderCount() + itemCount);
                }
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            // A null payload goes to the base class, whose default forwards to the two-argument
            // overload above, which applies the position shift.
            if (payload == null) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
            } else {
                notifyItemRangeChanged(positionStart + getHeaderCount() + getEmptyViewCount(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            Logger.log(TAG, "remove positionStart" + positionStart + " to " + itemCount);
            notifyItemRangeRemoved(positionStart + getHeaderCount() + getEmptyViewCount(), itemCount);
            // If the inner list is now empty, the full refresh below lets the empty slot appear,
            // since its insertion is not reported on its own.
            if (!headersAndFootersEnabled) return;
            if (wrappedAdapter.getItemCount() > 0) {
                if (emptyViewPending) {
                    clearEmptyView();
                    emptyViewPending = false;
                }
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            Logger.log(TAG, "remove " + toPosition + " to " + itemCount);
            int headerCount = getHeaderCount();
            // Both ends of the move are shifted by the same offset.
            notifyItemMoved(fromPosition + headerCount + getEmptyViewCount(), toPosition + headerCount + getEmptyViewCount());
            if (!headersAndFootersEnabled) return;
            if (wrappedAdapter.getItemCount() > 0) {
                if (emptyViewPending) {
                    notifyDataSetChanged();
                    emptyViewPending = false;
                }
            } else {
                // An empty inner list re-arms emptyViewPending, so the next rows drop the stored
                // empty view.
                emptyViewPending = true;
            }
        }
    };

    /**
     * Leaves wrappedAdapter null; setWrappedAdapter must run before the RecyclerView counts items,
     * since getItemCount and getEmptyViewCount read it.
     */
    public HeaderAndFooterRecyclerViewAdapter() {
    }

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        setWrappedAdapter(adapter);
    }


    public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (adapter != null) {
            if (!(adapter instanceof RecyclerView.Adapter))
                throw new RuntimeException("your adapter must be a RecyclerView.Adapter");
        }
        // The old adapter's rows are reported removed at the header offset and its observer is
        // detached before the swap, so only the new adapter's events get translated.
        if (wrappedAdapter != null) {
            notifyItemRangeRemoved(getHeaderCount(), wrappedAdapter.getItemCount());
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.wrappedAdapter = adapter;
        this.wrappedAdapter.registerAdapterDataObserver(dataObserver);
        // The new rows are reported as inserted after the headers; the empty slot and footers are
        // not re-reported.
        notifyItemRangeInserted(getHeaderCount(), this.wrappedAdapter.getItemCount());
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * New headers go last among the headers; a full refresh is used because every later position
     * shifts.
     */
    public void addHeaderView(View header) {
        if (header == null) {
            throw new RuntimeException("header is null");
        }
        headerViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footer == null) {
            throw new RuntimeException("footer is null");
        }
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    /**
     * Ignored while a view is already stored, so the first view given wins; setEmptyView replaces
     * instead.
     */
    public void addEmptyView(View empty) {
        if (empty == null) {
            throw new RuntimeException("empty is null");
        }
        if (emptyViews.size() == 0) {
            emptyViews.add(empty);
            notifyDataSetChanged();
        }
    }

    /**
     * Read only when the default empty layout is inflated, so it has no effect while that view is
     * cached in emptyViews.
     */
    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }

    public void setEmptyViewPending(boolean emptyViewPending) {
        this.emptyViewPending = emptyViewPending;
    }

    public boolean isHeadersAndFootersEnabled() {
        return headersAndFootersEnabled;
    }

    public void setHeadersAndFootersEnabled(boolean headersAndFootersEnabled) {
        this.headersAndFootersEnabled = headersAndFootersEnabled;
    }

    /**
     * Applies only to a default empty view inflated after this call.
     */
    public void setEmptyLayout(int emptyWidth, int emptyHeight, int emptyGravity) {
        this.emptyHeight = emptyHeight;
        this.emptyWidth = emptyWidth;
        this.emptyGravity = emptyGravity;
    }

    /**
     * Restores width to MATCH_PARENT but height to WRAP_CONTENT, unlike the MATCH_PARENT the field
     * starts with; gravity is left as set.
     */
    public void resetEmptyLayout() {
        this.emptyHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.emptyWidth = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    public View getFooterView() {
        return (getFooterCount() > 0 ? footerViews.get(0) : null);
    }

    public View getHeaderView() {
        return (getHeaderCount() > 0 ? headerViews.get(0) : null);
    }

    /**
     * Null while the empty slot is not shown, even when a view is stored.
     */
    public View getEmptyView() {
        return (getEmptyViewCount() > 0 && emptyViews.size() > 0 ? emptyViews.get(0) : null);
    }

    /**
     * Refreshes even if the view was not among the headers.
     */
    public void removeHeaderView(View headerView) {
        headerViews.remove(headerView);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footerView) {
        footerViews.remove(footerView);
        notifyDataSetChanged();
    }

    public void removeEmptyView(View emptyView) {
        emptyViews.remove(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Drops only the stored view; the slot itself stays while the inner list is empty, and
     * onCreateViewHolder inflates the default layout for it next time.
     */
    public void clearEmptyView() {
        if (emptyViews.size() > 0) {
            emptyViews.remove(0);
            this.notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * The same switch as setHeadersAndFootersEnabled.
     */
    public void setFooterEnabled(boolean enabled) {
        setHeadersAndFootersEnabled(enabled);
    }

    /**
     * The same switch as setHeadersAndFootersEnabled.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        setHeadersAndFootersEnabled(enabled);
    }

    public void clearFooters() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the empty view, unlike addEmptyView, which keeps the first one.
     */
    public void setEmptyView(View empty) {
        emptyViews.clear();
        addEmptyView(empty);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return getWrappedAdapter();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * Returns 1 only when the switch is on and the wrapped list has no rows; that single slot sits
     * right after the headers.
     */
    public int getEmptyViewCount() {
        return (headersAndFootersEnabled && wrappedAdapter.getItemCount() == 0) ? 1 : 0;
    }

    /**
     * Only position 0 counts, so with several headers the rest answer false.
     */
    public boolean isHeaderPosition(int position) {
        return (getHeaderCount() > 0 && position == 0);
    }

    /**
     * Only the last position counts, so with several footers only the final one answers true.
     */
    public boolean isFooterPosition(int position) {
        int itemCount = this.getItemCount();
        return (getFooterCount() > 0 && position == (itemCount - 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type ranges are tested in order: headers below -100 + headerCount, the empty slot at
        // exactly that value, footers just above it, and anything else is an inner type. Example:
        // 2 headers, 3 inner rows and 1 footer give the footer type -98, which fails the header
        // and empty tests and maps to footer index -98 + 100 - 2 - 0 = 0.
        int headerCount = getHeaderCount();
        int footerCount = getFooterCount();
        int innerCount = wrappedAdapter.getItemCount();
        int emptyViewCount = (headersAndFootersEnabled && innerCount == 0) ? 1 : 0;
        if (viewType < TYPE_HEADER_BASE + headerCount) {
            Logger.log(TAG, "bind head" + viewType);
            return new HeaderAndFooterRecyclerViewAdapter.FixedViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
        } else if (viewType == (TYPE_HEADER_BASE + headerCount) && viewType < (Integer.MAX_VALUE / 2) && emptyViewCount > 0) {
            //empty view
            Logger.log(TAG, "bind empty" + viewType);
            if (emptyViews.size() > 0) {
                return new FixedViewHolder(emptyViews.get(0));
            } else {
                // Inflating with the parent but not attaching gives the root RecyclerView layout
                // params, which are then sized from emptyWidth and emptyHeight.
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty, parent, false);
                TextView tvHint = (TextView) root.findViewById(R.id.tv_hint);
                if (!TextUtils.isEmpty(emptyHint)) {
                    tvHint.setText(emptyHint);
                }
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
                layoutParams.height = emptyHeight;
                layoutParams.width = emptyWidth;
                root.setLayoutParams(layoutParams);
                // Cached so later empty slots reuse this view until clearEmptyView or
                // removeEmptyView drops it.
                if (emptyViews.size() == 0) {
                    emptyViews.add(root);
                }
                return new FixedViewHolder(root);
            }
        } else if (footerCount > 0 && (viewType < TYPE_HEADER_BASE + headerCount + emptyViewCount + footerCount)
                && (viewType >= TYPE_HEADER_BASE + headerCount)
                && viewType < (Integer.MAX_VALUE / 2)) {
            Logger.log(TAG, "bind foot" + viewType);
            return new HeaderAndFooterRecyclerViewAdapter.FixedViewHolder(
                    footerViews.get(viewType - TYPE_HEADER_BASE - headerCount - emptyViewCount));
        } else {
            Logger.log(TAG, "bind inner" + viewType);
            // Undoes the shift added in getItemViewType before asking the wrapped adapter.
            return wrappedAdapter.onCreateViewHolder(parent, viewType - Integer.MAX_VALUE / 2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int headerCount = getHeaderCount();

        // Fixed rows need no binding; they are only made to span all columns in a staggered grid.
        if (position >= headerCount && position < headerCount + wrappedAdapter.getItemCount()) {
            // Passes the inner index; for example, position 5 with 2 headers binds inner row 3.
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        int innerCount = wrappedAdapter.getItemCount();
        // For example, 1 header, 1 footer and an empty inner list with the switch on give 1 + 1 +
        // 0 + 1 = 3.
        return getHeaderCount() + getFooterCount() + innerCount + getEmptyViewCount();
    }


    @Override
    public int getItemViewType(int position) {

        final int innerCount = wrappedAdapter.getItemCount();
        final int headerCount = getHeaderCount();
        final int footerCount = getFooterCount();

        if (position < headerCount) {
            Logger.log(TAG, "return head" + position);
            return TYPE_HEADER_BASE + position;
        } else if (headerCount <= position && position < headerCount + innerCount) {
            Logger.log(TAG, "return inner" + position);
            int viewType = wrappedAdapter.getItemViewType(position - headerCount);
            // Inner types are shifted by Integer.MAX_VALUE / 2 to keep them far from the negative
            // fixed types; a type at or above that shift is refused.
            if (viewType >= (Integer.MAX_VALUE / 2))
                throw new IllegalArgumentException("your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
            return viewType + Integer.MAX_VALUE / 2;
        } else if (position >= (headerCount + innerCount)
                && position < (headerCount + innerCount + footerCount)
                && isHeadersAndFootersEnabled()) {
            // Both remaining branches give -100 + position - innerCount: with 1 header and an
            // empty inner list, position 1 yields -99, the empty type, and position 2 yields -98,
            // which onCreateViewHolder maps to footer index 0 after subtracting the header and the
            // empty slot.
            Logger.log(TAG, "return empty" + position);
            return TYPE_HEADER_BASE + position - innerCount;
        } else {
            Logger.log(TAG, "return foot" + position);
            return TYPE_HEADER_BASE + position - innerCount;
        }

    }


    /**
     * Holds an already built header, footer or empty view as it is.
     */
    public static class FixedViewHolder extends RecyclerView.ViewHolder {

        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
