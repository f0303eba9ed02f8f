/*
 * Callback that reports an item moving from an origin to a target position and says whether a
 * position is fixed.
 */
package com.example.earlylanguage.utils.HandyGridView.scrollrunner;

public interface OnItemMovedListener {
    void onItemMoved(int origin, int target);
    boolean isFixed(int position);
}
