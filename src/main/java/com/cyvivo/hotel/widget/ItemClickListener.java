package com.cyvivo.hotel.widget;

import android.view.View;

/**
 * Click on a view inside a list row: the view that was clicked, the row's position and its item.
 * Adapters that wire several views to one listener let the callee tell them apart by view id.
 */
public interface ItemClickListener<T> {

    public void onItemClick(View view, int position, T item);
}
