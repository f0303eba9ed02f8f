package com.example.earlylanguage.sentence;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.sentence.know.SKnowShowActivity;
import com.example.earlylanguage.sentence.know.SKonwMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** 句子认知's rules: the hit boxes, drags, a repeated tap, and the reveal after timeouts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SentenceKnowRulesTest {
    @Before
    public void setUp() throws Exception {
        Jobs.setUp();
    }

    @After
    public void tearDown() {
        Jobs.tearDown();
    }

    @Test
    public void hitBoxesDragsRepeatsAndTimeoutReveal() throws Exception {
        Activity list = Robolectric.buildActivity(SKonwMainActivity.class).setup().get();
        SKnowShowActivity a = Jobs.open(list, Jobs.row(list, 0), R.id.train_btn); // 一家人 first
        float s = SentenceKnowJobTest.loaded(a);
        Jobs.idle(300);
        ImageView pic = (ImageView) a.findViewById(R.id.img_show2);
        FrameLayout marks = (FrameLayout) a.findViewById(R.id.frame_layout);
        TextView item = (TextView) a.findViewById(R.id.text_tittle);
        Jobs.tap(pic, 300 * s, 211 * s); // just above region 2
        long t = SystemClock.uptimeMillis();
        pic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400 * s, 60 * s, 0));
        pic.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 400 * s + 6, 60 * s, 0));
        Jobs.idle(10); // a drag over region 3
        assertEquals(0, marks.getChildCount());

        Jobs.tap(pic, 50 * s, 50 * s); // region 1
        Jobs.idle(600 + 7200 + 7200 + 7000); // the third timeout after "还多了什么" reveals the next region
        int[] at = new int[2];
        pic.getLocationOnScreen(at);
        FrameLayout.LayoutParams last = (FrameLayout.LayoutParams) marks.getChildAt(marks.getChildCount() - 1).getLayoutParams();
        assertEquals((int) (at[0] + 254 * s) + "," + (int) (at[1] + 213 * s), last.leftMargin + "," + last.topMargin);
        Jobs.idle(500);
        Jobs.tap(pic, 60 * s, 60 * s); // region 1 again: not counted
        assertEquals("一家人", item.getText().toString());
        Jobs.tap(pic, 400 * s, 60 * s); // region 3: all three found
        Jobs.idle(500);
        assertEquals("厨房", item.getText().toString());
    }
}
