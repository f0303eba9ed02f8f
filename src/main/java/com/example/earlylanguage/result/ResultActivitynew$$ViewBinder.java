/*
 * Connects every bound view field of ResultActivitynew to its view in the inflated layout, and
 * releases those fields again. bind looks up each of the twelve ids through the Finder as a
 * required view and casts it to the field's declared type, so a layout that lacks any of these ids
 * fails when bind runs rather than later. unbind sets the same twelve fields back to null, so the
 * activity keeps no view references once it has been unbound.
 */
package com.example.earlylanguage.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class ResultActivitynew$$ViewBinder<T extends ResultActivitynew> implements ButterKnife.ViewBinder<T> {
  /**
   * castView infers the target type from the field it is assigned to, so changing a view's type in
   * the activity needs no edit here. The quoted field description only feeds the error raised for
   * a missing id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.trainsproject, "field 'trainsproject'");
    target.trainsproject = finder.castView(view, R.id.trainsproject, "field 'trainsproject'");
    view = finder.findRequiredView(source, R.id.timelimit, "field 'timelimit'");
    target.timelimit = finder.castView(view, R.id.timelimit, "field 'timelimit'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.img_upload, "field 'imgUpload'");
    target.imgUpload = finder.castView(view, R.id.img_upload, "field 'imgUpload'");
    view = finder.findRequiredView(source, R.id.total_average_time, "field 'totalAverageTime'");
    target.totalAverageTime = finder.castView(view, R.id.total_average_time, "field 'totalAverageTime'");
    view = finder.findRequiredView(source, R.id.xuanze, "field 'xuanze'");
    target.xuanze = finder.castView(view, R.id.xuanze, "field 'xuanze'");
    view = finder.findRequiredView(source, R.id.total_accuracy, "field 'totalAccuracy'");
    target.totalAccuracy = finder.castView(view, R.id.total_accuracy, "field 'totalAccuracy'");
    view = finder.findRequiredView(source, R.id.defen, "field 'defen'");
    target.defen = finder.castView(view, R.id.defen, "field 'defen'");
  }

  /**
   * Must clear exactly the fields that bind sets. A field that is bound above but not cleared here
   * keeps its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.time = null;
    target.trainsproject = null;
    target.timelimit = null;
    target.listview = null;
    target.imgClose = null;
    target.imgBack = null;
    target.imgUpload = null;
    target.totalAverageTime = null;
    target.xuanze = null;
    target.totalAccuracy = null;
    target.defen = null;
  }
}
