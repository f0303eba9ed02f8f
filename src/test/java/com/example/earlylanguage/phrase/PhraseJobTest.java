/*
 * Drives the phrase exercise from the first row of its list screen through the Jobs helpers. Study
 * and training screens are each built from the intent the row's button fired. Taps and advanced
 * main-looper time play the child's answers, and the result screen's upload is then checked item
 * by item in the posted JSON. The second test makes the find.mp3 prompt fail to load and checks
 * that a question is still asked and scored. Every screen must be started from the intent its
 * predecessor fired, so a tap always comes before start or open.
 */
package com.example.earlylanguage.phrase;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.earlylanguage.R;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sentence.Jobs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 词组认识: the type-8 list row, its study screen, training (right, wrong, timeout) and the upload. */
public class PhraseJobTest extends Jobs {
    @Test
    public void studyThenTrainThenUpload() throws Exception {
        Activity list = Robolectric.buildActivity(PhraseListShowActivity.class).setup().get();
        // The same row view is reused for both buttons, because the list screen is never rebuilt
        // between them.
        View row = row(list, 0);

        Activity study = open(list, row, R.id.studybtn);
        // The study screen closes by itself: it is still running after 1000 ms and finished by the
        // 3000 ms mark.
        idle(1000);
        assertFalse(study.isFinishing());
        idle(2000); // two pairs, each shown with both phrases said
        assertTrue(study.isFinishing());

        PhraseTrainActivity train = open(list, row, R.id.tranbtn);
        idle(1700);
        train.findViewById(R.id.img_show1).performClick(); // "爸爸妈妈" asked: right
        idle(2300);
        train.findViewById(R.id.img_show1).performClick(); // "哥哥姐姐" asked: wrong, hint
        idle(2500 + 5000); // replay, then the timeout scores the half
        idle(500);
        // Leaving with the second pair untried still opens the result screen, and that pair is
        // posted with zero right.
        train.findViewById(R.id.img_back).performClick(); // second pair not done
        ResultActivity result = start(train);
        // submit checks that PID 8001 was posted and that the newest comitresult row of this type
        // reads "n".
        String content = submit(result, "8001", "早期语言干预——词组认识");
        JSONArray items = JSON.parseObject(content).getJSONArray("ViewModelInfoList");
        // CorrectTime 1 for the first pair: the right answer counts, and the wrong half that timed
        // out does not.
        assertEquals("爸爸妈妈/哥哥姐姐 1", items.getJSONObject(0).getString("Content") + " " + items.getJSONObject(0).getString("CorrectTime"));
        assertEquals("桌子椅子/碗和筷子 0", items.getJSONObject(1).getString("Content") + " " + items.getJSONObject(1).getString("CorrectTime"));
    }

    @Test
    public void findPromptMissingStillAsks() throws Exception {
        // Every prepare of this data source now throws an IOException, so the find prompt never
        // plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.example/ClientSoftware/Phrase/Audio/Other/find.mp3"), new IOException());
        Activity list = Robolectric.buildActivity(PhraseListShowActivity.class).setup().get();
        PhraseTrainActivity train = open(list, row(list, 0), R.id.tranbtn);
        idle(1500);
        train.findViewById(R.id.img_show1).performClick(); // "爸爸妈妈" asked: right
        // idle(0) runs only the tasks that are already due, with no extra time passing before
        // leaving.
        idle(0);
        train.findViewById(R.id.img_back).performClick();
        JSONArray items = JSON.parseObject(submit((ResultActivity) start(train), "8001", "早期语言干预——词组认识")).getJSONArray("ViewModelInfoList");
        assertEquals("爸爸妈妈/哥哥姐姐 1", items.getJSONObject(0).getString("Content") + " " + items.getJSONObject(0).getString("CorrectTime"));
    }
}
