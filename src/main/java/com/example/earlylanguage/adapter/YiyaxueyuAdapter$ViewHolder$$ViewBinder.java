/*
 * Fills the six view fields of YiyaxueyuAdapter.ViewHolder from an inflated row and clears them on
 * unbind. For each field, bind finds the required view by id in source, casts it to the field's
 * type and stores it. unbind sets every field back to null so the holder drops its view
 * references. Both row layouts must contain all six ids.
 */
package com.example.earlylanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class YiyaxueyuAdapter$ViewHolder$$ViewBinder<T extends YiyaxueyuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // lineview is looked up under id R.id.view; the description string carries the field name.
    view = finder.findRequiredView(source, R.id.view, "field 'lineview'");
    target.lineview = finder.castView(view, R.id.view, "field 'lineview'");
  }

  @Override
  public void unbind(T target) {
    target.biao = null;
    target.date = null;
    target.content = null;
    target.enter = null;
    target.training = null;
    target.lineview = null;
  }
}
