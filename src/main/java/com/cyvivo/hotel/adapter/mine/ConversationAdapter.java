package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.cyvivo.hotel.util.ImageLoader;
import transform.AvatarTransformation;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import java.util.Date;
import java.util.HashMap;

/**
 * Lists chat conversations, taking names and avatars from userInfoMap and the last message from
 * the conversation itself.
 */
public class ConversationAdapter extends DataAdapter {

    /**
     * Keyed by lower-case conversation id, to match the lookup in bindConversation.
     */
    private HashMap<String, LoginResponse.UserInfo> userInfoMap;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindConversation((FluentViewHolder) holder, position, (EMConversation) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Until this is set, the name and avatar views are left as the layout or a recycled row had
     * them.
     */
    public void setUserInfoMap(HashMap<String, LoginResponse.UserInfo> userInfoMap) {
        this.userInfoMap = userInfoMap;
    }

    public ConversationAdapter(Context context) {
        super(context);
    }

    public FluentViewHolder createHolder(ViewGroup group, int viewType) {
        return new FluentViewHolder(inflate2(group, R.layout.item_private_letter, false));
    }

    public void bindConversation(FluentViewHolder holder, final int position, EMConversation item) {
        String conversationId = item.conversationId();
        if(userInfoMap != null) {
            // The id is lower-cased before the lookup, so keys stored in any other case are never
            // found.
            LoginResponse.UserInfo userInfo = userInfoMap.get(item.conversationId().toLowerCase());
            if(userInfo != null) {
                holder.setText4(R.id.tv_name, userInfo.nickname);
                ImageLoader.loadUrl(context, userInfo.avatar, R.mipmap.ic_headphoto_default,
                        (ImageView) holder.findView(R.id.img_avatar), new AvatarTransformation());
            } else {
                // Unknown users fall back to the raw conversation id and the default avatar.
                holder.setText4(R.id.tv_name, conversationId);
                ImageLoader.loadResId(context, R.mipmap.ic_headphoto_default, (ImageView)
                        holder.findView(R.id.img_avatar));
            }
        }
        // The badge is hidden at zero rather than showing "0".
        if(item.getUnreadMsgCount() > 0){
            holder.setVisible(R.id.tv_unread_msg_number, true);
            holder.setText4(R.id.tv_unread_msg_number, String.valueOf(item.getUnreadMsgCount()));
        }else{
            holder.setVisible(R.id.tv_unread_msg_number,false);
        }

		// With no messages, tv_message and tv_time are not written here.
		if (item.getAllMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = item.getLastMessage();
			TextView tvLastMsg = holder.findView(R.id.tv_message);
			// The digest is converted to smiley spans, so the text is set with a SPANNABLE buffer.
			tvLastMsg.setText(EaseSmileUtils.getSmiledText(context,
					EaseCommonUtils.getMessageDigest(lastMessage, (context))),
					TextView.BufferType.SPANNABLE);
			holder.setText4(R.id.tv_time, DateUtils.getTimestampString(new Date(lastMessage
					.getMsgTime())));
		}
    }
}
