/*
 * Binds the row views of a CiyurenshiAdapter.ViewHolder through ButterKnife. bind looks up each
 * required id in the source view and casts it into the matching holder field. unbind sets the same
 * six fields back to null. The holder's constructor calls bind, so each inflated row has its
 * fields filled before getView reads them.
 */
package com.example.earlylanguage.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class CiyurenshiAdapter$ViewHolder$$ViewBinder<T extends CiyurenshiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
    // The id and the field name differ here: R.id.view fills lineview, and the quoted text only
    // labels the field in the error raised when the view is missing.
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
