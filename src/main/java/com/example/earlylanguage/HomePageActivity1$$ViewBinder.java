/*
 * Connects the home screen's layout views to fields of a HomePageActivity1 and sends their taps to
 * one handler. bind looks up each view by resource id through the given finder. Where the field
 * has a declared widget type, it checks the view against that type. It then stores the view on the
 * target and, for tappable views, attaches a debouncing click listener that calls
 * target.onViewClicked with the tapped view. unbind later sets every stored field back to null.
 * bind must run once the layout exists and before the activity reads these fields; unbind runs
 * after the activity stops using them.
 */
package com.example.earlylanguage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound type is a generic T limited to HomePageActivity1 or a subclass, so one binder serves
 * both. Every field is assigned directly from this class, so none of these fields can be private
 * on the target.
 */
public class HomePageActivity1$$ViewBinder<T extends HomePageActivity1> implements ButterKnife.ViewBinder<T> {
	/**
	 * Binds in a fixed order from top to bottom. If any lookup or cast throws, the fields assigned
	 * before it stay set and every later field stays untouched, so the target is left only partly
	 * bound.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One scratch reference is reused for every lookup. Each listener is set on the view just
		// found, before the next lookup overwrites the variable.
		View view;
		// The finder interprets source (for example an activity or a root view). findRequiredView
		// throws rather than returning null when the id is absent. The description string is the
		// text the library puts in that error, so the error names the field and not the id.
		view = finder.findRequiredView(source, R.id.headimg, "field 'headimg'");
		// castView checks the found view against the field's declared type and throws with the
		// same description if the widget at this id is not assignable to it.
		target.headimg = finder.castView(view, R.id.headimg, "field 'headimg'");
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = finder.castView(view, R.id.name, "field 'name'");
		// This description names both the field and the method, so an error for a missing ziliao
		// view points at both uses of it.
		view = finder.findRequiredView(source, R.id.ziliao, "field 'ziliao' and method 'onViewClicked'");
		target.ziliao = finder.castView(view, R.id.ziliao, "field 'ziliao'");
		// The library's debouncing listener drops a tap that arrives before clicks are enabled
		// again after the previous one, so a fast double tap reaches onViewClicked only once. The
		// enable flag is shared by all such listeners, so a tap on one view also swallows an
		// immediate tap on any other view bound here.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				// Every listener in bind forwards to this same method with its own view.
				// onViewClicked must therefore tell the sources apart by the view it receives, for
				// example by its id, and any new tappable view must be handled there as well.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
		target.back = finder.castView(view, R.id.back, "field 'back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		// homepage gets a field but no listener, so taps on it never reach onViewClicked.
		view = finder.findRequiredView(source, R.id.homepage, "field 'homepage'");
		target.homepage = finder.castView(view, R.id.homepage, "field 'homepage'");
		// record, news, scan and the views after them follow the same pattern: look up, cast into
		// the field, then attach a listener that forwards to the shared handler.
		view = finder.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
		target.record = finder.castView(view, R.id.record, "field 'record'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.news, "field 'news' and method 'onViewClicked'");
		target.news = finder.castView(view, R.id.news, "field 'news'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.scan, "field 'scan' and method 'onViewClicked'");
		target.scan = finder.castView(view, R.id.scan, "field 'scan'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.youdao, "field 'youdao' and method 'onViewClicked'");
		target.youdao = finder.castView(view, R.id.youdao, "field 'youdao'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.xide, "field 'xide' and method 'onViewClicked'");
		target.xide = finder.castView(view, R.id.xide, "field 'xide'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.duibi, "field 'duibi' and method 'onViewClicked'");
		target.duibi = finder.castView(view, R.id.duibi, "field 'duibi'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ciyuknow, "field 'ciyuknow' and method 'onViewClicked'");
		target.ciyuknow = finder.castView(view, R.id.ciyuknow, "field 'ciyuknow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ciyulearn, "field 'ciyulearn' and method 'onViewClicked'");
		target.ciyulearn = finder.castView(view, R.id.ciyulearn, "field 'ciyulearn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.cizuknow, "field 'cizuknow' and method 'onViewClicked'");
		target.cizuknow = finder.castView(view, R.id.cizuknow, "field 'cizuknow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ciyutansuo, "field 'ciyutansuo' and method 'onViewClicked'");
		target.ciyutansuo = finder.castView(view, R.id.ciyutansuo, "field 'ciyutansuo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ciyugoutong, "field 'ciyugoutong' and method 'onViewClicked'");
		target.ciyugoutong = finder.castView(view, R.id.ciyugoutong, "field 'ciyugoutong'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.juziknow, "field 'juziknow' and method 'onViewClicked'");
		target.juziknow = finder.castView(view, R.id.juziknow, "field 'juziknow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.juzilearn, "field 'juzilearn' and method 'onViewClicked'");
		target.juzilearn = finder.castView(view, R.id.juzilearn, "field 'juzilearn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.duanwenknow, "field 'duanwenknow' and method 'onViewClicked'");
		target.duanwenknow = finder.castView(view, R.id.duanwenknow, "field 'duanwenknow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		// function and scrollView are bound for display or scrolling only; they have no listener.
		view = finder.findRequiredView(source, R.id.function, "field 'function'");
		target.function = finder.castView(view, R.id.function, "field 'function'");
		view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
		target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
		// settings is the tappable view. The similar name setting bound further down is a
		// different id and field and has no listener.
		view = finder.findRequiredView(source, R.id.settings, "field 'settings' and method 'onViewClicked'");
		target.settings = finder.castView(view, R.id.settings, "field 'settings'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.question, "field 'question' and method 'onViewClicked'");
		target.question = finder.castView(view, R.id.question, "field 'question'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.user, "field 'user' and method 'onViewClicked'");
		target.user = finder.castView(view, R.id.user, "field 'user'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
		target.setting = finder.castView(view, R.id.setting, "field 'setting'");
		view = finder.findRequiredView(source, R.id.circleimage, "field 'circleimage'");
		target.circleimage = finder.castView(view, R.id.circleimage, "field 'circleimage'");
		view = finder.findRequiredView(source, R.id.howlong, "field 'howlong'");
		target.howlong = finder.castView(view, R.id.howlong, "field 'howlong'");
		view = finder.findRequiredView(source, R.id.home, "field 'home'");
		target.home = finder.castView(view, R.id.home, "field 'home'");
		view = finder.findRequiredView(source, R.id.bannerhome, "field 'bannerhome'");
		target.bannerhome = finder.castView(view, R.id.bannerhome, "field 'bannerhome'");
		// list_item is cast to whatever type its field declares, so the layout must use a matching
		// widget at that id or castView throws.
		view = finder.findRequiredView(source, R.id.list_item, "field 'list_item'");
		target.list_item = finder.castView(view, R.id.list_item, "field 'list_item'");
		// v1 through v15 are stored as plain View with no castView call, so any widget type at
		// those ids is accepted and no type mismatch can throw here. The lookup still throws if
		// the id is missing.
		view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
		target.v1 = view;
		view = finder.findRequiredView(source, R.id.v2, "field 'v2'");
		target.v2 = view;
		view = finder.findRequiredView(source, R.id.v3, "field 'v3'");
		target.v3 = view;
		view = finder.findRequiredView(source, R.id.v4, "field 'v4'");
		target.v4 = view;
		view = finder.findRequiredView(source, R.id.v5, "field 'v5'");
		target.v5 = view;
		view = finder.findRequiredView(source, R.id.v6, "field 'v6'");
		target.v6 = view;
		view = finder.findRequiredView(source, R.id.v7, "field 'v7'");
		target.v7 = view;
		view = finder.findRequiredView(source, R.id.v8, "field 'v8'");
		target.v8 = view;
		view = finder.findRequiredView(source, R.id.v9, "field 'v9'");
		target.v9 = view;
		view = finder.findRequiredView(source, R.id.v11, "field 'v11'");
		target.v11 = view;
		view = finder.findRequiredView(source, R.id.v12, "field 'v12'");
		target.v12 = view;
		// messagered and messagered1 are separate ids and fields; both must be present in the
		// layout.
		view = finder.findRequiredView(source, R.id.messagered, "field 'messagered'");
		target.messagered = finder.castView(view, R.id.messagered, "field 'messagered'");
		view = finder.findRequiredView(source, R.id.messagered1, "field 'messagered1'");
		target.messagered1 = finder.castView(view, R.id.messagered1, "field 'messagered1'");
		// The id nodates fills the field nodate. An error here names the field, so search the
		// layout for nodates, not nodate.
		view = finder.findRequiredView(source, R.id.nodates, "field 'nodate'");
		target.nodate = finder.castView(view, R.id.nodates, "field 'nodate'");
		view = finder.findRequiredView(source, R.id.realname, "field 'realname'");
		target.realname = finder.castView(view, R.id.realname, "field 'realname'");
		view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
		target.sex = finder.castView(view, R.id.sex, "field 'sex'");
		view = finder.findRequiredView(source, R.id.version, "field 'version'");
		target.version = finder.castView(view, R.id.version, "field 'version'");
		view = finder.findRequiredView(source, R.id.yunbi, "field 'yunbi'");
		target.yunbi = finder.castView(view, R.id.yunbi, "field 'yunbi'");
		view = finder.findRequiredView(source, R.id.text, "field 'text'");
		target.text = finder.castView(view, R.id.text, "field 'text'");
		view = finder.findRequiredView(source, R.id.rest, "field 'rest'");
		target.rest = finder.castView(view, R.id.rest, "field 'rest'");
		// The id settle fills the field set and also carries its listener, so onViewClicked
		// receives the view whose id is settle.
		view = finder.findRequiredView(source, R.id.settle, "field 'set' and method 'onViewClicked'");
		target.set = finder.castView(view, R.id.settle, "field 'set'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.qiehuan, "field 'qiehuan' and method 'onViewClicked'");
		target.qiehuan = finder.castView(view, R.id.qiehuan, "field 'qiehuan'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		// lunbo, viewPager and ll_point_container are bound without listeners, so any interaction
		// with them must be wired elsewhere on the target.
		view = finder.findRequiredView(source, R.id.lunbo, "field 'lunbo'");
		target.lunbo = finder.castView(view, R.id.lunbo, "field 'lunbo'");
		// The id is the lowercase viewpager while the field is viewPager; the description again
		// uses the field name.
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
		view = finder.findRequiredView(source, R.id.ll_point_container, "field 'll_point_container'");
		target.ll_point_container = finder.castView(view, R.id.ll_point_container, "field 'll_point_container'");
		view = finder.findRequiredView(source, R.id.koubu, "field 'koubu' and method 'onViewClicked'");
		target.koubu = finder.castView(view, R.id.koubu, "field 'koubu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		// v13 sits between koubu and yiya in binding order. Order only matters when a lookup
		// fails, because the fields bound earlier are kept.
		view = finder.findRequiredView(source, R.id.v13, "field 'v13'");
		target.v13 = view;
		view = finder.findRequiredView(source, R.id.yiya, "field 'yiya' and method 'onViewClicked'");
		target.yiya = finder.castView(view, R.id.yiya, "field 'yiya'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.gouyin, "field 'gouyin' and method 'onViewClicked'");
		target.gouyin = finder.castView(view, R.id.gouyin, "field 'gouyin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.v14, "field 'v14'");
		target.v14 = view;
		view = finder.findRequiredView(source, R.id.v15, "field 'v15'");
		target.v15 = view;
		// From here to the end of bind, each view is looked up only to attach a listener and gets
		// no field. The view must still exist in the layout, since findRequiredView throws for it
		// as well.
		view = finder.findRequiredView(source, R.id.gouyinkoubu, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		// Like the view above, it has no field, so onViewClicked is the only place this view is
		// seen through the binder.
		view = finder.findRequiredView(source, R.id.gouyinyundong, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.yuyinshengmu, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		// ciyuxuexi is a different id from the fielded ciyulearn and ciyuknow above. Each one
		// forwards to the same handler, which must treat them as separate sources.
		view = finder.findRequiredView(source, R.id.ciyuxuexi, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.cizuxuexi, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.juzixuexi, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
		// The last binding. It runs only if every earlier lookup and cast succeeded.
		view = finder.findRequiredView(source, R.id.duanwenxuexi, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Undoes only the field assignments: it sets each field written in bind back to null. It does
	 * not touch the views or their listeners, so the listeners stay attached. The listener-only
	 * views at the end of bind have no field and nothing to clear here.
	 */
	@Override
	public void unbind(T target) {
		// Clears fields in the same order bind assigned them, which makes the two lists easy to
		// compare when a view is added or removed.
		target.headimg = null;
		target.name = null;
		target.ziliao = null;
		target.back = null;
		target.homepage = null;
		target.record = null;
		target.news = null;
		target.scan = null;
		target.youdao = null;
		target.xide = null;
		target.duibi = null;
		target.ciyuknow = null;
		target.ciyulearn = null;
		target.cizuknow = null;
		target.ciyutansuo = null;
		target.ciyugoutong = null;
		target.juziknow = null;
		target.juzilearn = null;
		target.duanwenknow = null;
		target.function = null;
		target.scrollView = null;
		target.settings = null;
		target.question = null;
		target.user = null;
		target.setting = null;
		target.circleimage = null;
		target.howlong = null;
		target.home = null;
		target.bannerhome = null;
		target.list_item = null;
		// The plain View fields are cleared like the cast ones.
		target.v1 = null;
		target.v2 = null;
		target.v3 = null;
		target.v4 = null;
		target.v5 = null;
		target.v6 = null;
		target.v7 = null;
		target.v8 = null;
		target.v9 = null;
		target.v11 = null;
		target.v12 = null;
		target.messagered = null;
		target.messagered1 = null;
		target.nodate = null;
		target.realname = null;
		target.sex = null;
		target.version = null;
		target.yunbi = null;
		target.text = null;
		target.rest = null;
		// set is the field bound from the id settle.
		target.set = null;
		target.qiehuan = null;
		target.lunbo = null;
		target.viewPager = null;
		target.ll_point_container = null;
		target.koubu = null;
		target.v13 = null;
		target.yiya = null;
		target.gouyin = null;
		target.v14 = null;
		// After this line every view field on the target is null, so any code on the target that
		// runs after unbind and reads them must handle null.
		target.v15 = null;
	}
}
