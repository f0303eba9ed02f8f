/*
 * Resets the look of the left navigation bar, with one method for item backgrounds and one for
 * underline visibility. Both take the same fourteen views plus a type string. Only the first
 * view's handling depends on type; the other thirteen are always reset to white or to VISIBLE.
 */
package com.example.earlylanguage.utils;

import android.graphics.Color;
import android.view.View;

import com.example.earlylanguage.R;

/**
 * 由于左侧的导航栏需要有一个公用的类，则该类里面的参数有大多数为导航栏的属性
 * 左侧的导航栏
 */
public class Backcolor_Visiableutil {
    /**
     * The result depends only on whether type is null; its contents are never read.
     */
    public static void setLefl_itembgcolor(View donghuaxunlianye,View home,View qindubaogao,View qimengronghe,
											View yuyanfa,View yindongfa,View qianjiao,View qianligen,View cihuijiyi,
											View duiathinkgongju_bgcolor,View xiajiaxuexi,View zhiyinqqin,View zhanchamanxi,View yiya,String type){
        //如果type不为空 则动画练习 不需要点亮 否则的话 则直接点亮
        if(type!=null){
            //用动画练习栏保持不动
            donghuaxunlianye.setBackgroundColor(Color.WHITE);
        }else{
            // Opaque light gray (alpha ff, RGB f0f0f0), used only when type is null, so the first
            // item stands out from the white items below.
            donghuaxunlianye.setBackgroundColor(0xfff0f0f0);
        }
		// These thirteen are painted white whatever type is, clearing any previous highlight.
		home.setBackgroundColor(Color.WHITE);
		qindubaogao.setBackgroundColor(Color.WHITE);
		qimengronghe.setBackgroundColor(Color.WHITE);
		yuyanfa.setBackgroundColor(Color.WHITE);
		yindongfa.setBackgroundColor(Color.WHITE);
		qianjiao.setBackgroundColor(Color.WHITE);
		qianligen.setBackgroundColor(Color.WHITE);
		cihuijiyi.setBackgroundColor(Color.WHITE);
		duiathinkgongju_bgcolor.setBackgroundColor(Color.WHITE);
		xiajiaxuexi.setBackgroundColor(Color.WHITE);
		zhiyinqqin.setBackgroundColor(Color.WHITE);
		zhanchamanxi.setBackgroundColor(Color.WHITE);
		yiya.setBackgroundColor(Color.WHITE);
	}

    /**
     *
     * @param donghuaxunlianye 动画训练的下划线
     * @param home 首页的下划线
     * @param qindubaogao 亲子训练的下划线
     * @param qimengronghe 起蒙融合的下划线
     * @param yuyanfa  语言法的下划线
     * @param yindongfa  音动法的下划线
     * @param qianjiao  潜教的下划线
     * @param qianligen 潜力根的下划线
     * @param cihuijiyi  词汇记忆的下划线
     * @param duiathinkgongju_bgcolor  下划线
     * @param xiajiaxuexi  暑期学习的下划线
     * @param zhiyinqqin  下划线
     * @param zhanchamanxi  下划线
     * @param yiya  咿呀学语的下划线
     * @param type 不为空时第一个下划线保持可见
     */

    public static void setvisible(View donghuaxunlianye,View home,View qindubaogao,View qimengronghe,
								   View yuyanfa,View yindongfa,View qianjiao,View qianligen,View cihuijiyi,
								   View duiathinkgongju_bgcolor,View xiajiaxuexi,View zhiyinqqin,View zhanchamanxi,View yiya,String type){
        // A non-null type keeps the first underline showing.
        if(type!=null){
            donghuaxunlianye.setVisibility(View.VISIBLE);
        }else{
			// With a null type, the view with id v3 becomes INVISIBLE and keeps its layout space;
			// any other first view becomes GONE and gives up its space.
			if(donghuaxunlianye.getId()==R.id.v3){
				donghuaxunlianye.setVisibility(View.INVISIBLE);
			}else{
				donghuaxunlianye.setVisibility(View.GONE);
			}
        }
		// The remaining thirteen underlines are always made visible; the order of these calls
		// makes no difference.
		home.setVisibility(View.VISIBLE);
		qindubaogao.setVisibility(View.VISIBLE);
		qimengronghe.setVisibility(View.VISIBLE);
		yuyanfa.setVisibility(View.VISIBLE);
		yindongfa.setVisibility(View.VISIBLE);
		qianjiao.setVisibility(View.VISIBLE);
		qianligen.setVisibility(View.VISIBLE);
		cihuijiyi.setVisibility(View.VISIBLE);
		xiajiaxuexi.setVisibility(View.VISIBLE);
		zhiyinqqin.setVisibility(View.VISIBLE);
		duiathinkgongju_bgcolor.setVisibility(View.VISIBLE);
		zhanchamanxi.setVisibility(View.VISIBLE);
		yiya.setVisibility(View.VISIBLE);

	}
}
