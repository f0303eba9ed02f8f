/*
 * Interface for a host that accepts and cancels posted runnables, receives each move step's
 * offsets and new coordinates, is told when the run is done, and supplies a Context.
 */
package com.example.earlylanguage.utils.HandyGridView.scrollrunner;

import android.content.Context;

public interface ICarrier {

    boolean post(Runnable runnable);

    boolean removeCallbacks(Runnable runnable);

    void onMove(int scrollByHorizontal, int scrollByVertical, int newX, int newY);

    void onDone();

    Context getContext();

}
