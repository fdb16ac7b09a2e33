// Stand-in for gesture-recycler (com.thesurix.gesturerecycler:gesture-recycler), not served by any registry.
package com.thesurix.gesturerecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a GestureAdapter; bind shows the item at the row's position. */
public abstract class GestureViewHolder<T> extends RecyclerView.ViewHolder {
    public GestureViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
