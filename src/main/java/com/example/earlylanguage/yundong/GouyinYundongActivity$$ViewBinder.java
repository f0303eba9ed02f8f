/*
 * Wires one activity to its layout by looking up a fixed set of view ids, casting each to the type
 * of the matching field and storing it on the activity. Nine of those views also get a click
 * listener, and each listener forwards the click to the activity's single onViewClicked method.
 * bind must run before the activity reads any of these fields. unbind later clears all twenty-two
 * fields.
 */
package com.example.earlylanguage.yundong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.earlylanguage.R;

/**
 * The type bound lets bind and unbind reach the activity's fields and onViewClicked directly, so
 * those members must not be private.
 */
public class GouyinYundongActivity$$ViewBinder<T extends GouyinYundongActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched for ids. Each lookup reuses the local view variable,
   * so a listener is always attached to the view that was found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with an exception that includes the quoted description if the id is absent.
    // A layout missing any of these ids therefore stops binding at that point, and every field
    // after it stays unset.
    view = finder.findRequiredView(source, R.id.subname, "field 'subname'");
    // castView converts the view to the field's declared type through a generic return. A view of
    // an incompatible type fails here rather than later when the field is used.
    target.subname = finder.castView(view, R.id.subname, "field 'subname'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.topanim, "field 'topanim'");
    target.topanim = finder.castView(view, R.id.topanim, "field 'topanim'");
    view = finder.findRequiredView(source, R.id.midanim, "field 'midanim'");
    target.midanim = finder.castView(view, R.id.midanim, "field 'midanim'");
    view = finder.findRequiredView(source, R.id.botanim, "field 'botanim'");
    target.botanim = finder.castView(view, R.id.botanim, "field 'botanim'");
    view = finder.findRequiredView(source, R.id.topanim1, "field 'topanim1'");
    target.topanim1 = finder.castView(view, R.id.topanim1, "field 'topanim1'");
    view = finder.findRequiredView(source, R.id.midanim1, "field 'midanim1'");
    target.midanim1 = finder.castView(view, R.id.midanim1, "field 'midanim1'");
    view = finder.findRequiredView(source, R.id.botanim1, "field 'botanim1'");
    target.botanim1 = finder.castView(view, R.id.botanim1, "field 'botanim1'");
    // The description names both the field and the method, so an error message about a missing
    // view shows that a click handler depended on it too.
    view = finder.findRequiredView(source, R.id.radio, "field 'radio' and method 'onViewClicked'");
    target.radio = finder.castView(view, R.id.radio, "field 'radio'");
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // finished handling the first. A fast double tap therefore produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All nine clickable views call the same method with the clicked view. onViewClicked has
        // to tell them apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'onViewClicked'");
    target.radio1 = finder.castView(view, R.id.radio1, "field 'radio1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio2, "field 'radio2' and method 'onViewClicked'");
    target.radio2 = finder.castView(view, R.id.radio2, "field 'radio2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.last, "field 'last' and method 'onViewClicked'");
    target.last = finder.castView(view, R.id.last, "field 'last'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leftimage, "field 'leftimage' and method 'onViewClicked'");
    target.leftimage = finder.castView(view, R.id.leftimage, "field 'leftimage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightimage, "field 'rightimage' and method 'onViewClicked'");
    target.rightimage = finder.castView(view, R.id.rightimage, "field 'rightimage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomimage, recyclerView, tishi, lrimage, leftbottom and leftll are only stored and get no
    // listener.
    view = finder.findRequiredView(source, R.id.bottomimage, "field 'bottomimage'");
    target.bottomimage = finder.castView(view, R.id.bottomimage, "field 'bottomimage'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tishi, "field 'tishi'");
    target.tishi = finder.castView(view, R.id.tishi, "field 'tishi'");
    view = finder.findRequiredView(source, R.id.lrimage, "field 'lrimage'");
    target.lrimage = finder.castView(view, R.id.lrimage, "field 'lrimage'");
    // The layout id leftnei is stored in the field leftbottom. The description uses the field
    // name, so an error here mentions leftbottom, not the id.
    view = finder.findRequiredView(source, R.id.leftnei, "field 'leftbottom'");
    target.leftbottom = finder.castView(view, R.id.leftnei, "field 'leftbottom'");
    view = finder.findRequiredView(source, R.id.leftll, "field 'leftll'");
    target.leftll = finder.castView(view, R.id.leftll, "field 'leftll'");
  }

  /**
   * Clearing the fields drops the activity's references to the views. The click listeners set in
   * bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.subname = null;
    target.name = null;
    target.topanim = null;
    target.midanim = null;
    target.botanim = null;
    target.topanim1 = null;
    target.midanim1 = null;
    target.botanim1 = null;
    target.radio = null;
    target.radio1 = null;
    target.radio2 = null;
    target.last = null;
    target.image = null;
    target.leftimage = null;
    target.rightimage = null;
    target.setting = null;
    target.next = null;
    target.bottomimage = null;
    target.recyclerView = null;
    target.back = null;
    target.tishi = null;
    target.lrimage = null;
    target.leftbottom = null;
    // Any activity code that reads these fields after unbind will get null.
    target.leftll = null;
  }
}
