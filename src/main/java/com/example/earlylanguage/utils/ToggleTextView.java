/*
 * A TextView that switches between the drawables named by its "enable" and "unenable" layout
 * attributes, with coloured text when enabled and white text when disabled, and disables itself
 * when clicked. The constructor loads both drawables, listens to its own clicks and applies the
 * enabled look. setEnabled records the state and repaints through handleCheckChanged.
 */
package com.example.earlylanguage.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.earlylanguage.R;

public class ToggleTextView extends TextView implements View.OnClickListener {

    private Drawable mStateEnable, mStateUnenable;
    private String ns = null;
    private int mIndex = 0;
    private Context context;
    private boolean mIsEnable = true;

    public ToggleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null namespace reads the un-prefixed "enable" and "unenable" attributes.
        mStateEnable = getResources().getDrawable(attrs.getAttributeResourceValue(ns, "enable", -1));
        mStateUnenable = getResources().getDrawable(attrs.getAttributeResourceValue(ns, "unenable", -1));
        this.context = context;
        setOnClickListener(this);
        handleCheckChanged();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mIsEnable = enabled;
        handleCheckChanged();
    }

    private void handleCheckChanged() {
        setBackgroundDrawable(mIsEnable ? mStateEnable : mStateUnenable);
        setTextColor(mIsEnable ? Color.rgb(0x80, 0x00, 0x80) :Color.rgb(0xff,0xff,0xff));
        setTextSize(14);
        requestLayout();
        invalidate();
    }

    @Override
    public void onClick(View arg0) {
            setEnabled(false);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mIsEnable) {
                // A touch-down while enabled shows a pressed look; the click that follows calls
                // setEnabled(false), which replaces it with the disabled look.
                this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_normal));
                setTextColor(Color.rgb(0xff, 0xff, 0xff));
                setTextSize(18);
            }
        }
        return super.onTouchEvent(event);
    }


}
