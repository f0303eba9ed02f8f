/*
 * Fills the fields of a CiyutansuoAdapter.ViewHolder from an inflated row layout, and clears them
 * again. bind looks up each id with findRequiredView, which throws if the layout lacks that id,
 * and then casts the view to the field's declared type. unbind sets the same ten fields back to
 * null.
 */
package com.example.earlylanguage.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.example.earlylanguage.R;

public class CiyutansuoAdapter$ViewHolder$$ViewBinder<T extends CiyutansuoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, T target, Object source) {
    View view;
    // There are ten lookups, each a find followed by a cast. The quoted text names the field in
    // the error raised for a missing id, so R.id.rl_enter is reported as rlenter and R.id.view as
    // lineview.
    view = finder.findRequiredView(source, R.id.biao, "field 'biao'");
    target.biao = finder.castView(view, R.id.biao, "field 'biao'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.enter, "field 'enter'");
    target.enter = finder.castView(view, R.id.enter, "field 'enter'");
    view = finder.findRequiredView(source, R.id.date1, "field 'date1'");
    target.date1 = finder.castView(view, R.id.date1, "field 'date1'");
    view = finder.findRequiredView(source, R.id.content1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.content1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.rl_enter, "field 'rlenter'");
    target.rlenter = finder.castView(view, R.id.rl_enter, "field 'rlenter'");
    view = finder.findRequiredView(source, R.id.enter1, "field 'enter1'");
    target.enter1 = finder.castView(view, R.id.enter1, "field 'enter1'");
    view = finder.findRequiredView(source, R.id.l, "field 'l'");
    target.l = finder.castView(view, R.id.l, "field 'l'");
    view = finder.findRequiredView(source, R.id.view, "field 'lineview'");
    target.lineview = finder.castView(view, R.id.view, "field 'lineview'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the fields that bind assigned, so the holder keeps no references to its
    // row views. Any field added to bind needs a matching line here.
    target.biao = null;
    target.date = null;
    target.content = null;
    target.enter = null;
    target.date1 = null;
    target.content1 = null;
    target.rlenter = null;
    target.enter1 = null;
    target.l = null;
    target.lineview = null;
  }
}
