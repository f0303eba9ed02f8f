/*
 * Binds the 25 view fields of the adapter's row holder to the views with matching IDs in a row
 * layout, and clears them again on unbind. bind finds each ID in the source with findRequiredView
 * and casts it to the field's declared type; unbind sets the same fields back to null. The IDs and
 * fields here must match the @Bind annotations on the holder, field for field.
 */
package com.example.earlylanguage.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

/**
 * ButterKnife finds this binder by name: the holder's class name followed by $$ViewBinder.
 * Renaming either class or moving its package breaks that lookup.
 */
public class CiyurenzhiAdapter$ViewHolder$$ViewBinder<T extends CiyurenzhiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the row view, so both row layouts the
    // adapter inflates must contain every ID listed here. The quoted string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.function_ll, "field 'function_ll'");
    // castView casts to the declared field type, such as TextView, ImageView or RelativeLayout,
    // and reports the same field description if the view has another type.
    target.function_ll = finder.castView(view, R.id.function_ll, "field 'function_ll'");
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
    view = finder.findRequiredView(source, R.id.features_ll, "field 'features_ll'");
    target.features_ll = finder.castView(view, R.id.features_ll, "field 'features_ll'");
    view = finder.findRequiredView(source, R.id.biao1, "field 'biao1'");
    target.biao1 = finder.castView(view, R.id.biao1, "field 'biao1'");
    view = finder.findRequiredView(source, R.id.date1, "field 'date1'");
    target.date1 = finder.castView(view, R.id.date1, "field 'date1'");
    view = finder.findRequiredView(source, R.id.content1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.content1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.enter1, "field 'enter1'");
    target.enter1 = finder.castView(view, R.id.enter1, "field 'enter1'");
    view = finder.findRequiredView(source, R.id.training1, "field 'training1'");
    target.training1 = finder.castView(view, R.id.training1, "field 'training1'");
    view = finder.findRequiredView(source, R.id.classfic_ll, "field 'classfic_ll'");
    target.classfic_ll = finder.castView(view, R.id.classfic_ll, "field 'classfic_ll'");
    view = finder.findRequiredView(source, R.id.biao2, "field 'biao2'");
    target.biao2 = finder.castView(view, R.id.biao2, "field 'biao2'");
    view = finder.findRequiredView(source, R.id.date2, "field 'date2'");
    target.date2 = finder.castView(view, R.id.date2, "field 'date2'");
    view = finder.findRequiredView(source, R.id.content2, "field 'content2'");
    target.content2 = finder.castView(view, R.id.content2, "field 'content2'");
    view = finder.findRequiredView(source, R.id.enter2, "field 'enter2'");
    target.enter2 = finder.castView(view, R.id.enter2, "field 'enter2'");
    view = finder.findRequiredView(source, R.id.training2, "field 'training2'");
    target.training2 = finder.castView(view, R.id.training2, "field 'training2'");
    view = finder.findRequiredView(source, R.id.match_ll, "field 'match_ll'");
    target.match_ll = finder.castView(view, R.id.match_ll, "field 'match_ll'");
    view = finder.findRequiredView(source, R.id.biao3, "field 'biao3'");
    target.biao3 = finder.castView(view, R.id.biao3, "field 'biao3'");
    view = finder.findRequiredView(source, R.id.date3, "field 'date3'");
    target.date3 = finder.castView(view, R.id.date3, "field 'date3'");
    view = finder.findRequiredView(source, R.id.content3, "field 'content3'");
    target.content3 = finder.castView(view, R.id.content3, "field 'content3'");
    view = finder.findRequiredView(source, R.id.enter3, "field 'enter3'");
    target.enter3 = finder.castView(view, R.id.enter3, "field 'enter3'");
    view = finder.findRequiredView(source, R.id.training3, "field 'training3'");
    target.training3 = finder.castView(view, R.id.training3, "field 'training3'");
    // The layout ID is view but the field is lineview; the description string uses the field name,
    // which is what appears in an error.
    view = finder.findRequiredView(source, R.id.view, "field 'lineview'");
    target.lineview = finder.castView(view, R.id.view, "field 'lineview'");
  }

  /**
   * Nulls each field bound above so the holder no longer points at the row's views. Any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.function_ll = null;
    target.biao = null;
    target.date = null;
    target.content = null;
    target.enter = null;
    target.training = null;
    target.features_ll = null;
    target.biao1 = null;
    target.date1 = null;
    target.content1 = null;
    target.enter1 = null;
    target.training1 = null;
    target.classfic_ll = null;
    target.biao2 = null;
    target.date2 = null;
    target.content2 = null;
    target.enter2 = null;
    target.training2 = null;
    target.match_ll = null;
    target.biao3 = null;
    target.date3 = null;
    target.content3 = null;
    target.enter3 = null;
    target.training3 = null;
    target.lineview = null;
  }
}
