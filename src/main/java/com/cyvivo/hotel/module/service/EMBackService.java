/*
 * Sets up a Hyphenate IM account for the logged-in user as a chain of steps driven by one Handler.
 * Creation posts a register message, and registration moves on to login. Login either stops the
 * service or schedules a push-nickname update. Each step runs its blocking work on a new thread
 * and queues its next or repeated step back through the handler. A static connection listener
 * handles disconnects on the handler's thread, and a start intent with OPT_LOGOUT logs out and
 * stops the service. The lower-cased user id is the account name.
 */
package com.cyvivo.hotel.module.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.module.MainActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;

import log.Logger;

public class EMBackService extends Service {

    public EMBackService() {
    }

    /**
     * Value read from KEY_OPT. An intent without the extra reads 0 and causes no action.
     */
    public static final int OPT_LOGOUT = 1;
    public static final String KEY_OPT = "key_opt";
    /**
     * Message codes for handler. Each schedule method posts its code only when no message with
     * that code is already queued.
     */
    private final int MSG_UPDATE_NICKNAME = 10001;
    private final int MSG_REGISTER = 10002;
    private final int MSG_LOGIN = 10003;
    private static final String PASSWORD = "YOUR_IM_PASSWORD";

    /**
     * loggedIn is set only by a successful login, and the disconnect handling checks it before
     * opening MainActivity.
     */
    private boolean loggedIn = false;
    private boolean registered = false;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent skips dispatch but still returns the default start mode.
        if (intent != null) {
            handleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // new Handler() binds to the looper of the thread running onCreate, so every step is
        // dispatched there before it hands its blocking work to a worker thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_UPDATE_NICKNAME:
                        updateNickname(EMBackService.this);
                        break;
                    case MSG_REGISTER:
                        register(EMBackService.this);
                        break;
                    case MSG_LOGIN:
                        login2(EMBackService.this);
                        break;
                }

            }
        };

        // handler must be assigned before these two calls, because scheduleRegister and the
        // listener's disconnect callback both use it.
        registerConnectionListener();

        scheduleRegister();

    }

    private void handleIntent(Intent intent) {
        // Only OPT_LOGOUT is handled. Missing or other values do nothing.
        int opt = intent.getIntExtra(KEY_OPT, 0);
        switch (opt) {
            case OPT_LOGOUT:
                logout2();
                break;
        }
    }

    private void logout2() {
        // The service stops only when logout succeeds. On error it logs the message and keeps
        // running.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                stopSelf();
            }

            @Override
            public void onProgress(int i, String s) {
                Logger.log("ta", s);
            }

            @Override
            public void onError(int i, String s) {
                Logger.log("ta", s);
            }
        });
    }


    /**
     * Starts the service without KEY_OPT. A newly created service runs the register chain from
     * onCreate, and dispatch does nothing.
     */
    public static void start4(Context context) {
        Intent intent = new Intent(context, EMBackService.class);
        context.startService(intent);
    }

    /**
     * If the service is not yet running, onCreate queues a registration before this intent's
     * option is handled.
     */
    public static void start3(Context context, int opt) {
        Intent intent = new Intent(context, EMBackService.class);
        intent.putExtra(KEY_OPT, opt);
        context.startService(intent);
    }

    private void scheduleRegister() {
        // The hasMessages check keeps at most one register message pending, so repeated failures
        // from worker threads do not queue duplicates.
        if (!handler.hasMessages(MSG_REGISTER)) {
            Message registerMessage = handler.obtainMessage();
            registerMessage.what = MSG_REGISTER;
            registerMessage.sendToTarget();
        }
    }

    private void scheduleLogin() {
        if (!handler.hasMessages(MSG_LOGIN)) {
            Message registerMessage = handler.obtainMessage();
            registerMessage.what = MSG_LOGIN;
            registerMessage.sendToTarget();
        }
    }

    private void scheduleUpdateNickname() {
        if (!handler.hasMessages(MSG_UPDATE_NICKNAME)) {
            Message registerMessage = handler.obtainMessage();
            registerMessage.what = MSG_UPDATE_NICKNAME;
            registerMessage.sendToTarget();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Shared by onCreate, the schedule methods, the worker threads and the connection listener. It
     * is null until onCreate assigns it.
     */
    private Handler handler;
    /** One listener per process: each new service replaces the one its predecessor added. */
    private static EMConnectionListener connectionListener;

    /**
     * 监听与服务器的连接
     */
    private void registerConnectionListener() {
        //注册一个监听连接状态的listener
        if (connectionListener != null) {
            // The old listener is removed before the static field is overwritten, because its
            // reference is lost after the assignment.
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
        connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected(final int error) {
                // The disconnect handling is posted to handler, so it runs on the same thread as
                // the other steps.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == 207) {
                            // 帐号已经被移除
                            if (loggedIn) {
                            }
                        } else if (error == 206) {
                            // 显示帐号在其他设备登录
                            if (loggedIn) {
                                // Opens MainActivity in a new task with logout and relogin extras.
                                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                                // Service context.
                                Intent intent = new Intent(EMBackService.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("key_type", "type_logout");
                                intent.putExtra("key_logout", true);
                                intent.putExtra("key_relogin", true);
                                startActivity(intent);
                            }
                        } else {
                            if (NetUtils.hasNetwork(EMBackService.this)) {
                                if (loggedIn) {
                                }
                            } else {
                                if (loggedIn) {
                                }
                            }
                        }
                    }

                });
            }
        };
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    private void register(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no stored user the thread ends and no retry is queued. The chain
                    // resumes only when the service is created again.
                    LoginResponse.UserInfo user = MyApplication.getInstance().getUserInfo();
                    if (user == null) {
                        return;
                    }
                    String userName = user.id.toLowerCase();
                    // createAccount reports failure by throwing HyphenateException. Reaching the
                    // next line means the account was created, so login is queued.
                    EMClient.getInstance().createAccount(userName, PASSWORD);
                    Logger.log("EMBackService", "regiest success");
                    registered = true;
                    scheduleLogin();
                } catch (HyphenateException e) {
                    Logger.log("EMBackService", "regiest---" + e.getDescription());
                    int errorCode = e.getErrorCode();
                    // Error codes 203 and 4 are handled as a finished registration and go on to
                    // login. Any other code queues another registration attempt.
                    if (errorCode == 203
                            || errorCode == 4) {
                        registered = true;
                        scheduleLogin();
                    } else {
                        Logger.log("EMBackService", "regiest fail");
                        scheduleRegister();
                    }
                }
            }
        }).start();
    }

    private void login2(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LoginResponse.UserInfo info = MyApplication.getInstance().getUserInfo();
                if (info == null) {
                    return;
                }
                String userName = info.id.toLowerCase();
                // login returns through its callback, so the callback, not this thread, decides
                // the next step.
                EMClient.getInstance().login(userName, PASSWORD, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Logger.log("EMBackService", "login success");
                        loggedIn = true;
                        // After login, stored conversations are loaded and the push nickname is
                        // set. The service stops only when updatePushNickname returns true.
                        EMClient.getInstance().chatManager().loadAllConversations();
                        if (!EMClient.getInstance().pushManager()
                                .updatePushNickname(info.getNickname())) {
                            Logger.log("EMBackService", "update nickname fail");
                            scheduleUpdateNickname();
                        } else {
                            stopSelf();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // 200: already logged in
                        if (i != 200) {
                            // Any other error queues another login. For code 200 nothing is queued
                            // and the service keeps running.
                            scheduleLogin();
                        }
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            }
        }).start();
    }

    private void updateNickname(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginResponse.UserInfo info = MyApplication.getInstance().getUserInfo();
                if (info == null) {
                    return;
                }
                // On a false result this method posts MSG_UPDATE_NICKNAME directly instead of
                // through scheduleUpdateNickname, so the pending-message check is not applied.
                boolean update = EMClient.getInstance().pushManager().updatePushNickname(info.getNickname());
                if (!update) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_UPDATE_NICKNAME;
                    message.sendToTarget();
                } else {
                    stopSelf();
                    Logger.log("EMBackService", "updatenick:-----success");
                }
            }
        }).start();
    }
}
