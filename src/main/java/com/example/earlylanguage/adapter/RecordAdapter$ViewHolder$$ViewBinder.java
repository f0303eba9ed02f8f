/*
 * Looks up the four views of a RecordAdapter row by id and stores them in the holder's biao, date,
 * content and lineview fields. RecordAdapter.ViewHolder's constructor reaches this binder through
 * ButterKnife.bind, and unbind sets the same fields back to null.
 */
package com.example.earlylanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class RecordAdapter$ViewHolder$$ViewBinder<T extends RecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id fails with the field named in the description string.
   * lineview comes from R.id.view, not from an id of its own name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.biao, "field 'biao'");
    target.biao = finder.castView(view, R.id.biao, "field 'biao'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.view, "field 'lineview'");
    target.lineview = finder.castView(view, R.id.view, "field 'lineview'");
  }

  @Override public void unbind(T target) {
    target.biao = null;
    target.date = null;
    target.content = null;
    target.lineview = null;
  }
}
