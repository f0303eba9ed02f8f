/*
 * An ImageView that ignores touches landing on transparent pixels of its background bitmap.
 * onMeasure sizes the view from the background bitmap and the measure spec, storing the result in
 * mwidth and mheight. On the first ACTION_DOWN, onTouchEvent builds and caches a copy of the
 * bitmap scaled to that measured size, then checks the pixel under the finger and passes the event
 * on only if it is non-transparent. The background must be a BitmapDrawable, and measuring must
 * have run before the first touch so the scale is valid.
 */
package com.example.earlylanguage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * <p>
 * Description: 自定义ImageView，取消透明区域的点击事件，采用点击坐标所属像素的ARGB是否全为0来判断
 */

public class PolygonImageview extends ImageView {
    /**
     * Scaled copy of the background, built once on the first ACTION_DOWN and reused for every
     * later hit test.
     */
    Bitmap newBitmap;
    private Bitmap bitmap;
    /**
     * -1 means the scaled copy has not been built yet. Afterwards these keep the source size, so a
     * new background is never re-scaled.
     */
    private int width = -1;
    private int height = -1;
    /**
     * Measured size from onMeasure, used as the target size when scaling.
     */
    private int mwidth, mheight;

    public PolygonImageview(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public PolygonImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolygonImageview(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means the view gets none of the following events of that
        // gesture.
        boolean flag = false;// 当前点击确定坐标下是否属于透明区域，true为不属于透明区域
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (width == -1 || height == -1) {

                    //获取该图片
                    Drawable drawable = getBackground().getCurrent();
                    //将该drawable对象转成bitmap对象
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                    //获取宽高后的缩放比例
                    float scaleWidht = ((float) mwidth) / width;
                    float scaleHeight = ((float) mheight) / height;
                    //转换newBitmap设置缩放
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidht, scaleHeight);
                    newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);
                }
                //判断边界
                int bitmapWidth = newBitmap.getWidth();
                int bitmapHeight = newBitmap.getHeight();
                // Touches outside the scaled copy are rejected and flag stays false.
                if (x < 0 || y < 0 || x >= bitmapWidth || y >= bitmapHeight)
                    break;
                //获取该坐标点像素的ARBG是否为0来判断当前是否为透明区域
                int pixelAlpha = newBitmap.getPixel(x, y);
                if (pixelAlpha != Color.TRANSPARENT) {
                    flag = true;
                }

                // Only accepted touches reach the ImageView handling, which drives the pressed
                // state and click listeners.
                if (flag) {
                    flag = super.onTouchEvent(event);
                }

                break;
            default:
                // Moves, ups and cancels go straight to the superclass; they arrive only when the
                // DOWN was accepted.
                flag = super.onTouchEvent(event);
                break;
        }
        return flag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // 获取宽高
        mwidth = getMeasuredSize(widthMeasureSpec, true);
        mheight = getMeasuredSize(heightMeasureSpec, false);
        setMeasuredDimension(mwidth, mheight);
    }


    /**
     * EXACTLY uses the spec size. UNSPECIFIED uses the bitmap size plus padding with no cap.
     * AT_MOST uses the same size capped at the spec size. The background must be a
     * BitmapDrawable here as well.
     */
    private int getMeasuredSize(int length, boolean isWidth) {
        //获取该图片
        Drawable drawable = getBackground().getCurrent();
        //获取该bitmap对象
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        // 获取宽高的模式
        int speMode = MeasureSpec.getMode(length);
        int speSize = MeasureSpec.getSize(length);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        int size;
        // AT_MOST example: spec 300, bitmap width 400 and padding 20 give min(420, 300) = 300.
        if (speMode == MeasureSpec.EXACTLY) {
            size = speSize;
        } else {
            if (isWidth) {
                size = padding + bitmap.getWidth();
            } else {
                size = padding + bitmap.getHeight();
            }
            // AT_MOST模式时不超过给定的大小
            if (speMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, speSize);
            }
        }
        return size;
    }
}
