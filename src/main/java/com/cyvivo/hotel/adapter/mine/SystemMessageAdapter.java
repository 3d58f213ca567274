/*
 * Shows system messages, taking the title from the flag and, for hotel bookings, building the
 * description in two steps: hotelInfoFormat is filled first and the result is then inserted into
 * reservationFormat.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.SystemMessage;
import com.cyvivo.hotel.util.DateUtils2;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.Date;

public class SystemMessageAdapter extends DataAdapter {
    private String reservationFormat = "您预订的\n%s\n已经确认成功\n请您带好入住人的身份证件于入住当日12:00后登记入住";
    /**
     * Placeholders in order: hotel name, room name, arrival date, departure date, night count.
     */
    private String hotelInfoFormat = "%s,%s\n%s-%s 共%s晚";

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindSystemMessage((FluentViewHolder) holder, position, (SystemMessage) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    public void bindSystemMessage(FluentViewHolder holder, int position, SystemMessage message) {
        holder.setText4(R.id.tv_user_name, "1".equals(message.getFlag()) ? "酒店预订" : "官方通知");
        // The flag must be numeric or parseInt throws; flags other than 1 and 2 leave tv_desc with
        // whatever text the recycled row last had.
        switch (Integer.parseInt(message.getFlag())) {
            case 1:
                // getNightNum is parsed with Integer.valueOf, so a non-numeric count throws before
                // the description is set.
                String hotelInfo = String.format(hotelInfoFormat,
                        message.getHotelName(), message.getRoomName(),
                        DateUtils2.formatMillis(Long.parseLong(message.getArrivalDate()), "."),
                        DateUtils2.formatMillis(Long.parseLong(message.getDepartureDate()), "."),
                        Integer.valueOf(message.getNightNum()));
                holder.setText4(R.id.tv_desc, String.format(reservationFormat, hotelInfo));
                break;
            case 2:
                holder.setText4(R.id.tv_desc, message.getTitleName());
                break;
        }
        // createTime is epoch milliseconds as text, shown as month-day and 24-hour time, e.g.
        // 03-05 14:30.
        holder.setText4(R.id.tv_time, DateUtils2.formatDate(new Date(
                Long.parseLong(message.getCreateTime())), "MM-dd HH:mm"));
    }

    @NonNull
    public FluentViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflate2(parent, R.layout.item_sys_message, false));
    }
}
