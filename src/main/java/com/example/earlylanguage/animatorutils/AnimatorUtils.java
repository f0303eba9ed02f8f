/*
 * Slides, fades and horizontally scales views with ObjectAnimator, starting each animation at
 * once; each one lasts 300 ms except the 2000 ms fade. The two-view methods come in pairs that
 * undo each other. translationX and translationX2 move by half the screen width, which they get
 * from ScreenUtils. translationX3 and translationX4, and the two scale methods, move by the first
 * view's width. The static methods need views that are already laid out, because getWidth returns
 * 0 before layout and every move is then 0 pixels.
 */
package com.example.earlylanguage.animatorutils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.example.earlylanguage.utils.ScreenUtils;

/**
 *
 * 移动动画
 */
@SuppressLint({ "NewApi", "WrongConstant" })
public class AnimatorUtils {
	// Used only to look up the screen width in translationX and translationX2.
	private Context context;
	public AnimatorUtils(Context context) {
		super();
		this.context=context;
	}
	public void translationX(View view,View view2){
		int screenWidth = ScreenUtils.getScreenWidth(context);
		// view enters from the left while view2 leaves to the right. On a 1080-pixel screen, view
		// runs -540 to 0 and view2 runs 0 to 540. Integer division drops the odd pixel, so 1081
		// also gives 540.
		ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(view,"translationX", -(screenWidth/2),0);
		mAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorX.setDuration(300);
		mAnimatorX.start();
		ObjectAnimator mAnimatorTranslateX = ObjectAnimator.ofFloat(view2,"translationX",0,screenWidth/2);
		mAnimatorTranslateX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorTranslateX.setDuration(300);
		mAnimatorTranslateX.start();
	}
	public void translationX2(View view,View view2){
		int screenWidth = ScreenUtils.getScreenWidth(context);
		// The reverse of translationX: view leaves to the left (0 to -540 on a 1080 screen) and
		// view2 comes back from 540 to 0.
		ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(view,"translationX",0, -(screenWidth/2));
		mAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorX.setDuration(300);
		mAnimatorX.start();
		ObjectAnimator mAnimatorTranslateX = ObjectAnimator.ofFloat(view2,"translationX",screenWidth/2,0);
		mAnimatorTranslateX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorTranslateX.setDuration(300);
		mAnimatorTranslateX.start();
	}
	/** 透明动画 */
	public static void alphaAnimontor(View view) {
		// Six keyframes spread over 2000 ms give three fade-ins and two fade-outs, so the view
		// ends fully opaque.
		ObjectAnimator.ofFloat(view, "alpha", 0f, 1f,0f,1f,0f,1f)
				.setDuration(2000)
				.start();
	}
	public static void translationX3(View view ,View view2){
		int width = view.getWidth();
		// With a 300-pixel view, view runs 0 to 300 and view2 runs -300 to 0.
		ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(view,"translationX",0,width);
		mAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorX.setDuration(300);
		mAnimatorX.start();
		ObjectAnimator mAnimatorTranslateX = ObjectAnimator.ofFloat(view2,"translationX",-width,0);
		mAnimatorTranslateX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorTranslateX.setDuration(300);
		mAnimatorTranslateX.start();
	}
	public static void translationX4(View view ,View view2){
		int width = view.getWidth();
		// Given a single value, ObjectAnimator starts from the property's current value. This
		// returns view to 0 and sends view2 to -width, undoing translationX3.
		ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(view,"translationX",0);
		mAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorX.setDuration(300);
		mAnimatorX.start();
		ObjectAnimator mAnimatorTranslateX = ObjectAnimator.ofFloat(view2,"translationX",-width);
		mAnimatorTranslateX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorTranslateX.setDuration(300);
		mAnimatorTranslateX.start();
	}
	public static void scalexandtranslationx(View view ,View view2){
		int width = view.getWidth();

		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0f});
		animator.setDuration(300);
		// The pivot is set at the left edge and vertical middle before start, so the view
		// collapses toward its left side rather than its centre.
		view.setPivotX(0);
		view.setPivotY(view.getHeight()/2);
		animator.start();
		ObjectAnimator mAnimatorTranslateX = ObjectAnimator.ofFloat(view2,"translationX",width,0);
		mAnimatorTranslateX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorTranslateX.setDuration(300);
		mAnimatorTranslateX.start();
	}
	public static void scalexandtranslationx1(View view ,View view2){
		int width = view.getWidth();

		// Grows back from the current scale using whatever pivot was last set, so after
		// scalexandtranslationx the view expands from its left edge.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f});
		animator.setDuration(300);
		animator.start();
		ObjectAnimator mAnimatorTranslateX = ObjectAnimator.ofFloat(view2,"translationX",width,0);
		mAnimatorTranslateX.setRepeatMode(ObjectAnimator.REVERSE);
		mAnimatorTranslateX.setDuration(300);
		mAnimatorTranslateX.start();
	}
}
