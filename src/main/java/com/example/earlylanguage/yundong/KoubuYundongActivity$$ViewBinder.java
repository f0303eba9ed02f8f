/*
 * Connects the activity's view fields to layout views and routes taps to it. bind looks up each
 * required id in the source, casts the view into the matching field, and gives four of the views
 * (showVideo, showTxt, layoutVideo, imgBack) a debouncing listener that calls onViewClicked.
 * unbind sets the same thirteen fields back to null.
 */
package com.example.earlylanguage.yundong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.earlylanguage.R;

public class KoubuYundongActivity$$ViewBinder<T extends KoubuYundongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come straight after
    // the findRequiredView and cast for its own view.
    View view;
    // findRequiredView throws with the quoted description when the id is not in the inflated
    // layout. Both layouts the activity may load must therefore define every id bound here.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.show_video, "field 'showVideo' and method 'onViewClicked'");
    target.showVideo = finder.castView(view, R.id.show_video, "field 'showVideo'");
    // The debouncing listener drops a tap that follows another too closely. The tapped view is
    // passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_txt, "field 'showTxt' and method 'onViewClicked'");
    target.showTxt = finder.castView(view, R.id.show_txt, "field 'showTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.txt_show_content, "field 'txtShowContent'");
    target.txtShowContent = finder.castView(view, R.id.txt_show_content, "field 'txtShowContent'");
    view = finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.imgContent = finder.castView(view, R.id.img_content, "field 'imgContent'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo' and method 'onViewClicked'");
    target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_content, "field 'videoContent'");
    target.videoContent = finder.castView(view, R.id.video_content, "field 'videoContent'");
    view = finder.findRequiredView(source, R.id.img_control, "field 'imgControl'");
    target.imgControl = finder.castView(view, R.id.img_control, "field 'imgControl'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is cleared, so the target no longer holds its views; none of them may
    // be used after unbind.
    target.txtTitle = null;
    target.txtContent = null;
    target.showVideo = null;
    target.showTxt = null;
    target.recyclerView = null;
    target.txtShowContent = null;
    target.imgContent = null;
    target.layoutContent = null;
    target.layoutVideo = null;
    target.videoContent = null;
    target.imgControl = null;
    target.imgBack = null;
    target.progress = null;
  }
}
