/*
 * Fills a GridViewAdapter.ViewHolder from a grid cell view. bind looks up each of the four
 * required ids, casts the result to the field's declared type and assigns it, and unbind sets the
 * same four fields back to null.
 */
package com.example.earlylanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class GridViewAdapter$ViewHolder$$ViewBinder<T extends GridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A cell layout without one of these ids makes binding fail with an error that names the
    // quoted field.
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  @Override public void unbind(T target) {
    target.rl = null;
    target.img = null;
    target.name = null;
    target.delete = null;
  }
}
