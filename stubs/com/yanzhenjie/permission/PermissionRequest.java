// Stand-in for AndPermission's PermissionRequest. There is no system prompt here: as a prompt's
// answer comes back later, start() reads the platform's grant state on the next turn of the main
// thread and tells onGranted (every permission held) or onDenied (the ones that are not).
// A rationale, if set, sees the denied ones first and decides whether to go on.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {

    private final Context context;
    private final String[] permissions;
    private Action grantedAction;
    private Action deniedAction;
    private Rationale rationale;

    PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest onGranted(Action action) {
        this.grantedAction = action;
        return this;
    }

    public PermissionRequest onDenied(Action action) {
        this.deniedAction = action;
        return this;
    }

    public PermissionRequest rationale(Rationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public void start() {
        final List<String> denied = deniedPermissions();
        if (denied.isEmpty() || rationale == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(deniedPermissions());
                }
            });
            return;
        }
        rationale.showRationale(context, denied, new RequestExecutor() {
            @Override
            public void execute() {
                deliver(deniedPermissions());
            }

            @Override
            public void cancel() {
                if (deniedAction != null) {
                    deniedAction.onAction(denied);
                }
            }
        });
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void deliver(List<String> denied) {
        if (denied.isEmpty()) {
            if (grantedAction != null) {
                grantedAction.onAction(Arrays.asList(permissions));
            }
        } else if (deniedAction != null) {
            deniedAction.onAction(denied);
        }
    }
}
