/*
 * Runs 句子认识 across three screens: the record list opens a task list, and the first task's buttons
 * open study and training. Study has to close by itself in time. Training gets one right tap, then
 * one wrong tap left to time out. The result screen's upload is then checked for the task name and
 * each item's right count.
 */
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

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 句子认识: record list → its task list → study, then training (right, wrong, timeout) and the upload. */
public class SentenceLearnJobTest extends Jobs {
    @Test
    public void recordToTasksToStudyAndTrain() throws Exception {
        Activity records = Robolectric.buildActivity(SStudyActivity.class).setup().get();
        // Tapping the layout of the first record opens its task list, and the task rows are read
        // from that screen.
        Activity tasks = open(records, row(records, 0), R.id.layout);
        View task = row(tasks, 0); // 认识事物: 小猫吃鱼 妈妈洗衣服

        SLStudyActivity study = open(tasks, task, R.id.study_btn);
        idle(1000);
        // Still running after 1000 ms and finished by 3000 ms: the study screen ends by itself.
        assertFalse(study.isFinishing());
        idle(2000);
        assertTrue(study.isFinishing());

        SLTrainMainActivtiy train = open(tasks, task, R.id.train_btn);
        idle(700);
        train.findViewById(R.id.img_show2).performClick(); // "小猫" asked, left: right
        idle(1300);
        train.findViewById(R.id.img_show2).performClick(); // "鱼" asked, left: wrong
        idle(2400 + 5000); // hint and replay, then the timeout scores the round
        train.findViewById(R.id.img_back).performClick();
        // This exercise posts TrainInfo and TrainResultCollection, not the ViewModelInfoList read
        // by the phrase and 句子认知 tests.
        String content = submit((ResultActivity) start(train), "11001", "早期语言干预——句子认识");
        JSONObject posted = JSON.parseObject(content);
        assertEquals("认识事物", posted.getString("TrainInfo"));
        JSONArray items = posted.getJSONArray("TrainResultCollection");
        // RightPercent 1/2 means one of the first item's two questions was right. The second item
        // was never reached and reads 0/2.
        assertEquals("小猫吃鱼 1/2", items.getJSONObject(0).getString("ItemName") + " " + items.getJSONObject(0).getString("RightPercent"));
        assertEquals("妈妈洗衣服 0/2", items.getJSONObject(1).getString("ItemName") + " " + items.getJSONObject(1).getString("RightPercent"));
    }
}
