/*
 * Draws the home list's rows with the home adapters from records fetched through VolleyHttpclient,
 * then taps their buttons to check which screen each opens and with what bundle. records sends one
 * request per type and parses the reply into StudyWord objects. expired taps a button and expects
 * the 已过期 toast with no activity started. The single test covers type 5 rows in CiyurenshiAdapter
 * and type 6 rows in CiyurenzhiAdapter, ending in an upload from a matching training.
 */
package com.example.earlylanguage.terms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.earlylanguage.R;
import com.example.earlylanguage.adapter.*;
import com.example.earlylanguage.entity.StudyWord;
import com.example.earlylanguage.result.ResultActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.staticstate.StaticConst;
import com.example.earlylanguage.terms.know.TKTrainMainActivity;
import com.example.earlylanguage.terms.learn.*;
import com.example.earlylanguage.utils.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the home's rows, built as HomePageActivity1 builds them, open the same screens; expired ones open nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class HomeRowsTest extends TermsRun {

    /** The records of one type, fetched and parsed as the home does (5 whole, 6 split at ":"). */
    static List<StudyWord> records(Activity home, int type) throws Exception {
        List<StudyWord> list = new ArrayList<>();
        VolleyHttpclient volley = new VolleyHttpclient(home);
        volley.handler = new HandlerUtils.HandlerHolder(msg -> {
            // Only type 5 uses jsonObjectToIs1; every other type goes to jsonObjectToIs2.
            if (type == 5) {
                JosnArrayToInitials.jsonObjectToIs1((JSONObject) msg.obj, list);
            } else {
                JosnArrayToInitials.jsonObjectToIs2((JSONObject) msg.obj, list);
            }
        });
        // The request code is type minus 4, so type 5 sends 1 and type 6 sends 2. Only the handler
        // fills list, so the list is returned only after quiet.
        volley.jsonObjectVolley(StaticConst.CHUFANG + SharePreUtils.readToken2(home) + "&type=" + type, type - 4);
        quiet();
        return list;
    }

    static void expired(Activity home, View row, int button) {
        row.findViewById(button).performClick();
        // An expired row must raise this toast and start nothing.
        assertEquals("已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeRowsOpenTheModuleScreens() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ListView lv = new ListView(home);

        lv.setAdapter(new CiyurenshiAdapter(records(home, 5), home, 1));
        View nouns = row(lv, 0);
        // enter opens a choice dialog rather than an activity. quiet lets the dialog appear before
        // choice_real is tapped, which yields isCarton false.
        nouns.findViewById(R.id.enter).performClick();
        quiet();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_real).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TLStudyActivity.class.getName(), started.getComponent().getClassName());
        Bundle study = started.getBundleExtra("Date");
        assertFalse(study.getBoolean("isCarton"));
        // training starts directly, with no dialog, and carries the row's StudyWord, whose ID is
        // checked.
        nouns.findViewById(R.id.training).performClick();
        assertEquals("5101", ((StudyWord) shadowOf(home).getNextStartedActivity().getBundleExtra("Date")
                .getSerializable("studyWord")).getID());
        // Row 2 of the type 5 records is the expired one.
        expired(home, row(lv, 2), R.id.training);

        lv.setAdapter(new CiyurenzhiAdapter(records(home, 6), home, 2));
        View first = row(lv, 0), last = row(lv, 1); // the row drawn last is not the one tapped
        first.findViewById(R.id.training3).performClick();
        // Three right choices half a second apart, then one more second, let the matching training
        // finish and hand over to ResultActivity.
        TKTrainMainActivity matching = next(home, TKTrainMainActivity.class);
        for (int i = 0; i < 3; i++) {
            WordCognitionTest.choose(matching, true);
            run(500);
        }
        run(1000);
        // PID is 6101, the first row's ID, so the upload follows the tapped row and not the one
        // drawn last.
        assertEquals("6101", upload(next(matching, ResultActivity.class), "早期语言干预——词语认知").get("PID"));
        assertTrue(billed, billed.endsWith("&pid=6101")); // the billing check asks about the tapped row
        // The type 6 row drawn last is expired, so its enter shows the toast.
        expired(home, last, R.id.enter);
    }
}
