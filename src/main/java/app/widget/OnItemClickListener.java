/*
 * Receives a row click with the row's position and its bound item.
 */
package app.widget;

import android.view.View;

public interface OnItemClickListener<T> {
    public void onItemClick(View view, int position, T item);

}
