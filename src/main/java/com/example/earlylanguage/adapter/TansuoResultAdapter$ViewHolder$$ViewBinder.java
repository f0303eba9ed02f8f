/*
 * Binds the three TextView fields of a TansuoResultAdapter.ViewHolder by view id from a source
 * view, and clears them again on unbind. Each lookup passes a description naming the target field,
 * which the finder uses when it reports an error for that field.
 */
package com.example.earlylanguage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;

public class TansuoResultAdapter$ViewHolder$$ViewBinder<T extends TansuoResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_zi, "field 'textZi'");
        target.textZi = finder.castView(view, R.id.text_zi, "field 'textZi'");
        view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
        target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
        view = finder.findRequiredView(source, R.id.text_accuracy, "field 'textAccuracy'");
        target.textAccuracy = finder.castView(view, R.id.text_accuracy, "field 'textAccuracy'");
    }

    /**
     * Nulls the same three fields that bind set, so the holder no longer refers to the row's
     * views.
     */
    @Override
    public void unbind(T target) {
        target.textZi = null;
        target.textTime = null;
        target.textAccuracy = null;
    }
}
