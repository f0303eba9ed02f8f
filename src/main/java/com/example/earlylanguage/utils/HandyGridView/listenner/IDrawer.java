/*
 * Interface for drawing onto a canvas at a given x and y offset.
 */
package com.example.earlylanguage.utils.HandyGridView.listenner;

import android.graphics.Canvas;

public interface IDrawer {

    void onDraw(Canvas canvas, int dx, int dy);

}
