package com.cyvivo.hotel.data.bean.update;

/**
 * The newest app version as the server reports it. enforce: 1 forces the update, 2 means no
 * update to offer, any other value offers an optional update.
 */
public class Update {
    private int enforce;
    private String updateDescription;
    private String downloadUrl;

    public int getEnforce() {
        return enforce;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
