package com.example.earlylanguage.utils.HandyGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.example.earlylanguage.utils.HandyGridView.scrollrunner.OnItemMovedListener;

/**
 * A GridView whose items can be dragged to another place while it is in edit mode. The adapter
 * implements OnItemMovedListener: a drop calls its onItemMoved(from, to) (unless either place is
 * fixed) and the grid redraws. Taps and clicks inside the items still work in edit mode; a drag
 * starts once the finger has moved past the touch slop.
 */
public class HandyGridView extends GridView {
    private final int touchSlop;
    private boolean editMode;
    private int from = INVALID_POSITION;
    private View dragged;
    private float downX, downY;

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return watch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            if (!watch(ev)) {
                return super.onTouchEvent(ev);
            }
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragged.setTranslationX(ev.getX() - downX);
                dragged.setTranslationY(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                dragged.setTranslationX(0);
                dragged.setTranslationY(0);
                dragged = null;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from && !mover().isFixed(to)) {
                    mover().onItemMoved(from, to);
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                }
                from = INVALID_POSITION;
                break;
            default:
                break;
        }
        return true;
    }

    /** Notes where a touch starts in edit mode; true once it has moved far enough to drag that item. */
    private boolean watch(MotionEvent ev) {
        if (!editMode || mover() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            from = pointToPosition((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragged == null && from != INVALID_POSITION
                && !mover().isFixed(from) && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            dragged = getChildAt(from - getFirstVisiblePosition());
            return true;
        }
        return false;
    }

    private OnItemMovedListener mover() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof OnItemMovedListener ? (OnItemMovedListener) adapter : null;
    }
}
