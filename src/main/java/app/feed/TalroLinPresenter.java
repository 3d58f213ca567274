package app.feed;

import app.base.BasePresenter;
import app.talrolin.TalroLinListView;

/**
 * Presenter of one TalroLin list page; it reports to the list view it is made for.
 */
public class TalroLinPresenter extends BasePresenter {

    public TalroLinPresenter(TalroLinListView view) {
        super(view);
    }
}
