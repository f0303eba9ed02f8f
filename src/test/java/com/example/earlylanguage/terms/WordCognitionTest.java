/*
 * Walks one cognition prescription end to end: the first row of TermsKnowActivity opens
 * TKListShowActivity, whose four study buttons and four training buttons each start a screen from
 * that same list screen. Each started screen is picked up with next, which reads the list screen's
 * next started intent, so every button tap must be followed by its next call before the following
 * tap. Simulated time moves only through run and open, which also handle pending Volley replies.
 * Each training ends in a ResultActivity whose accuracy is checked before upload confirms that the
 * result was sent and stored.
 */
package com.example.earlylanguage.terms;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.terms.know.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.*;

/** Job 3: a cognition prescription with all four sections, each studied and trained to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class WordCognitionTest extends TermsRun {
    /**
     * upload looks this text up in the comitresult type column, so it must equal exactly what the
     * result screen stores for this section.
     */
    private static final String TYPEDB = "早期语言干预——词语认知";
    /**
     * Paired with MARKS by index: choose taps CHOICES[k] according to whether MARKS[k] is visible.
     */
    private static final int[] CHOICES = {R.id.img_show3, R.id.img_show2, R.id.img_show4};
    private static final int[] MARKS = {R.id.centermark, R.id.leftmark, R.id.rightmark};

    /** Taps the given pictures in turn, a moment apart, until the study screen closes. */
    static void study(Activity a, int... pictures) throws Exception {
        // At most 40 taps, 700 ms apart (28 s simulated), so a screen that never finishes fails
        // the assert below. Pictures are tapped in rotation; with two ids, for example, the taps
        // alternate img_show1, img_show2, img_show1.
        for (int i = 0; i < 40 && !a.isFinishing(); i++) {
            run(700);
            a.findViewById(pictures[i % pictures.length]).performClick();
        }
        assertTrue(a.isFinishing());
    }

    /** Runs until the choices open. */
    static void open(Activity a) throws Exception {
        // Polls in 100 ms steps, up to 40 of them (4 s), until img_show3 exists and has a click
        // listener, and returns without failing if that never happens.
        for (int i = 0; i < 40 && (a.findViewById(R.id.img_show3) == null
                || !a.findViewById(R.id.img_show3).hasOnClickListeners()); i++) {
            run(100);
        }
    }

    /** Taps the marked choice (right) or another (wrong) once the choices are open. */
    static void choose(Activity a, boolean right) throws Exception {
        open(a);
        // For right it taps the first choice whose mark is visible, otherwise the first whose mark
        // is hidden; if no mark matches, nothing is tapped.
        for (int k = 0; k < 3; k++) {
            if ((a.findViewById(MARKS[k]).getVisibility() == View.VISIBLE) == right) {
                a.findViewById(CHOICES[k]).performClick();
                return;
            }
        }
    }

    static Map<String, String> result(Activity training, String accuracy) throws Exception {
        // One second lets the training screen start ResultActivity before next reads its intent.
        run(1000);
        ResultActivity r = next(training, ResultActivity.class);
        assertEquals(accuracy, text(r, R.id.total_accuracy));
        return upload(r, TYPEDB);
    }

    @Test
    public void cognitionFromRowToResults() throws Exception {
        TermsKnowActivity list = Robolectric.buildActivity(TermsKnowActivity.class).setup().get();
        quiet();
        row((ListView) list.findViewById(R.id.listshow), 0).findViewById(R.id.layout).performClick();
        TKListShowActivity show = next(list, TKListShowActivity.class);
        // The expected texts hold a backspace character after the colon, so they must match the
        // screen text character for character.
        assertEquals("生活用品:\b杯子、牙刷、梳子", text(show, R.id.content));
        assertEquals("配对:\b牙刷、筷子、锁", text(show, R.id.matchcontent));

        show.findViewById(R.id.study1_btn).performClick();
        study(next(show, TKStudyActivity.class), R.id.img_show);
        show.findViewById(R.id.study2_btn).performClick();
        study(next(show, TKStudyActivity.class), R.id.img_show1, R.id.img_show2);
        show.findViewById(R.id.study3_btn).performClick();
        study(next(show, TKStudyActivity.class), R.id.img_show);
        show.findViewById(R.id.study4_btn).performClick();
        // Unlike the first three, the fourth study button opens TKStudy2Activity.
        study(next(show, TKStudy2Activity.class), R.id.img_show);

        // Functions: right, wrong, then no tap until the time runs out.
        show.findViewById(R.id.train1_btn).performClick();
        TKTrainMainActivity functions = next(show, TKTrainMainActivity.class);
        choose(functions, true);
        run(1000);
        choose(functions, false);
        run(1000);
        open(functions);
        // Sixteen seconds with no tap lets the third item's time run out, which leaves one right
        // answer in three: 33%.
        run(16000);
        Map<String, String> sent = result(functions, "33%");
        assertEquals("6101", sent.get("PID"));
        assertTrue(sent.get("Content"), sent.get("Content").contains("\"TrainInfo\":\"生活用品\""));

        // Features: the first item answered right twice, then leave.
        show.findViewById(R.id.train2_btn).performClick();
        TKTMFaetActivity features = next(show, TKTMFaetActivity.class);
        run(1000);
        features.findViewById(R.id.img_show1).performClick();
        run(800);
        features.findViewById(R.id.img_show2).performClick();
        run(500);
        features.findViewById(R.id.img_back).performClick();
        result(features, "50%");

        // Sections 3 and 4 both open TKTrainMainActivity; three right answers 500 ms apart give
        // 100%.
        for (int b : new int[] {R.id.train3_btn, R.id.train4_btn}) {
            show.findViewById(b).performClick();
            TKTrainMainActivity training = next(show, TKTrainMainActivity.class);
            for (int i = 0; i < 3; i++) {
                choose(training, true);
                run(500);
            }
            result(training, "100%");
        }
    }
}
