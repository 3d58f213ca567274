package list;

import sticky.StickyHeaderAdapter;
import sticky.StickyHeaderDecoration;

/**
 * Month headers for the wallet record list: the record adapter groups rows by month through
 * StickyHeaderAdapter, and this decoration draws those headers, pinned at the top. The list calls
 * onDataChanged when its data is replaced so the headers (which show month totals) are rebuilt.
 */
public class RecordLoadMoreListener extends StickyHeaderDecoration {

    public RecordLoadMoreListener(StickyHeaderAdapter adapter) {
        super(adapter);
    }

    public void onDataChanged() {
        invalidate();
    }
}
