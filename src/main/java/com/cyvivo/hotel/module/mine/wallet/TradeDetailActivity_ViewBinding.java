/*
 * Connects TradeDetailActivity to its layout by looking up seven required views and storing them
 * in its fields. There are no listeners; unbind only clears the fields and refuses a second call.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.library.widget.EditItemView;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  private TradeDetailActivity target;

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its view is missing or has the wrong type, naming the field in
    // the message.
    target.mEivTradeSum = Utils.findRequiredViewAsType(source, R.id.eiv_trade_sum, "field 'mEivTradeSum'", EditItemView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvCurStatus = Utils.findRequiredViewAsType(source, R.id.tv_cur_status, "field 'mTvCurStatus'", TextView.class);
    target.mTvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTvTradeTime'", TextView.class);
    target.mTvPayway = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayway'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mLinPayInfo = Utils.findRequiredViewAsType(source, R.id.lin_pay_info, "field 'mLinPayInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's fields are null, and any later access to these views would fail.
    target.mEivTradeSum = null;
    target.mTvPayType = null;
    target.mTvCurStatus = null;
    target.mTvTradeTime = null;
    target.mTvPayway = null;
    target.mTvOrderNum = null;
    target.mLinPayInfo = null;
  }
}
