/*
 * Supplies StudyShowActivity with word items. readExtras parses the word-key and word-value lists
 * from their bracketed string form. Each item shows "key：value" with one picture and one clip
 * named after the value, and the pause between words is workTime seconds.
 */
package com.example.earlylanguage.terms.learn;

import android.os.Bundle;

import com.example.earlylanguage.sentence.StudyShowActivity;
import com.example.earlylanguage.sharepreferences.SharePreUtils;
import com.example.earlylanguage.utils.SplitStringUtil;

import java.util.List;

/**
 * Noun study: shows each word's cartoon ("1") or real ("2") picture, chosen by isCarton, says the
 * word, and after workTime seconds moves to the next word; closes after the last one.
 */
public class TLStudyActivity extends StudyShowActivity {
    private static final String URL = "http://content.example/ClientSoftware/Language/";
    private List<String> listKey, listValue;
    private int workTime;
    private String picMark;

    @Override
    protected void readExtras(Bundle bundle) {
        picMark = bundle.getBoolean("isCarton") ? "1" : "2";
        // workTime must be a decimal string; anything else throws NumberFormatException while the
        // screen opens.
        workTime = Integer.parseInt(bundle.getString("workTime"));
        SharePreUtils.savePid(this, bundle.getString("pid"));
        // The lists arrive in List.toString form, "[a, b]".
        String wordkey = bundle.getString("wordkey");
        String wordValue = bundle.getString("wordValue");
        // E.g. "[a, b]" loses its brackets to become "a, b" and splits into "a" and " b"; value()
        // and tittle() trim the spaces. count() follows listValue, so listKey needs at least as
        // many entries.
        listKey = SplitStringUtil.splitString(wordkey.substring(1, wordkey.length() - 1), ",");
        listValue = SplitStringUtil.splitString(wordValue.substring(1, wordValue.length() - 1), ",");
    }

    private String value(int i) {
        return listValue.get(i).trim();
    }

    @Override
    protected int count() {
        return listValue.size();
    }

    @Override
    protected String tittle(int i) {
        return listKey.get(i).trim() + "：" + value(i);
    }

    @Override
    protected String[] pictures(int i) {
        // The value and the mark are encoded together, so the picture name is value, then mark,
        // then ".png".
        return new String[] {URL + "ImageEx/" + enc(value(i) + picMark + ".png")};
    }

    @Override
    protected String[] audios(int i) {
        return new String[] {URL + "AudioEx/" + enc(value(i) + ".mp3")};
    }

    @Override
    protected long pause() {
        // E.g. workTime 3 gives 3000 ms; the long literal keeps the product out of int overflow.
        return workTime * 1000L;
    }

    @Override
    protected int itemId() {
        return 40;
    }
}
