/*
 * Receives a row long press with the row's position and its bound item.
 */
package app.widget;

import android.view.View;

public interface OnItemLongClickListener<T> {

    public void onItemLongClick(View view, int position, T item);
}
