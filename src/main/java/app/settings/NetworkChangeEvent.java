/*
 * Snapshot of network state, holding whether the device is connected and a numeric type, read from
 * the app context by default or given explicitly.
 */
package app.settings;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.util.CommonUtils;

public class NetworkChangeEvent {

    private boolean enabled;

    private int mode;

    public NetworkChangeEvent(){
        enabled = CommonUtils.isNetworkConnected(MyApplication.getInstance());
        mode = CommonUtils.getNetworkType(MyApplication.getInstance());
    }

    public NetworkChangeEvent(boolean enabled, int mode ) {
        this.enabled = enabled;
        this.mode = mode;
    }

    public void setNetworkEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setNetworkType(int mode) {
        this.mode = mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public boolean isActive() {
        // == binds before &, so this means enabled and mode equal to 1; & evaluates both sides.
        return enabled & mode == 1;
    }
}
