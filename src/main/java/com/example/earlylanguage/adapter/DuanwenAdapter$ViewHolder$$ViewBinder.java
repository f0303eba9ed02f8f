/*
 * Generated-style binder for the DuanwenAdapter row holder. bind looks up each of six views by id
 * with findRequiredView, which fails with the quoted field name if the view is absent, and casts
 * it to the field's type. unbind nulls the same fields. The ids and field names must stay in step
 * with the holder's @Bind annotations, since ButterKnife.bind in the holder's constructor resolves
 * this class by name.
 */
package com.example.earlylanguage.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class DuanwenAdapter$ViewHolder$$ViewBinder<T extends DuanwenAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.biao, "field 'biao'");
    target.biao = finder.castView(view, R.id.biao, "field 'biao'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.enter, "field 'enter'");
    target.enter = finder.castView(view, R.id.enter, "field 'enter'");
    view = finder.findRequiredView(source, R.id.training, "field 'training'");
    target.training = finder.castView(view, R.id.training, "field 'training'");
    view = finder.findRequiredView(source, R.id.view, "field 'lineview'");
    target.lineview = finder.castView(view, R.id.view, "field 'lineview'");
  }

  @Override public void unbind(T target) {
    target.biao = null;
    target.date = null;
    target.content = null;
    target.enter = null;
    target.training = null;
    target.lineview = null;
  }
}
