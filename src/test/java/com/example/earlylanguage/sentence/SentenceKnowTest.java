package com.example.earlylanguage.sentence;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sentence.know.SKnowShowActivity;
import com.example.earlylanguage.sentence.know.SKonwMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** 句子认知: the job from the type-9 list row to the upload; the hit boxes, drags, a repeated tap and the reveal after timeouts. */
public class SentenceKnowTest extends Jobs {
    private SKnowShowActivity a;
    private float s;
    private FrameLayout marks;

    /** Opens row i (0: 多了什么 grade 2, 一家人 and 厨房; 1: 有什么不同, 厨师 and 午餐) once its pictures and region overlays are in. */
    private void openRow(int i) throws Exception {
        Activity list = Robolectric.buildActivity(SKonwMainActivity.class).setup().get();
        a = open(list, row(list, i), R.id.train_btn);
        StandIn.idle(() -> ((ImageView) a.findViewById(R.id.img_show2)).getDrawable() != null
                && ReflectionHelpers.getField(a, "bm11") != null && ReflectionHelpers.getField(a, "bm12") != null
                && ReflectionHelpers.getField(a, "bm13") != null && (float) ReflectionHelpers.getField(a, "scale") > 0);
        s = ReflectionHelpers.getField(a, "scale");
        marks = (FrameLayout) a.findViewById(R.id.frame_layout);
        idle(300);
    }

    /** A finger down at (x, y) of the picture (its pixels) and up dx screen pixels further right. */
    private void touch(float x, float y, float dx) {
        View pic = a.findViewById(R.id.img_show2);
        long t = SystemClock.uptimeMillis();
        pic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * s, y * s, 0));
        pic.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x * s + dx, y * s, 0));
        idle(10);
    }

    private String item() {
        return ((TextView) a.findViewById(R.id.text_tittle)).getText().toString();
    }

    @Test
    public void findTheThreeRegionsOfOneItem() throws Exception {
        openRow(0);
        touch(300, 260, 0); // region 2: marked on both pictures
        assertEquals(2, marks.getChildCount());
        idle(700);
        touch(200, 180, 0); // between the regions
        assertEquals(2, marks.getChildCount());
        touch(50, 50, 0); // region 1
        idle(700);
        touch(400, 60, 0); // region 3: the item is done, 厨房 follows
        idle(500);
        assertEquals("厨房", item());
        a.findViewById(R.id.img_back).performClick();
        String content = submit((ResultActivity) start(a), "9001", "早期语言干预——句子认知");
        JSONArray items = JSON.parseObject(content).getJSONArray("ViewModelInfoList");
        assertEquals("一家人 3", items.getJSONObject(0).getString("Content") + " " + items.getJSONObject(0).getString("CorrectTime"));
        assertEquals("厨房 0 0.0", items.getJSONObject(1).getString("Content") + " " + items.getJSONObject(1).getString("CorrectTime")
                + " " + items.getJSONObject(1).getString("AverageTime"));
    }

    @Test
    public void hitBoxesDragsRepeatsAndTimeoutReveal() throws Exception {
        openRow(0);
        touch(300, 211, 0); // just above region 2
        touch(400, 60, 6); // a drag over region 3
        assertEquals(0, marks.getChildCount());

        touch(50, 50, 0); // region 1
        idle(600 + 7200 + 7200 + 7000); // the third timeout after "还多了什么" reveals the next region
        int[] at = new int[2];
        a.findViewById(R.id.img_show2).getLocationOnScreen(at);
        FrameLayout.LayoutParams last = (FrameLayout.LayoutParams) marks.getChildAt(marks.getChildCount() - 1).getLayoutParams();
        assertEquals((int) (at[0] + 254 * s) + "," + (int) (at[1] + 213 * s), last.leftMargin + "," + last.topMargin);
        idle(500);
        touch(60, 60, 0); // region 1 again: not counted
        assertEquals("一家人", item());
        touch(400, 60, 0); // region 3: all three found
        idle(500);
        assertEquals("厨房", item());
    }

    @Test
    public void revealedRegionTappedAgainIsNotCounted() throws Exception {
        openRow(0);
        touch(50, 50, 0); // region 1
        idle(600 + 7200 + 7200 + 7000 + 500); // region 2 revealed
        touch(300, 260, 0); // region 2 again: not counted
        idle(500);
        assertEquals("一家人", item());
    }

    /** Train type 1: picture A alone until ready.mp3 has played and it is tapped; marks then go on picture B only. */
    @Test
    public void differenceAfterReady() throws Exception {
        openRow(1);
        View first = a.findViewById(R.id.first_fl), second = a.findViewById(R.id.second_fl);
        assertEquals(View.VISIBLE + " " + View.GONE, first.getVisibility() + " " + second.getVisibility());
        a.findViewById(R.id.img_show).performClick();
        assertEquals(View.GONE + " " + View.VISIBLE, first.getVisibility() + " " + second.getVisibility());
        idle(300);
        touch(150, 50, 0); // 厨师, region 1
        assertEquals(1, marks.getChildCount());
    }
}
