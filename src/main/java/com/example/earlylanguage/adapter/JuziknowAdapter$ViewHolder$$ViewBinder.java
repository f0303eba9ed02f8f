/*
 * Fills a JuziknowAdapter.ViewHolder with the six views of a row. bind looks up each id in the
 * source view, casts it to the field's type and stores it, and unbind clears the same fields. The
 * view with id view goes into the field lineview.
 */
package com.example.earlylanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class JuziknowAdapter$ViewHolder$$ViewBinder<T extends JuziknowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the row layout lacks the
    // id, so both row layouts the adapter inflates must contain all six ids.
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

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.biao = null;
    target.date = null;
    target.content = null;
    target.enter = null;
    target.training = null;
    target.lineview = null;
  }
}
