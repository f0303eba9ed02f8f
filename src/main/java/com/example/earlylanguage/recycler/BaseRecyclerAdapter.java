package com.example.earlylanguage.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter whose view type is the row's layout id. It inflates rows into a
 * {@link ViewHolder} and reports row clicks to an {@link OnItemClickListener}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Told of a click on the row at an adapter position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(@NonNull ViewHolder viewHolder, int position);
    }

    private OnItemClickListener<T> onItemClickListener;

    public abstract T getData(int position);

    /**
     * The layout of the row at this position.
     */
    public abstract int getLayoutId(int position);

    public abstract void onBindViewHolder(ViewHolder holder, T data, int position);

    /**
     * Runs before the listener hears of a click, so a subclass can let the row react first.
     */
    protected void onItemClick(ViewHolder holder, int position) {
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClick(holder, position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolder(holder, getData(position), position);
    }
}
