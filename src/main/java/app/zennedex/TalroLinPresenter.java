package app.zennedex;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import social.TalroLinApi;

public class TalroLinPresenter extends ServiceHolder {
    private TalroLinApi talroLinApi;
    public TalroLinPresenter() {
        // The API proxy is built once per presenter from the inherited service.
        talroLinApi = service.create(TalroLinApi.class);
    }

    /**
     * Runs the page request through the shared service, which reports to callback.
     */
    public <T> void loadPage(int page, int pageSize, ResultCallback callback) {
        service.execute(talroLinApi.getPage(page, pageSize), callback);
    }
}
