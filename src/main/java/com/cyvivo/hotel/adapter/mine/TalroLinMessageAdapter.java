/*
 * Shows interaction notifications: avatar, nickname, time, and a description line that first holds
 * the raw comment and is then replaced by a sentence chosen from the status and flag. A status of
 * "2" takes precedence over the flag and ends binding early; otherwise the numeric flag selects
 * comment, like, reward or follow wording. Tapping the avatar opens the sender's personal home
 * page.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.TalroLinMessage;
import com.cyvivo.hotel.module.talrolin.PersonalHomePageActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.ImageLoader;
import transform.AvatarTransformation;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

public class TalroLinMessageAdapter extends DataAdapter {

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindTalroLinMessage((FluentViewHolder) holder, position, (TalroLinMessage) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TalroLinMessageAdapter(Context context) {
        super(context);
    }

    public void bindTalroLinMessage(FluentViewHolder holder, int position, final TalroLinMessage message) {
        ImageLoader.loadUrl(context, message.getAvatar(), R.mipmap.ic_headphoto_default,
                (ImageView) (holder.findView(R.id.iv_headphoto)), new AvatarTransformation());
        holder.setText4(R.id.tv_user_name, message.getNickname());
        // This text stays as the description for any flag that the switch below does not match.
        holder.setText4(R.id.tv_desc, message.getComment());
        holder.setText4(R.id.tv_time, DateUtils2.friendlyTime(Long.parseLong(message.getCreateTime())));
        // The listener is replaced on each bind so it captures this row's message, not the message
        // of a row that was recycled.
        holder.findView(R.id.iv_headphoto)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PersonalHomePageActivity.start(context, message.getFromUser());
                    }
                });
        // Returning here also means the flag is never parsed, so a comment reply does not need a
        // numeric flag.
        if("2".equals(message.getStatus())) {
            holder.setText4(R.id.tv_desc,
                    String.format("评论了你的评论 \"%s\"", message.getTitleName()));
            return;
        }

        // A null or non-numeric flag makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(message.getFlag())) {
            case 1:
                holder.setText4(R.id.tv_desc,
                        String.format("评论了你的文章 \"%s\"", message.getTitleName()));
                break;
            case 2:
                holder.setText4(R.id.tv_desc,
                        String.format("评论了你的动态 \"%s\"", message.getTitleName()));
                break;
            case 3:
                holder.setText4(R.id.tv_desc,
                        String.format("给你的文章 \"%s\" 点了赞", message.getTitleName()));
                break;
            case 4:
                holder.setText4(R.id.tv_desc,
                        String.format("给你的动态 \"%s\" 点了赞", message.getTitleName()));
                break;
            case 5:
                // rewardPrice is text parsed as a double and shown with two decimals, e.g. "5"
                // becomes ¥5.00; a non-numeric value throws NumberFormatException.
                String formatPrice = String.format("¥%.2f",
                        Double.valueOf(message.getRewardPrice()));
                holder.setText4(R.id.tv_desc,
                        String.format("给你的文章 \"%s\" 打赏了 %s",
                                message.getTitleName(), formatPrice));
                break;
            case 6:
                // Unlike the other cases, a follow names the sender's nickname instead of the
                // title.
                holder.setText4(R.id.tv_desc, String.format("%s关注了你哦",
                        message.getNickname()));
                break;
            case 7:
                // Flags 7 and 8 produce the same text, with the title name placed before the
                // phrase.
                holder.setText4(R.id.tv_desc,
                        String.format("%s评论了你的评论", message.getTitleName()));
                break;
            case 8:
                holder.setText4(R.id.tv_desc,
                        String.format("%s评论了你的评论", message.getTitleName()));
                break;
        }
    }

    @NonNull
    public FluentViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new FluentViewHolder(inflate2(parent, R.layout.item_talrolin_message, false));
    }
}
