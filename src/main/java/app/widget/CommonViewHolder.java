/*
 * Caches the row's child views by id so each id is searched with findViewById once, and offers
 * typed getters and chaining setters that all go through that cache.
 */
package app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views; //only cache views
    private Context context;

    public CommonViewHolder(Context context, View itemView) {

        super(itemView);
        this.context = context;
        this.views = new SparseArray();
    }

    /**
     * The cast is unchecked: the caller's target type decides, and a mismatch throws
     * ClassCastException there. An id with no match stores null, so it is searched again on the
     * next call.
     */
    private <T extends View> T getView(int viewId) {
        View view = (View) this.views.get(viewId);
        if(view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return (T) view;
    }

    public View findView(int viewId) {
        return getView(viewId);
    }

    //pack type cast
    public TextView getTextView(int viewId) {
        // Each typed getter throws ClassCastException if the view under that id is of another
        // type.
        return (TextView) findView(viewId);
    }

    public Button getButton(int viewId) {
        return (Button) findView(viewId);
    }

    public ImageView getImageView(int viewId) {

        return (ImageView) findView(viewId);
    }

    public ImageButton getImageButton(int viewId) {
        return (ImageButton) findView(viewId);
    }

    public EditText getEditText(int viewId) {
        return (EditText) findView(viewId);
    }

    //------------------------------------------------------------------setter
    public CommonViewHolder setText2(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        // Returning this lets calls be chained, as in holder.setText2(a, s).setBackgroundRes(b,
        // r).
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int colorId) {
        View view = getView(viewId);
        // colorId is used as a resource id, so it may name a drawable as well as a color.
        view.setBackgroundResource(colorId);
        return this;
    }

    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }


}
