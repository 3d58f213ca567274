/*
 * Binds each row of an integer-model list without reading the model: every row shows the same two
 * fixed tags in a tag cloud, each tag given its own colour.
 */
package com.cyvivo.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.cyvivo.hotel.R;

import app.widget.BaseListAdapter;
import app.widget.CommonViewHolder;

import java.util.Arrays;
import java.util.List;

import me.next.tagview.TagCloudView;

public class DestineRoomAdapter extends BaseListAdapter<Integer> {

    public DestineRoomAdapter(Context context, List<Integer> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_destine_room_list;
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Integer model) {
        TagCloudView tagCloudView = (TagCloudView) holder.findView(R.id.tag_cloud_view);
        List<String> tagList = Arrays.asList("激情", "浪漫");
        // setTags must run first, since it creates the child views; the two colour lines then
        // assume children 0 and 1 exist as TextViews, one for each tag in the list.
        tagCloudView.setTags(tagList);
        ((TextView) tagCloudView.getChildAt(0)).setTextColor(Color.parseColor("#902edb"));
        ((TextView) tagCloudView.getChildAt(1)).setTextColor(Color.parseColor("#f3096c"));
    }

    /**
     * Each position reports a distinct view type, while getItemLayoutId ignores the type, so every
     * type uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
