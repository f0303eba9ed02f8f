/*
 * Binds the six views of JuzirenzhiAdapter.ViewHolder from the row layout on bind, casting each
 * found view to its field's type, and sets all six fields to null on unbind.
 */
package com.example.earlylanguage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class JuzirenzhiAdapter$ViewHolder$$ViewBinder<T extends JuzirenzhiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted field name if its id is missing, so both row
        // layouts the adapter inflates must contain all six ids.
        view = finder.findRequiredView(source, R.id.biao, "field 'biao'");
        target.biao = (ImageView) finder.castView(view, R.id.biao, "field 'biao'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.enter, "field 'enter'");
        target.enter = (TextView) finder.castView(view, R.id.enter, "field 'enter'");
        view = finder.findRequiredView(source, R.id.training, "field 'training'");
        target.training = (TextView) finder.castView(view, R.id.training, "field 'training'");
        // The id R.id.view is bound to the lineview field, so it must be a TextView in the layout.
        view = finder.findRequiredView(source, R.id.view, "field 'lineview'");
        target.lineview = (TextView) finder.castView(view, R.id.view, "field 'lineview'");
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
