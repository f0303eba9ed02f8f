package com.example.earlylanguage.sentence;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.earlylanguage.R;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sentence.learn.SLStudyActivity;
import com.example.earlylanguage.sentence.learn.SLTrainMainActivtiy;
import com.example.earlylanguage.sentence.learn.SStudyActivity;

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

/** 句子认识: record list → its task list → study, then training (right, wrong, timeout) and the upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SentenceLearnJobTest {
    @Before
    public void setUp() throws Exception {
        Jobs.setUp();
    }

    @After
    public void tearDown() {
        Jobs.tearDown();
    }

    @Test
    public void recordToTasksToStudyAndTrain() throws Exception {
        Activity records = Robolectric.buildActivity(SStudyActivity.class).setup().get();
        Activity tasks = Jobs.open(records, Jobs.row(records, 0), R.id.layout);
        View task = Jobs.row(tasks, 0); // 认识事物: 小猫吃鱼 妈妈洗衣服

        SLStudyActivity study = Jobs.open(tasks, task, R.id.study_btn);
        Jobs.idle(1000);
        assertFalse(study.isFinishing());
        Jobs.idle(2000);
        assertTrue(study.isFinishing());

        SLTrainMainActivtiy train = Jobs.open(tasks, task, R.id.train_btn);
        Jobs.idle(700);
        train.findViewById(R.id.img_show2).performClick(); // "小猫" asked, left: right
        Jobs.idle(1300);
        train.findViewById(R.id.img_show2).performClick(); // "鱼" asked, left: wrong
        Jobs.idle(2400 + 5000); // hint and replay, then the timeout scores the round
        train.findViewById(R.id.img_back).performClick();
        String content = Jobs.submit((ResultActivity) Jobs.start(train), "11001", "早期语言干预——句子认识");
        JSONObject posted = JSON.parseObject(content);
        assertEquals("认识事物", posted.getString("TrainInfo"));
        JSONArray items = posted.getJSONArray("TrainResultCollection");
        assertEquals("小猫吃鱼 1/2", items.getJSONObject(0).getString("ItemName") + " " + items.getJSONObject(0).getString("RightPercent"));
        assertEquals("妈妈洗衣服 0/2", items.getJSONObject(1).getString("ItemName") + " " + items.getJSONObject(1).getString("RightPercent"));
    }
}
