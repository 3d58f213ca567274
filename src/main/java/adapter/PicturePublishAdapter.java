/*
 * Shows picked pictures in a grid from the item_publish_pics layout, loading each path or URL
 * string with Glide. When built with deletable set, each row shows a delete button that removes
 * the picture both from the shared PhotoPicker selection and from this adapter.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.bumptech.glide.Glide;

import options.LoadOptions;
import photopicker.PhotoPicker;
import transform.ImageTransform;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

public class PicturePublishAdapter extends DataAdapter {
    private GridLayoutManager layoutManager;
    /**
     * Defaults to false, so the one-argument constructor gives a grid without delete buttons.
     */
    private boolean deletable = false;

    public PicturePublishAdapter(Context context) {
        super(context);
    }

    public PicturePublishAdapter(Context context, boolean deletable) {
        super(context);
        this.deletable = deletable;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void convert(final RecyclerView.ViewHolder vh, final int position, Object data) {
        final FluentViewHolder holder = (FluentViewHolder) vh;
        final String picture = (String) data;
        ImageView img = (ImageView) holder.findView(R.id.img_pic);
        Glide.with(context).load(picture)
                .apply(LoadOptions.bitmapTransform(new ImageTransform()))
                .into(img);

        holder.setVisible(R.id.img_del, deletable);
        if (deletable) {
            holder.findView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPicker.getInstance().remove(picture);
                    removeAt(position);
                    // Example: with four pictures, deleting position 1 leaves three, so positions
                    // 1 and 2 are re-bound and their listeners capture the new indices; deleting
                    // position 3 leaves three and needs no refresh.
                    if (position != getItemCount()) {
                        notifyItemRangeChanged(position, getItemCount() - position);
                    }
                }
            });
        }
    }

    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate2(parent, R.layout.item_publish_pics, false);
        return new FluentViewHolder(itemView);
    }


}
