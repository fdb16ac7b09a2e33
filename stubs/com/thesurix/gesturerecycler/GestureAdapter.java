// Stand-in for gesture-recycler (com.thesurix.gesturerecycler:gesture-recycler), not served by any registry.
package com.thesurix.gesturerecycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over its own data list: one row per item, each row bound through
 * GestureViewHolder.bind with the item at its position.
 */
public abstract class GestureAdapter<T, K extends GestureViewHolder<T>> extends RecyclerView.Adapter<K> {
    private final List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.bind(data.get(position));
    }

    /** Hook for subclasses: an item was added (true) or removed (false). Does nothing here. */
    public void onNewItemAddorRemoved(boolean isAdd) {
    }

    private OnDataChangeListener<T> dataChangeListener;

    /** The listener told when a drag reorders or a swipe removes an item. */
    public void setDataChangeListener(OnDataChangeListener<T> listener) {
        dataChangeListener = listener;
    }

    public interface OnDataChangeListener<T> {
        void onItemRemoved(T item, int position);

        void onItemReorder(T item, int fromPos, int toPos);
    }
}
