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
     * Asks for the newest app version through the shared service, which reports to callback.
     */
    public <T> void checkNewVersion(int page, int pageSize, ResultCallback callback) {
        service.execute(talroLinApi.getNewVersion(page, pageSize), callback);
    }
}
