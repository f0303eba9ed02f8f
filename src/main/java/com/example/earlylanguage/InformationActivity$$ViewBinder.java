/*
 * Finds the required webview view in the source and casts it into the activity's mWebView field,
 * then clears that field on unbind.
 */
package com.example.earlylanguage;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class InformationActivity$$ViewBinder<T extends com.example.earlylanguage.InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the activity stop holding the view after unbinding.
    target.mWebView = null;
  }
}
