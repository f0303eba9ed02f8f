/*
 * Wires GtResultActivity's views and click handling for ButterKnife. bind looks up each required
 * view in source by id and casts it into the matching field of target. It also gives the three
 * image buttons debounced click listeners that all forward to target.onViewClicked. unbind nulls
 * the same twelve fields so the activity no longer holds the views.
 */
package com.example.earlylanguage.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.earlylanguage.R;

public class GtResultActivity$$ViewBinder<T extends GtResultActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, so a layout missing any of these
     * ids fails at bind time. The quoted description names the field in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.username, "field 'txtUsername'");
        target.txtUsername = finder.castView(view, R.id.username, "field 'txtUsername'");
        view = finder.findRequiredView(source, R.id.time, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.time, "field 'txtTime'");
        view = finder.findRequiredView(source, R.id.trainsproject, "field 'txtTrainsproject'");
        target.txtTrainsproject = finder.castView(view, R.id.trainsproject, "field 'txtTrainsproject'");
        view = finder.findRequiredView(source, R.id.timelimit, "field 'txtTimelimit'");
        target.txtTimelimit = finder.castView(view, R.id.timelimit, "field 'txtTimelimit'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        // The description names both the field and the method because this view also gets a click
        // listener. The same view reference is reused for setOnClickListener below.
        view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.img_upload, "field 'imgUpload' and method 'onViewClicked'");
        target.imgUpload = finder.castView(view, R.id.img_upload, "field 'imgUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // The total_average_time id is bound to txtTotalSelectTime and total_accuracy to
        // txtTotalErrorTime, matching the @Bind annotations on the activity fields rather than the
        // id names.
        view = finder.findRequiredView(source, R.id.total_average_time, "field 'txtTotalSelectTime'");
        target.txtTotalSelectTime = finder.castView(view, R.id.total_average_time, "field 'txtTotalSelectTime'");
        view = finder.findRequiredView(source, R.id.total_accuracy, "field 'txtTotalErrorTime'");
        target.txtTotalErrorTime = finder.castView(view, R.id.total_accuracy, "field 'txtTotalErrorTime'");
        view = finder.findRequiredView(source, R.id.txt_error_time, "field 'txtErrorTime'");
        target.txtErrorTime = finder.castView(view, R.id.txt_error_time, "field 'txtErrorTime'");
        view = finder.findRequiredView(source, R.id.layout_total_error, "field 'layoutTotalError'");
        target.layoutTotalError = finder.castView(view, R.id.layout_total_error, "field 'layoutTotalError'");
      }

  /**
   * Must clear exactly the fields bind set; a field left out here would keep a reference to a view
   * after the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.txtUsername = null;
    target.txtTime = null;
    target.txtTrainsproject = null;
    target.txtTimelimit = null;
    target.listview = null;
    target.imgClose = null;
    target.imgBack = null;
    target.imgUpload = null;
    target.txtTotalSelectTime = null;
    target.txtTotalErrorTime = null;
    target.txtErrorTime = null;
    target.layoutTotalError = null;
  }
}
