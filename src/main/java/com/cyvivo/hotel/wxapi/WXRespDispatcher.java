/*
 * Process-wide fan-out point for WeChat SDK responses. Listeners register on the single instance,
 * and dispatchResp hands each response to them in registration order.
 */
package com.cyvivo.hotel.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class WXRespDispatcher {
  public static WXRespDispatcher getInstance() {
      return SingletonHolder.INSTANCE;
  }

  public static interface ResultListener {
    void onResp(BaseResp resp);
  }

  private List<ResultListener> listeners = new ArrayList<ResultListener>();

  /**
   * Holder idiom: the instance is created when this nested class is first loaded, on the first
   * getInstance() call, and JVM class initialization makes that happen once.
   */
  private static class SingletonHolder {
    private static final WXRespDispatcher INSTANCE = new WXRespDispatcher();
  }

  public void addListener(ResultListener listener) {
    // Duplicates are judged by equals(), so registering the same listener twice still delivers
    // each response to it once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(ResultListener listener) {
    listeners.remove(listener);
  }

  public void dispatchResp(BaseResp resp) {
    for (ResultListener listener : listeners) {
      listener.onResp(resp);
    }
  }
}
