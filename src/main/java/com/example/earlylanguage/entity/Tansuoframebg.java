/*
 * Pairs a Bitmap with integer left and top positions through plain accessors. Unlike the other
 * entity classes it is not Serializable, and setBitmap keeps the reference it is given.
 */
package com.example.earlylanguage.entity;

import android.graphics.Bitmap;

public class Tansuoframebg {
    private int frameleft;
    private int frametop;
    private Bitmap bitmap;

    public int getFrameleft() {
        return frameleft;
    }

    public void setFrameleft(int frameleft) {
        this.frameleft = frameleft;
    }

    public int getFrametop() {
        return frametop;
    }

    public void setFrametop(int frametop) {
        this.frametop = frametop;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
