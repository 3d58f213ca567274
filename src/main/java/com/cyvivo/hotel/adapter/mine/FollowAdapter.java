/*
 * Binds user rows showing an avatar, a nickname, an introduction and a right button whose label
 * depends on the adapter's mode. In STATE_ATTENTION the label follows each user's follow flag,
 * both on a full bind and on a payload bind. Right-button taps go to the listener set through
 * setOnFollowClickListener, and avatar taps open that user's personal home page. onBindLayout
 * removes one user among the visible rows by id.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;
import com.cyvivo.hotel.module.talrolin.PersonalHomePageActivity;
import com.cyvivo.hotel.widget.ItemClickListener;

import java.util.List;

import com.cyvivo.hotel.util.ImageLoader;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import transform.AvatarTransformation;

/**
 * 用户关注列表
 */
public class FollowAdapter extends DataAdapter<UserFollowDto, FluentViewHolder> {

    /**
     * These three values also index buttonLabels, whose order in initLabels matches 0, 1, 2.
     */
    public static final int STATE_RELIEVE = 0;//已解除
    public static final int STATE_ATTENTION = 1;//关注
    public static final int STATE_CANCEL_ATTENTION = 2;//取消关注

    /**
     * Starts at 0. setMode ignores any value outside 0 to 2, so a constructor given 5 keeps mode 0
     * and shows the relieve label.
     */
    private int mode;
    private String[] buttonLabels;
    private ItemClickListener<UserFollowDto> clickListener;
    /**
     * When false, the right button is hidden. The constructor that takes a data list never sets
     * it, so adapters built that way hide the button.
     */
    private boolean clickable;


    public FollowAdapter(Context context, int mode, boolean clickable) {
        super(context);
        // setMode runs before initLabels, but onCreateViewHolder reads buttonLabels[mode] only
        // later, so mode is always 0 to 2 by then.
        setMode(mode);
        this.clickable = clickable;
        initLabels();
    }

    public FollowAdapter(Context context, int mode) {
        this(context, mode, true);
    }

    public void setOnFollowClickListener(ItemClickListener<UserFollowDto> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Same listener as setOnFollowClickListener: the right button of each row.
     */
    public void setOnItemActionListener(ItemClickListener<UserFollowDto> clickListener) {
        setOnFollowClickListener(clickListener);
    }

    /**
     * Forwards to notifyItemRangeChanged; onBindLayout calls it after a removal.
     */
    public void notifyRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public FollowAdapter(Context context, List<UserFollowDto> data, int mode) {
        super(context, data);
        setMode(mode);
        initLabels();
    }

    /**
     * Reads the three strings from the context; it must run before onCreateViewHolder uses
     * buttonLabels.
     */
    private void initLabels() {
        buttonLabels = new String[]{
                context.getString(R.string.relieve),
                context.getString(R.string.attention),
                context.getString(R.string.cancel_attention)};
    }

    public void setMode(int mode) {
        if (mode < STATE_RELIEVE || mode > STATE_CANCEL_ATTENTION) {
            return;
        }
        this.mode = mode;
    }

    /**
     * The right button gets its mode label once, in onCreateViewHolder. Only STATE_ATTENTION
     * swaps it per row, by follow state.
     */
    public void convert(FluentViewHolder holder, final int position, final UserFollowDto dto) {
        TextView right_btn = (TextView) holder.findView(R.id.tv_right_btn);
        //设置按钮点击事件
        if (clickable) {
            // The listener holds this bind's position and item until the row is rebound.
            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(view, position, dto);
                    }
                }
            });
        } else {
            // Nothing here sets the button back to visible. This holds because clickable stays
            // fixed for the life of the adapter.
            right_btn.setVisibility(View.GONE);
        }

        if (mode == STATE_ATTENTION) {//关注
            // A followed user gets label 2 (cancel attention) and any other user gets label 1
            // (attention).
            if (dto.isFollowFlag()) {
                holder.setText4(R.id.tv_right_btn, buttonLabels[2]);
            } else {
                holder.setText4(R.id.tv_right_btn, buttonLabels[1]);
            }
        }

        //加载用户头像
        ImageLoader.loadUrlWithTransform(context, dto.getAvatar(), R.mipmap.ic_headphoto_default, (ImageView) holder.findView(R.id.iv_headphoto), new AvatarTransformation());
        //点击头像,跳转个人首页
        holder.findView(R.id.iv_headphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomePageActivity.start(context, dto.getUserId());
            }
        });
        holder.setText4(R.id.tv_user_name, dto.getNickname());
        // An empty or null introduction shows the fallback text instead.
        holder.setText4(R.id.tv_desc, TextUtils.isEmpty(dto.getIntroduction()) ? "爱无言~" : dto.getIntroduction());
        // The last row hides its divider, and every other row shows it again, because a holder may
        // come from a former last row.
        if (position == getItemCount() - 1) {
            holder.findView(R.id.vw_line).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.vw_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the base handling, only the button label is refreshed here, so a change in follow
     * state can update the text alone.
     */
    protected void bindPayloads(@NonNull FluentViewHolder holder, int position, UserFollowDto item, List<Object> payloads) {
        super.bindPayloads(holder, position, item, payloads);
        if (mode == STATE_ATTENTION) {//关注
            if (item.isFollowFlag()) {
                holder.setText4(R.id.tv_right_btn, buttonLabels[2]);
            } else {
                holder.setText4(R.id.tv_right_btn, buttonLabels[1]);
            }
        }
    }

    /**
     * The label is set once per holder from the current mode. If setMode is called later, holders
     * that already exist keep the old label unless the mode is STATE_ATTENTION.
     */
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(parent, R.layout.item_user_layout);
        TextView tv_right_btn = ((TextView) view.findViewById(R.id.tv_right_btn));
        tv_right_btn.setText(buttonLabels[mode]);
        return new FluentViewHolder(view);
    }

    /**
     * Ids are compared with ==, over the visible range only. The first match is removed, and the
     * rows after it are notified through notifyRangeChanged.
     */
    public void onBindLayout(UserFollowDto followDto, RecyclerView.LayoutManager layoutManager) {
        super.onBindLayout(followDto, layoutManager);
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        List<UserFollowDto> items = getItems();
        if (items != null) {
            for (int i = firstPosition; i <= lastPosition; i++) {
                if (followDto.getId() == items.get(i).getId()) {
                    removeAt(i);
                    if (i < items.size())
                        notifyRangeChanged(i, items.size() - i);
                    return;
                }
            }
        }
    }
}
