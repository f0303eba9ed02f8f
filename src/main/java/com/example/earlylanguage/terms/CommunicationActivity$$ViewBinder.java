/*
 * Connects CommunicationActivity to its layout. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it in the target, then attaches click listeners
 * to the back image and the nine phrase buttons. unbind clears the same eighteen fields again.
 */
package com.example.earlylanguage.terms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.earlylanguage.R;

public class CommunicationActivity$$ViewBinder<T extends com.example.earlylanguage.terms.CommunicationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout has been set, because findRequiredView fails when an id is absent.
   * The string argument only names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_show, "field 'imgShow'");
    target.imgShow = finder.castView(view, R.id.img_show, "field 'imgShow'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    // The description names both the field and the method because this view is also a click
    // source.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // fast double tap does not start two clips. Every listener forwards the clicked view to the
    // same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.video_show, "field 'videoShow'");
    target.videoShow = finder.castView(view, R.id.video_show, "field 'videoShow'");
    view = finder.findRequiredView(source, R.id.shelter_bg, "field 'shelterBg'");
    // shelterBg is declared as a plain View, so no cast is needed.
    target.shelterBg = view;
    view = finder.findRequiredView(source, R.id.layout_temp, "field 'layoutTemp'");
    target.layoutTemp = finder.castView(view, R.id.layout_temp, "field 'layoutTemp'");
    view = finder.findRequiredView(source, R.id.layout_jiaoliu, "field 'layoutJiaoliu'");
    target.layoutJiaoliu = finder.castView(view, R.id.layout_jiaoliu, "field 'layoutJiaoliu'");
    view = finder.findRequiredView(source, R.id.text_tittle, "field 'textTittle'");
    target.textTittle = finder.castView(view, R.id.text_tittle, "field 'textTittle'");
    // From here on, the nine phrase buttons repeat the back image's pattern: look up, cast, then
    // forward clicks to onViewClicked.
    view = finder.findRequiredView(source, R.id.txt_fingure, "field 'txtFingure' and method 'onViewClicked'");
    target.txtFingure = finder.castView(view, R.id.txt_fingure, "field 'txtFingure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_me, "field 'txtMe' and method 'onViewClicked'");
    target.txtMe = finder.castView(view, R.id.txt_me, "field 'txtMe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_you, "field 'txtYou' and method 'onViewClicked'");
    target.txtYou = finder.castView(view, R.id.txt_you, "field 'txtYou'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_us, "field 'txtUs' and method 'onViewClicked'");
    target.txtUs = finder.castView(view, R.id.txt_us, "field 'txtUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_see, "field 'txtSee' and method 'onViewClicked'");
    target.txtSee = finder.castView(view, R.id.txt_see, "field 'txtSee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_want, "field 'txtWant' and method 'onViewClicked'");
    target.txtWant = finder.castView(view, R.id.txt_want, "field 'txtWant'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_have, "field 'txtHave' and method 'onViewClicked'");
    target.txtHave = finder.castView(view, R.id.txt_have, "field 'txtHave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_like, "field 'txtLike' and method 'onViewClicked'");
    target.txtLike = finder.castView(view, R.id.txt_like, "field 'txtLike'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_not_like, "field 'txtNotLike' and method 'onViewClicked'");
    target.txtNotLike = finder.castView(view, R.id.txt_not_like, "field 'txtNotLike'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the target no longer holds the views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgShow = null;
    target.gridview = null;
    target.imgBack = null;
    target.textName = null;
    target.videoShow = null;
    target.shelterBg = null;
    target.layoutTemp = null;
    target.layoutJiaoliu = null;
    target.textTittle = null;
    target.txtFingure = null;
    target.txtMe = null;
    target.txtYou = null;
    target.txtUs = null;
    target.txtSee = null;
    target.txtWant = null;
    target.txtHave = null;
    target.txtLike = null;
    target.txtNotLike = null;
  }
}
