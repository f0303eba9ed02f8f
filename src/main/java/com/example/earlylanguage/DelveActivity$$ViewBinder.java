/*
 * Binds six views of a DelveActivity by resource ID and stores each one in the matching field of
 * the target. castView converts each view to the field's declared type. findRequiredView fails
 * with the quoted field description if an ID is absent from the source. unbind sets the same six
 * fields back to null so the activity stops holding those views.
 */
package com.example.earlylanguage;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DelveActivity$$ViewBinder<T extends DelveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_tittle, "field 'textTittle'");
    target.textTittle = finder.castView(view, R.id.text_tittle, "field 'textTittle'");
    view = finder.findRequiredView(source, R.id.first_fl, "field 'firstFl'");
    target.firstFl = finder.castView(view, R.id.first_fl, "field 'firstFl'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceview'");
    target.surfaceview = finder.castView(view, R.id.surfaceview, "field 'surfaceview'");
    view = finder.findRequiredView(source, R.id.surbg, "field 'surbg'");
    target.surbg = finder.castView(view, R.id.surbg, "field 'surbg'");
  }

  @Override public void unbind(T target) {
    target.textTittle = null;
    target.firstFl = null;
    target.imgBack = null;
    target.frameLayout = null;
    target.surfaceview = null;
    target.surbg = null;
  }
}
