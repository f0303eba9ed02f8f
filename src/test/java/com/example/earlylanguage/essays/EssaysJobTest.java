package com.example.earlylanguage.essays;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.earlylanguage.R;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sentence.Jobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 短文认识: the type-10 list row → study of the passage's four parts, training (right, wrong, timeout), upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class EssaysJobTest {
    @Before
    public void setUp() throws Exception {
        Jobs.setUp();
    }

    @After
    public void tearDown() {
        Jobs.tearDown();
    }

    @Test
    public void studyThenTrainThenUpload() throws Exception {
        Activity list = Robolectric.buildActivity(ELearnShowListActivity.class).setup().get();
        View row = Jobs.row(list, 0); // 动物:房子里的老鼠

        Activity study = Jobs.open(list, row, R.id.studybtn);
        Jobs.idle(4000);
        assertFalse(study.isFinishing());
        Jobs.idle(1000); // four parts, each said once
        assertTrue(study.isFinishing());

        ELTrainActivity train = Jobs.open(list, row, R.id.tranbtn);
        Jobs.idle(1500);
        train.findViewById(R.id.img_show1).performClick(); // round 1: the answer is on the left
        Jobs.idle(1500);
        train.findViewById(R.id.img_show1).performClick(); // round 2: the answer is on the right
        Jobs.idle(2300 + 5000); // hint and replay, then the timeout scores the round
        train.findViewById(R.id.img_back).performClick();
        String content = Jobs.submit((ResultActivity) Jobs.start(train), "10001", "早期语言干预——短文认识");
        JSONArray items = JSON.parseObject(content).getJSONArray("ViewModelInfoList");
        assertEquals(1, items.size());
        assertEquals("房子里的老鼠 1", items.getJSONObject(0).getString("Content") + " " + items.getJSONObject(0).getString("CorrectTime"));
    }
}
