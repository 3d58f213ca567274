/*
 * Shows hotel comments as rows. Each row has a username, a publish line, the text, an optional
 * grid of comment images and a divider. convert casts each item to HotelComment and hands it to
 * bindComment. The publish line picks one of two format strings, depending on whether the comment
 * names a room. Images go into a nested four-column RecyclerView whose TrendImageAdapter opens
 * ImagePreviewActivity on a tap.
 */
package app.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.util.DateUtils2;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HotelCommentAdapter extends DataAdapter {
    /**
     * The first %s takes the formatted comment time and the second takes the room name.
     * publishFormat has only the time slot.
     */
    private String roomPublishFormat = "%s发表 | 入住\"%s\"";
    private String publishFormat = "%s发表";

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Object item) {
        bindComment((FluentViewHolder) holder, position, (HotelComment) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    public HotelCommentAdapter(Context context) {
        super(context);
    }

    public void bindComment(FluentViewHolder holder, int position, HotelComment item) {
        // getAiaiHotelRoomComment() must be non-null, because every field below is read from it.
        HotelComment.AiaiHotelRoomCommentBean aiaiHotelRoomComment = item.getAiaiHotelRoomComment();
        // 名字
        holder.setText4(R.id.tv_username, aiaiHotelRoomComment.getUserName());
        // A null or empty room name selects publishFormat; any other name selects
        // roomPublishFormat. In both cases commentTime is parsed as a long of milliseconds, so a
        // null or non-numeric string makes Long.parseLong throw NumberFormatException.
        if (TextUtils.isEmpty(aiaiHotelRoomComment.getRoomName())) {
            holder.setText4(R.id.tv_publish_time, String.format(publishFormat,
                                                                   DateUtils2.formatMillis(Long
                                                                                                   .parseLong(aiaiHotelRoomComment
                                                                                                                      .getCommentTime()), "/")));
        } else {
            holder.setText4(R.id.tv_publish_time, String.format(roomPublishFormat,
                                                                   DateUtils2.formatMillis(Long
                                                                                                   .parseLong(aiaiHotelRoomComment
                                                                                                                      .getCommentTime()), "/"), aiaiHotelRoomComment
                                    .getRoomName()));
        }
        holder.setText4(R.id.tv_content, aiaiHotelRoomComment.getContent());

        List<HotelComment.AiaiHotelRoomCommentImagesBean> aiaiHotelRoomCommentImages = item.getAiaiHotelRoomCommentImages();
        RecyclerView recyclerView = holder.findView(R.id.rv_item_comment_pic);
        // With at least one image the grid is shown; otherwise it is hidden with GONE so a
        // recycled row doesn't show the previous comment's pictures.
        if (aiaiHotelRoomCommentImages != null && aiaiHotelRoomCommentImages.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A new four-column manager is made on each bind. The same instance is given to both
            // the RecyclerView and trendAdapter.
            final GridLayoutManager manager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(manager);
            // The URLs are copied in the same order as the image beans, so a grid position maps
            // directly to an index in imageUrls.
            final List<String> imageUrls = new ArrayList<>();
            for (HotelComment.AiaiHotelRoomCommentImagesBean item1 : aiaiHotelRoomCommentImages) {
                imageUrls.add(item1.getImgUrl());
            }
            TrendImageAdapter trendAdapter = new TrendImageAdapter(context, imageUrls);
            trendAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int position, String data) {
                    // Here position is the tapped image's index, not the comment row. The preview
                    // opens on that image within the full URL list.
                    ImagePreviewActivity.start(context, imageUrls, position, false);
                }
            });
            trendAdapter.setLayoutManager(manager);
            recyclerView.setAdapter(trendAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Every row but the last shows its divider. For three comments, rows 0 and 1 show it and
        // row 2 hides it with INVISIBLE, which keeps its space.
        if (position != getItemCount() - 1) {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        }
    }

    public FluentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(parent, R.layout.item_hotel_comment);
        return new FluentViewHolder(view);
    }
}
