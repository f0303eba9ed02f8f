package com.example.earlylanguage.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A wrap-content popup holding the given view; a tap outside closes it.
 */
public class PopupWindowFactory {
    private final Context context;
    private final PopupWindow popupWindow;

    public PopupWindowFactory(Context context, View view) {
        this.context = context;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the popup in the window of parent. A parent that is not in a window yet (such as a
     * view of the popup itself) is replaced by the screen's root view.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (parent.getWindowToken() == null && context instanceof Activity) {
            parent = ((Activity) context).getWindow().getDecorView();
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
