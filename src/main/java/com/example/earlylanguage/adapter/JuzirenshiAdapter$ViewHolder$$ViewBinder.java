/*
 * Binds JuzirenshiAdapter.ViewHolder's listview field to the R.id.listview view as a ChildListView
 * on bind, and sets it back to null on unbind.
 */
package com.example.earlylanguage.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.earlylanguage.R;
import com.example.earlylanguage.utils.ChildListView;

public class JuzirenshiAdapter$ViewHolder$$ViewBinder<T extends JuzirenshiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the inflated row has no
        // R.id.listview view.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ChildListView) finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
    }
}
