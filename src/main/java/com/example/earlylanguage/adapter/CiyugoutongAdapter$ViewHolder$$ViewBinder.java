/*
 * Wires the views of one list row into the adapter's ViewHolder fields, and clears them again;
 * ButterKnife calls bind with a finder and a source view, and calls unbind when the holder is
 * released.
 */
package com.example.earlylanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

/**
 * The type is bound to the holder, so each castView result goes into a field of that holder's
 * declared view type without an explicit cast.
 */
public class CiyugoutongAdapter$ViewHolder$$ViewBinder<T extends CiyugoutongAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the eleven ids is looked up as required, so a row layout that lacks any of them fails
   * here with a message naming the field, instead of leaving a null for getView to hit later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_enter_noun, "field 'rlEnterNoun'");
    target.rlEnterNoun = finder.castView(view, R.id.rl_enter_noun, "field 'rlEnterNoun'");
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
    // The id view maps to the field lineview; the description string names the field, so error
    // messages match the holder.
    view = finder.findRequiredView(source, R.id.view, "field 'lineview'");
    target.lineview = finder.castView(view, R.id.view, "field 'lineview'");
  }

  /**
   * Nulls the same eleven fields that bind filled, dropping the holder's references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.rlEnterNoun = null;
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
