package com.example.earlylanguage.gouyin;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.example.earlylanguage.R;
import com.example.earlylanguage.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 音位诱导: list row → entry → guidance pages in cartoon and figure mode up to the last page →
 * pronunciation page. The stand-in's data hold three cartoon pages and one figure page for h.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceJobTest extends GyTestBase {
    @Test
    public void pagesInBothModesAndPronunciation() throws Exception {
        View enter = row(3, "进入");
        enter.performClick();
        YouDaoMainActivity main = next((Activity) enter.getContext());
        click(main, R.id.gy_entry_btn);
        YouDaoActivity guide = next(main);
        assertEquals("卡通\b(花)", ((RadioButton) guide.findViewById(R.id.yd_rb_text)).getText().toString());
        assertEquals("实物\b(猴子)", ((RadioButton) guide.findViewById(R.id.yd_rb_text2)).getText().toString());
        click(guide, R.id.img_ydplay);

        lastPageAfter(guide, 2);
        click(guide, R.id.yd_rb_text2);
        lastPageAfter(guide, 0);

        click(guide, R.id.img_fayin);
        YouDaoFaYinActivity fayin = next(guide);
        click(fayin, R.id.gy_entry_btn);
        assertTrue(fayin.findViewById(R.id.gy_entry_img).isShown());
    }

    /** Pages forward until the look-ahead fails; the next tap is then refused at page last. */
    private static void lastPageAfter(YouDaoActivity guide, int last) throws Exception {
        for (int page = 0; page < last; page++) {
            click(guide, R.id.img_ydnext_page);
        }
        StandIn.idle(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(guide, "isMaxPicture"));
        click(guide, R.id.img_ydnext_page);
        assertEquals("已经到最后一页了!", ShadowToast.getTextOfLatestToast());
        assertEquals(last, (int) org.robolectric.util.ReflectionHelpers.<Integer>getField(guide, "subscript"));
    }
}
