/*
 * Binds order rows in a RecyclerView and runs a one-second countdown for orders whose status text
 * is the first entry of the status array. The constructor loads the status strings. Each bind maps
 * an order's status to its text and then to an index in that array, and the index picks the
 * visible buttons, their click listeners and whether the status label offers deletion.
 * startCountdown runs CountdownTask on a background thread, which rewrites countDownTime and
 * status on the shared Order objects and posts the changed orders to updateHandler. updateHandler
 * then calls notifyItemChanged with a payload, so bindOrderPayload refreshes only the status and
 * buttons. addAll, clear and replaceAll keep the task's pending list in step with the adapter's
 * items.
 */
package app.order.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.data.bean.order.Order;
import com.cyvivo.hotel.module.hotel.HotelDetailActivity;
import com.cyvivo.hotel.module.hotel.RoomDetailActivity;
import com.cyvivo.hotel.module.order.OrderCommentActivity;
import com.cyvivo.hotel.module.order.OrderCommentDetailActivity;
import com.cyvivo.hotel.module.order.OrderDetailActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.widget.ContaceUsDialog;
import com.cyvivo.hotel.widget.PooledClickHolder;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class OrderListAdapter extends DataAdapter {

    /**
     * Status texts from the resource array; a text's position is the status index used by
     * bindStatusButtons, so the array order must match switch cases 0 to 12.
     */
    private String[] strings;
    /**
     * Holds the status texts at indexes 10 and 9; an order whose text matches either gets the
     * delete icon and listener on its status label. The array needs at least 11 entries for the
     * constructor to get past this line.
     */
    private List<String> statusLCanDelete;
    /**
     * Reverse lookup from status text to index; with duplicate texts the later index wins, whereas
     * the loop in statusIndex returns the first match.
     */
    private HashMap<String,Integer> hpOrder;
    private Drawable drawableDelete;

    private PooledClickHolder viewCache;

    /**
     * One dialog shared by every contact-service button; stopCountdown dismisses it if it is
     * showing.
     */
    private ContaceUsDialog contactDialog;

    /**
     * Null when the single-argument constructor is used, in which case a confirmed delete does
     * nothing.
     */
    private OrderActionListener actionListener;

    /**
     * Task and thread are set together by startCountdown, and cleared together by stopCountdown or
     * by the task's own end-of-work post; isCountingDown reads both.
     */
    private CountdownTask countdownTask;
    private Thread countdownThread;

    private Order currentOrder;

    /**
     * Host callbacks; onOrderDelete is invoked from the positive button of the delete
     * confirmation.
     */
    public interface OrderActionListener {
        void onOrderDelete(Order order);
        void onOrderRefresh(Order order);
        void onOrderStatusChanged(Order order, int status);
    }

    public OrderListAdapter(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public OrderListAdapter(Context context, OrderActionListener actionListener) {
        super(context);

        strings = context.getResources().getStringArray(R.array.array_order_status_str);
        statusLCanDelete = Arrays.asList(strings[10], strings[9]);

        hpOrder = new HashMap<>();
        for (int i = 0; i < strings.length; i++) {
            hpOrder.put(strings[i], i);
        }
        drawableDelete = context.getResources().getDrawable(R.mipmap.ic_delete);
        this.viewCache = new PooledClickHolder<>();
        //联系客服
        contactDialog = new ContaceUsDialog(context);
        this.actionListener = actionListener;
    }


    /**
     * On the first call, creates the task from the current items and then starts the thread,
     * unless the task has already finished. The task reads items only when it is constructed;
     * later changes reach it through addAll, clear and replaceAll.
     */
    public void startCountdown() {
        if (countdownThread == null) {
            countdownTask = new CountdownTask(items);
            countdownThread = new Thread(countdownTask);
        }
        if (countdownTask != null && !countdownTask.finished) {
            countdownThread.start();
        }
    }

    /**
     * Setting finished makes the loop exit after its current sleep. Dropping both references lets
     * a later startCountdown build a fresh task and thread. removeCallbacks only drops queued
     * posts of these two runnables; update messages already queued still reach handleMessage.
     */
    public void stopCountdown() {
        if (countdownThread != null && countdownTask != null) {
            countdownTask.finished = true;
            updateHandler.removeCallbacks(countdownThread);
            updateHandler.removeCallbacks(countdownTask);
            countdownTask = null;
            countdownThread = null;
        }

        if (contactDialog != null && contactDialog.isShowing()) {
            contactDialog.dismiss();
        }
    }

    /**
     * True only while a thread exists and its task has not set finished.
     */
    public boolean isCountingDown() {
        if (countdownThread == null || countdownTask.finished) {
            return false;
        }
        return true;
    }

    @Override
    public void addAll(List it) {
        // Mirrors new items into a running task, so newly added first-status orders start
        // counting; does nothing when no task exists.
        super.addAll(it);
        if (countdownTask != null)
            countdownTask.addOrders(it);
    }

    @Override
    public void clear() {
        super.clear();
        if (countdownTask != null)
            countdownTask.clearOrders();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void replaceAll(List it) {
        super.replaceAll(it);
        if (countdownTask != null) {
            // Clears and then re-adds, so the task tracks exactly the first-status orders of the
            // new list.
            countdownTask.clearOrders();
            countdownTask.addOrders(it);
        }
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object it) {
        bindOrder((FluentViewHolder) holder, position, (Order) it);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Every bind that carries payloads goes through bindOrderPayload, including the
        // countdown's "update" notifications.
        bindOrderPayload((FluentViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderHolder(parent, viewType);
    }

    public FluentViewHolder createOrderHolder(ViewGroup parent, int viewType) {
        View view = inflate2(parent, R.layout.item_order, false);
        return new FluentViewHolder(view);
    }

    /**
     * Full bind: texts, image, delete state, then buttons. bindStatusButtons runs last so its
     * fixed status text for case 8 is not overwritten by the earlier setText4.
     */
    public void bindOrder(FluentViewHolder holder, int position, Order order) {
        // hotel info
        holder.setText4(R.id.tv_hotel_name, order.hotelName);

        TextView textStatus = (TextView) holder.findView(R.id.tv_order_status);
        String str = StringUtils.getOrderStatusText(order.status);
        holder.setText4(R.id.tv_order_status, str);

        bindDeleteAction(order, str, textStatus);

        ImageView imv = (ImageView) holder.findView(R.id.iv_room_img);
        ImageLoader.loadUrl(context, order.roomImage, R.mipmap.hotel_loading_imgae, imv);
        // room info
        holder.setText4(R.id.tv_room_name, order.roomName);
        holder.setText4(R.id.tv_check_in_time, order.getCheckInDate());
        holder.setText4(R.id.tv_stay_time, context.getString(R.string.stay_time_format, order.nightNum));
        // Prefixes the raw price with the yen/yuan sign.
        holder.setText4(R.id.tv_price, "\u00a5" + order.price);

        bindStatusButtons(holder, position, order, str);

    }

    /**
     * Empty payloads fall back to the two-argument onBindViewHolder for a full bind. Any non-empty
     * payload, such as the countdown's "update", rebinds only the status text, buttons and delete
     * state, so the room image is not reloaded on every tick.
     */
    public void bindOrderPayload(@NonNull FluentViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);

        } else {
            // The countdown thread mutates this same Order object, so its new countDownTime and
            // status appear here.
            Order order = (Order) getItem(position);
            String str = StringUtils.getOrderStatusText(order.status);
            holder.setText4(R.id.tv_order_status, str);
            bindStatusButtons(holder, position, order, str);

            TextView textStatus = (TextView) holder.findView(R.id.tv_order_status);
            bindDeleteAction(order, str, textStatus);
        }
    }

    /**
     * Views are recycled, so gravity, the prize icon, selection and tags are reset before the
     * switch applies what each status needs. Every case sets visibility and listeners on both
     * buttons, so nothing leaks from a previous row.
     */
    private void bindStatusButtons(FluentViewHolder holder, int position, Order order, String str) {
        int i = statusIndex(str);

        TextView btnLife = (TextView) holder.findView(R.id.tv_order_status_left);
        TextView btnRight = (TextView) holder.findView(R.id.tv_order_status_right);
        ImageView iv_prize = (ImageView) holder.findView(R.id.iv_label_prize);

        // Case 0 removes the left button's background while a countdown is shown; this restores it
        // when the view is later bound to a row with another status.
        if (btnLife.getBackground() == null) {
            btnLife.setBackgroundResource(R.drawable.hotel_detail_comment_type_bg);
        }
        btnLife.setGravity(Gravity.CENTER);
        iv_prize.setVisibility(View.GONE);
        btnRight.setSelected(false);
        btnLife.setSelected(false);

        // The listeners read the order back from the tag, so the tag is set before any listener
        // can fire.
        btnLife.setTag(order);
        btnRight.setTag(order);

        // order button
        switch (i) {
            // Status 0: the right button opens order detail. The left button becomes a
            // non-clickable countdown label, shown only after CountdownTask has filled
            // countDownTime.
            case 0: {

                btnRight.setVisibility(View.VISIBLE);
                btnRight.setSelected(true);
                btnRight.setText(R.string.pay_rightnow);
                btnRight.setOnClickListener(detailListener);

                btnLife.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                btnLife.setOnClickListener(null);
                if (!TextUtils.isEmpty(order.countDownTime)) {
                    btnLife.setText("倒计时:" + order.countDownTime);
                    btnLife.setVisibility(View.VISIBLE);
                    btnLife.setSelected(true);
                    btnLife.setBackground(null);
                } else {
                    btnLife.setText("");
                    btnLife.setVisibility(View.GONE);
                }
            }
            break;
            // Statuses 1, 2, 4, 5, 6 and 11 share one layout: only the contact-service button is
            // shown.
            case 1: {
                btnRight.setOnClickListener(null);
                btnRight.setVisibility(View.GONE);
                btnLife.setVisibility(View.VISIBLE);
                btnLife.setText(R.string.contact_customer_service);
                btnLife.setOnClickListener(contactListener);
            }
            break;
            case 2: {
                btnRight.setOnClickListener(null);
                btnRight.setVisibility(View.GONE);
                btnLife.setVisibility(View.VISIBLE);
                btnLife.setText(R.string.contact_customer_service);
                btnLife.setOnClickListener(contactListener);
            }
            break;
            // Statuses 3, 7 and 8, and any index without a case, show no buttons.
            case 3: {
                btnLife.setOnClickListener(null);
                btnRight.setOnClickListener(null);
                btnLife.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
            }
            break;
            case 4: {
                btnRight.setOnClickListener(null);
                btnRight.setVisibility(View.GONE);
                btnLife.setVisibility(View.VISIBLE);
                btnLife.setText(R.string.contact_customer_service);
                btnLife.setOnClickListener(contactListener);
            }
            break;
            case 5: {
                btnRight.setOnClickListener(null);
                btnRight.setVisibility(View.GONE);
                btnLife.setVisibility(View.VISIBLE);
                btnLife.setText(R.string.contact_customer_service);
                btnLife.setOnClickListener(contactListener);
            }
            break;
            case 6: {
                btnRight.setOnClickListener(null);
                btnRight.setVisibility(View.GONE);
                btnLife.setVisibility(View.VISIBLE);
                btnLife.setText(R.string.contact_customer_service);
                btnLife.setOnClickListener(contactListener);
            }
            break;
            case 7: {
                btnLife.setOnClickListener(null);
                btnRight.setOnClickListener(null);
                btnLife.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
            }
            break;
            // Also replaces the label with a fixed text; bindDeleteAction still works on the
            // original status text.
            case 8: { // 待入住
                holder.setText4(R.id.tv_order_status, "待入住");
                btnLife.setOnClickListener(null);
                btnRight.setOnClickListener(null);
                btnLife.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
            }
            break;
            // Statuses 9 and 12: depending on hasComment, the left button opens either the
            // existing comment or the comment form with the prize badge. The right button rebooks
            // at the same hotel.
            case 9: {
                btnLife.setVisibility(View.VISIBLE);
                //看评价
                if (order.hasComment) {
                    btnLife.setText(R.string.look_evaluate);
                    iv_prize.setVisibility(View.GONE);
                    btnLife.setOnClickListener(commentDetailListener);
                } else {
                    btnLife.setText(R.string.to_evaluate);
                    btnLife.setOnClickListener(commentListener);
                    iv_prize.setVisibility(View.VISIBLE);
                }
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(R.string.book_again);
                btnRight.setSelected(true);
                btnRight.setOnClickListener(rebookListener);
            }
            break;

            // Status 10: the left button opens room detail for the same room.
            case 10: {
                btnLife.setVisibility(View.VISIBLE);
                btnLife.setText(R.string.book_refresh);
                btnLife.setOnClickListener(refreshListener);
                btnRight.setVisibility(View.GONE);
                btnRight.setOnClickListener(null);
            }
            break;

            case 11: {
                btnLife.setVisibility(View.VISIBLE);
                btnLife.setText(R.string.contact_customer_service);
                btnLife.setOnClickListener(contactListener);
                btnRight.setOnClickListener(null);
                btnRight.setVisibility(View.GONE);
            }
            break;
            case 12: {
                btnLife.setVisibility(View.VISIBLE);
                if (order.hasComment) {
                    btnLife.setText(R.string.look_evaluate);
                    iv_prize.setVisibility(View.GONE);
                    btnLife.setOnClickListener(commentDetailListener);
                } else {
                    btnLife.setText(R.string.to_evaluate);
                    btnLife.setOnClickListener(commentListener);
                    iv_prize.setVisibility(View.VISIBLE);
                }
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(R.string.book_again);
                btnRight.setSelected(true);
                btnRight.setOnClickListener(rebookListener);
            }
            break;
            default:
                btnLife.setOnClickListener(null);
                btnRight.setOnClickListener(null);
                btnLife.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Orders in either delete status get a trailing delete icon, gray text and a click handler on
     * the label. All other orders have these cleared and yellow text, which is needed because
     * label views are recycled.
     */
    private void bindDeleteAction(Order order, String statusText, TextView textStatus) {
        if (statusLCanDelete.contains(statusText)) {
            textStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDelete, null);
            textStatus.setTextColor(context.getResources().getColor(R.color.light_gray_2));
            textStatus.setTag(order);
            textStatus.setOnClickListener(deleteListener);
        } else {
            textStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textStatus.setTag(null);
            textStatus.setOnClickListener(null);
            textStatus.setTextColor(context.getResources().getColor(R.color.yellow));
        }
    }

    /**
     * The linear scan returns the first index whose text equals str; the map lookup after it is
     * reached only for texts that are not in the array.
     */
    private int statusIndex(String str) {
        for (int i = 0; i < strings.length; i++) {
            if (str.equals(strings[i])) {
                return i;
            }
        }
        return hpOrder.get(str);
    }

    /**
     * The listeners are shared by all rows and depend on the tag set in bindStatusButtons or
     * bindDeleteAction.
     */
    View.OnClickListener detailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Order order = (Order) v.getTag();
            OrderDetailActivity.start2(context, order.orderId);
        }
    };

    View.OnClickListener contactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rebuilds the dialog when the field is null.
            if (contactDialog == null) {
                contactDialog = new ContaceUsDialog(context);
            }
            contactDialog.setCancelable(true);
            contactDialog.show();
        }
    };

    View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Order order = (Order) v.getTag();
            OrderCommentActivity.startWithOrderId(context, order.orderId);
        }
    };

    View.OnClickListener commentDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Order order = (Order) v.getTag();
            OrderCommentDetailActivity.startWithOrderId(context, order.orderId);
        }
    };

    View.OnClickListener rebookListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Order order = (Order) v.getTag();
            if (order != null) {
                HotelDetailActivity.start(context, String.valueOf(order.hotelId));
            }
        }
    };

    View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Order order = (Order) v.getTag();
            if (order != null) {
                ThemeRoomList themeRoomList = new ThemeRoomList();
                themeRoomList.roomTypeId = order.roomId;
                // Order.hotelId is parsed to an int here; a non-numeric value throws
                // NumberFormatException out of onClick.
                themeRoomList.hotelId = Integer.parseInt(order.hotelId);
                themeRoomList.name = order.roomName;
                RoomDetailActivity.start(context, themeRoomList);
            }
        }
    };

    /**
     * Asks for confirmation first; only the positive button forwards the order to actionListener.
     * The adapter itself does not remove the row.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final Order order = (Order) view.getTag();
            if (order != null) {
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确定删除该订单吗")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (actionListener != null) {
                                    actionListener.onOrderDelete(order);
                                }
                            }
                        })
                        .create()
                        .show();
            }
        }
    };

    // refreshes the rows of orders whose countdown was updated
    private Handler updateHandler = new Handler() {
        // The Handler is built with the no-argument constructor, so it runs on the looper of the
        // thread that constructed the adapter. For each order in the snapshot, it notifies every
        // row with the same orderId using the "update" payload. The cost per tick is snapshot size
        // times item count; for example, 3 pending orders over 40 rows means 120 id comparisons
        // each second.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the task's copy of its pending list, so it can be iterated here while the
            // task edits its own list.
            List<Order> items = (List<Order>) msg.obj;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    Order order = items.get(i);
                    for (int j = 0; j < OrderListAdapter.this.items.size(); j++) {
                        if (OrderListAdapter.this.items != null && j >= 0 && j < OrderListAdapter.this.items.size()) {
                            if (((Order) OrderListAdapter.this.items.get(j)).orderId.equals(order.orderId)) {
                                notifyItemChanged(j, "update");
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * True when the order's status text equals the first status string. This decides which orders
     * the countdown tracks; deletability of rows is decided by statusLCanDelete.
     */
    private boolean isDeletable(Order order) {
        return StringUtils.getOrderStatusText(order.status).equals(strings[0]);
    }

    /**
     * Ticks once per second over first-status orders, updates them in place and hands a snapshot
     * to updateHandler. Stops itself once nothing is pending.
     */
    class CountdownTask implements Runnable {

        /**
         * Set by stopCountdown or by the loop itself, and checked once per iteration, so a stop
         * takes effect only after the current sleep.
         */
        public boolean finished;
        /**
         * Synchronized because the UI thread adds and clears entries while the loop copies and
         * removes them.
         */
        public List<Order> pendingOrders = Collections.synchronizedList(new ArrayList<Order>());

        public CountdownTask(List<Order> items) {
            for (Order order : (List<Order>) items) {
                if (isDeletable(order)) {
                    pendingOrders.add(order);
                }
            }
        }

        public void addOrders(List<Order> orders) {
            for (Order order : orders) {
                if (isDeletable(order)) {
                    pendingOrders.add(order);
                }
            }
        }

        public void clearOrders() {
            pendingOrders.clear();
        }

        @Override
        public void run() {
            while (!finished) {
                try {
                    Thread.sleep(1000);

                    // An empty list ends the task, including a task built with no first-status
                    // orders. Cleanup of the fields is posted rather than done here, so the fields
                    // change only on the handler's thread.
                    if (pendingOrders.size() == 0) {
                        finished = true;
                        updateHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only the task that ended clears the fields, on the main thread.
                                if (countdownTask == CountdownTask.this) {
                                    updateHandler.removeCallbacks(countdownThread);
                                    updateHandler.removeCallbacks(countdownTask);
                                    countdownThread = null;
                                    countdownTask = null;
                                }
                            }
                        });
                        break;
                    }
                    // Works on a copy, so entries can be removed from pendingOrders during the
                    // loop and the copy can travel as the message.
                    List<Order> orders = new ArrayList<>();
                    orders.addAll(pendingOrders);
                    for (int i = 0; i < orders.size(); i++) {
                        Order order = orders.get(i);

                        // Expired orders get the status code "A10" and leave the pending list.
                        // They stay in this tick's snapshot, so their rows rebind once more with
                        // the new status.
                        if (order.endTime <= System.currentTimeMillis()) {//已过期
                            order.status = "A10";
                            pendingOrders.remove(order);
                        } else {
                            long now = System.currentTimeMillis();
                            // A clock earlier than the order's createTime sets a fixed warning
                            // text instead of a countdown.
                            if (now < order.createTime) {
                                order.countDownTime = "系统时间有误,请重新设置";
                            } else {
                                // Passes the remaining milliseconds to the formatter; for example,
                                // an endTime 90,000 ms after now passes 90000, with ":" as the
                                // separator.
                                order.countDownTime = DateUtils2.formatMinuteSecond(order.endTime - now, ":");
                            }
                        }
                    }

                    // Sent every tick, even when no order's text changed.
                    Message message = updateHandler.obtainMessage();
                    message.obj = orders;
                    message.sendToTarget();
                } catch (Exception e) {

                }
            }
        }
    }

}
