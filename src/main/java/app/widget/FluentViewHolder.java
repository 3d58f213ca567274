/*
 * Wraps a row view with a per-id cache of its children, plus chaining setters that each look a
 * child up through the cache, set one property and return the holder. Text, color, image,
 * visibility, listener and tag setters act on the child with that id. The two loadImage overloads
 * hand a URL or path to Glide.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

public class FluentViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> views;

	public FluentViewHolder(View itemView) {
		super(itemView);
		views = new SparseArray<View>();
	}

	/**
	 * The unchecked cast takes the caller's target type; a mismatch throws ClassCastException at
	 * the call site. A missing id caches null, so it is searched again next time.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public FluentViewHolder setText4(int viewId, CharSequence text) {
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	public FluentViewHolder setText(int viewId, String text) {
		// Delegates to setText4, since a String is a CharSequence.
		return setText4(viewId, text);
	}

	public FluentViewHolder setText3(int viewId, Spannable text) {
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * color is a packed color value, not a resource id.
	 */
	public FluentViewHolder setTextColor2(int viewId, int color) {
		TextView view = findView(viewId);
		view.setTextColor(color);
		return this;
	}

	public FluentViewHolder setImageResource2(int viewId, int drawableId) {
		ImageView view = findView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	public FluentViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
		ImageView view = findView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	/**
	 * @param context    上下文
	 * @param viewId     要加载进的图片控件id
	 * @param imageRes 要加载的图片
	 */
	public FluentViewHolder loadImage( Context context, @IdRes int viewId, String imageRes ) {
		ImageView view = findView(viewId);
        // Glide loads asynchronously, so the image appears after this returns; the context given
        // here is the one Glide ties the request to.
        Glide.with(context).load(imageRes).into(view);

		return this;
	}

	/**
	 *
	 * @param context    上下文
	 * @param imgViewID  ImageView的ID
	 * @param default_img  占位图
	 * @param sImageUrl  加载的网络路径
	 */
	public FluentViewHolder loadImage( Context context, @IdRes int imgViewID, @DrawableRes int default_img, String sImageUrl ){
		ImageView view = findView(imgViewID);
		RequestOptions option = new RequestOptions();
		// The placeholder shows until the load completes.
		option.placeholder(default_img);
		Glide.with(context).load(sImageUrl).apply(option).into(view);

		return this;
	}

	public FluentViewHolder setBackgroundColor2(int viewId, int color) {
		View view = findView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	public FluentViewHolder setBackgroundResource2(int viewId, int backgroundRes) {
		View view = findView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	public FluentViewHolder setVisible(int viewId, boolean visible) {
		View view = findView(viewId);
		// GONE is used, not INVISIBLE, so a hidden view takes no space in the layout.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}



	public FluentViewHolder setOnClickListener3(int viewId, View.OnClickListener listener) {
		findView(viewId).setOnClickListener(listener);
		return this;
	}

	public FluentViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
		findView(viewId).setOnTouchListener(listener);
		return this;
	}

	public FluentViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
		findView(viewId).setOnLongClickListener(listener);
		return this;
	}

	public FluentViewHolder setTag2(int viewId, Object tag) {
		// The tag goes on the child with that id, not on the row view.
		findView(viewId).setTag(tag);
		return this;
	}
}
