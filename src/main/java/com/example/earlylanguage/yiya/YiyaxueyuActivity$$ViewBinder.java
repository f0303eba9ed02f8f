/*
 * Binds the activity's view fields to layout views by id, wires click handling, and clears those
 * fields again on unbind. bind looks up each required view in the source and casts it into the
 * matching target field. For back and rlsur it also installs a debouncing listener that forwards
 * to onViewClicked. unbind nulls the same eleven fields, so the target must not use them after
 * unbinding.
 */
package com.example.earlylanguage.yiya;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.earlylanguage.R;

public class YiyaxueyuActivity$$ViewBinder<T extends com.example.earlylanguage.yiya.YiyaxueyuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, so each listed view must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceview'");
    target.surfaceview = finder.castView(view, R.id.surfaceview, "field 'surfaceview'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing wrapper forwards the click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.over, "field 'over'");
    target.over = finder.castView(view, R.id.over, "field 'over'");
    view = finder.findRequiredView(source, R.id.lleft, "field 'lleft'");
    target.lleft = finder.castView(view, R.id.lleft, "field 'lleft'");
    view = finder.findRequiredView(source, R.id.ltop, "field 'ltop'");
    target.ltop = finder.castView(view, R.id.ltop, "field 'ltop'");
    view = finder.findRequiredView(source, R.id.lbottom, "field 'lbottom'");
    target.lbottom = finder.castView(view, R.id.lbottom, "field 'lbottom'");
    view = finder.findRequiredView(source, R.id.lmiddle1, "field 'lmiddle1'");
    target.lmiddle1 = finder.castView(view, R.id.lmiddle1, "field 'lmiddle1'");
    view = finder.findRequiredView(source, R.id.lmiddle2, "field 'lmiddle2'");
    target.lmiddle2 = finder.castView(view, R.id.lmiddle2, "field 'lmiddle2'");
    view = finder.findRequiredView(source, R.id.lright, "field 'lright'");
    target.lright = finder.castView(view, R.id.lright, "field 'lright'");
    // rlsur shares the handler with back; onViewClicked tells them apart by id.
    view = finder.findRequiredView(source, R.id.rlsur, "field 'rlsur' and method 'onViewClicked'");
    target.rlsur = finder.castView(view, R.id.rlsur, "field 'rlsur'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // The click listeners stay attached to the views; only the activity's references to them are
    // dropped.
    target.surfaceview = null;
    target.recyclerView = null;
    target.back = null;
    target.over = null;
    target.lleft = null;
    target.ltop = null;
    target.lbottom = null;
    target.lmiddle1 = null;
    target.lmiddle2 = null;
    target.lright = null;
    target.rlsur = null;
  }
}
