/*
 * Callback pair that reports when the item view at a position is captured and when it is released.
 */
package com.example.earlylanguage.utils.HandyGridView.listenner;

import android.view.View;

public interface OnItemCapturedListener {

    void onItemCaptured(View view, int position);
    void onItemReleased(View view, int position);

}
