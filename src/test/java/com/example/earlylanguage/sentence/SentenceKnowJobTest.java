package com.example.earlylanguage.sentence;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sentence.know.SKnowShowActivity;
import com.example.earlylanguage.sentence.know.SKonwMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** 句子认知: the type-9 list row → spot the difference, taps inside and outside the regions, upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SentenceKnowJobTest {
    @Before
    public void setUp() throws Exception {
        Jobs.setUp();
    }

    @After
    public void tearDown() {
        Jobs.tearDown();
    }

    /** The screen once its pictures and region overlays are in; returns its scale. */
    static float loaded(SKnowShowActivity a) throws InterruptedException {
        StandIn.idle(() -> ((ImageView) a.findViewById(R.id.img_show2)).getDrawable() != null
                && ReflectionHelpers.getField(a, "bm11") != null && ReflectionHelpers.getField(a, "bm12") != null
                && ReflectionHelpers.getField(a, "bm13") != null && (float) ReflectionHelpers.getField(a, "scale") > 0);
        return ReflectionHelpers.getField(a, "scale");
    }

    @Test
    public void findTheThreeRegionsOfOneItem() throws Exception {
        Activity list = Robolectric.buildActivity(SKonwMainActivity.class).setup().get();
        SKnowShowActivity a = Jobs.open(list, Jobs.row(list, 0), R.id.train_btn); // 多了什么 grade 2: 一家人, 厨房
        float s = loaded(a);
        Jobs.idle(300);
        ImageView pic = (ImageView) a.findViewById(R.id.img_show2);
        FrameLayout marks = (FrameLayout) a.findViewById(R.id.frame_layout);
        Jobs.tap(pic, 300 * s, 260 * s); // region 2: marked on both pictures
        assertEquals(2, marks.getChildCount());
        Jobs.idle(700);
        Jobs.tap(pic, 200 * s, 180 * s); // between the regions
        assertEquals(2, marks.getChildCount());
        Jobs.tap(pic, 50 * s, 50 * s); // region 1
        Jobs.idle(700);
        Jobs.tap(pic, 400 * s, 60 * s); // region 3: the item is done, 厨房 follows
        Jobs.idle(500);
        assertEquals("厨房", ((android.widget.TextView) a.findViewById(R.id.text_tittle)).getText().toString());
        a.findViewById(R.id.img_back).performClick();
        String content = Jobs.submit((ResultActivity) Jobs.start(a), "9001", "早期语言干预——句子认知");
        JSONArray items = JSON.parseObject(content).getJSONArray("ViewModelInfoList");
        assertEquals("一家人 3", items.getJSONObject(0).getString("Content") + " " + items.getJSONObject(0).getString("CorrectTime"));
        assertEquals("厨房 0 0.0", items.getJSONObject(1).getString("Content") + " " + items.getJSONObject(1).getString("CorrectTime")
                + " " + items.getJSONObject(1).getString("AverageTime"));
    }
}
