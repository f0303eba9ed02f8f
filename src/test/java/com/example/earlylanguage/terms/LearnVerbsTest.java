/*
 * Takes the second row of TermsLearnActivity, a verb record, through TLStudy2Activity and
 * TLTrain2Activity to ResultActivity and the upload. No qualifier is set, so the default
 * configuration's layouts are used. Which side holds the target is read from leftmark each round,
 * and the right answer's video completion is fired by hand.
 */
package com.example.earlylanguage.terms;

import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.*;

import com.example.earlylanguage.R;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.terms.learn.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: a verb prescription from its list row (phone layout) through study and training to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LearnVerbsTest extends TermsRun {

    @Test
    public void learnVerbsFromRowToResult() throws Exception {
        clips("吃", "跑");
        TermsLearnActivity list = Robolectric.buildActivity(TermsLearnActivity.class).setup().get();
        quiet();
        View row = row((ListView) list.findViewById(R.id.listshow), 1);

        // Study: each still is tapped once after the prompt; its sentence and word play, then the next.
        row.findViewById(R.id.studybtn).performClick();
        TLStudy2Activity study = next(list, TLStudy2Activity.class);
        // Two stills: each is tapped 300 ms in and given 700 ms to play, after which the study has
        // finished.
        for (int i = 0; i < 2; i++) {
            run(300);
            study.findViewById(R.id.img_show).performClick();
            run(700);
        }
        assertTrue(study.isFinishing());

        // Train: 吃 right (its clip then plays), 跑 a wrong tap and then a timeout.
        row.findViewById(R.id.tranbtn).performClick();
        TLTrain2Activity train = next(list, TLTrain2Activity.class);
        run(2700);
        // leftmark marks the target's side, so the right tap follows it rather than a fixed view.
        boolean left = train.findViewById(R.id.leftmark).getVisibility() == View.VISIBLE;
        train.findViewById(left ? R.id.img_show1 : R.id.img_show2).performClick();
        run(500);
        VideoView clip = train.findViewById(left ? R.id.lvideo_show : R.id.rvideo_show);
        assertTrue(clip.isPlaying());
        // The right answer's clip must be completed by hand before the next item comes.
        shadowOf(clip).getOnCompletionListener().onCompletion(null);
        run(2700);
        assertEquals("跑", text(train, R.id.text_context).trim());
        left = train.findViewById(R.id.leftmark).getVisibility() == View.VISIBLE;
        // The side opposite the target is tapped as the wrong answer. 8 s with no further tap lets
        // the round time out and the training end.
        train.findViewById(left ? R.id.img_show2 : R.id.img_show1).performClick();
        run(8000);

        ResultActivity result = next(train, ResultActivity.class);
        // One word right out of two gives 50%.
        assertEquals("50%", text(result, R.id.total_accuracy));
        Map<String, String> sent = upload(result, "早期语言干预——认识词语");
        assertEquals("5102", sent.get("PID"));
        // Content keeps the sentences in order as a JSON array, each exactly as given, including
        // the leading space of the second.
        assertTrue(sent.get("Content"), sent.get("Content").contains("\"Sentence\":[\"他在吃饭\",\" 他在跑步\"]"));
    }
}
