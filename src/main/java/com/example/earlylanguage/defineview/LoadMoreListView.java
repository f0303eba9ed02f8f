package com.example.earlylanguage.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for the next page when the last row comes into view. No
 * further request is made while mIsLoading is true; setLoadCompleted() clears it.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    /** True while a page is being loaded, or while the owner wants no paging at all. */
    public boolean mIsLoading;
    private OnLoadMoreListener mListener;

    /** Told when the list has been scrolled to its end. */
    public interface OnLoadMoreListener {
        void onloadMore();
    }

    public LoadMoreListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /** The page has arrived (or there is none): the next scroll to the end may load again. */
    public void setLoadCompleted() {
        mIsLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (!mIsLoading && mListener != null) {
            mIsLoading = true;
            mListener.onloadMore();
        }
    }
}
