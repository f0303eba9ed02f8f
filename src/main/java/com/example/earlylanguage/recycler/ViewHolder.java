/*
 * Holds one recycler row's view and caches each child view it finds by id in a sparse array, so
 * later binds skip findViewById; the setters return the holder so calls can be chained.
 */
package com.example.earlylanguage.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one tree row. It finds the row's views by id once and offers the setters the items
 * bind with.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The cache stores whatever findViewById returned, so an id absent from this row is looked
        // up again on every call; the cast is unchecked, so a wrong view type fails where the
        // caller assigns the result.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(itemView.getContext().getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setBackground(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
        return this;
    }
}
