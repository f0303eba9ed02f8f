package com.example.earlylanguage.sentence.learn;

import android.os.Bundle;

import com.example.earlylanguage.entity.SLearnMains;
import com.example.earlylanguage.sentence.StudyShowActivity;

import java.util.ArrayList;

/**
 * Sentence-learning study (句子认识): for each sentence both pictures are shown and its two
 * things are named, from the paths SLTrainMainActivtiy uses (Easy folders up to type 4, Use
 * folders numbered from class 5 above it).
 */
public class SLStudyActivity extends StudyShowActivity {
    private static final String URL = "http://media.example/ClientSoftware/android/sentence/";
    private ArrayList<String> listTittle;
    private ArrayList<SLearnMains> listMains;
    private int type;

    @SuppressWarnings("unchecked")
    @Override
    protected void readExtras(Bundle bundle) {
        listTittle = bundle.getStringArrayList("listTittle");
        type = bundle.getInt("type");
        listMains = (ArrayList<SLearnMains>) bundle.getSerializable("EntityObject");
    }

    /** "Easy/<class>/" or "Use/<class - 4>/". */
    private String folder(SLearnMains m) {
        int id = Integer.parseInt(m.getOwnedByClassID());
        return type > 4 ? "Use/" + (id - 4) + "/" : "Easy/" + id + "/";
    }

    @Override
    protected int count() {
        return listMains.size();
    }

    @Override
    protected String tittle(int i) {
        return listTittle.get(i);
    }

    @Override
    protected String[] pictures(int i) {
        String base = URL + "image/" + folder(listMains.get(i)) + listMains.get(i).getItemIndex() + "/";
        return new String[] {base + "1.png", base + "2.png"};
    }

    @Override
    protected String[] audios(int i) {
        SLearnMains m = listMains.get(i);
        String base = URL + "audio/" + folder(m) + "Thing/";
        return new String[] {base + m.getThing1() + ".mp3", base + m.getThing2() + ".mp3"};
    }

    @Override
    protected int itemId() {
        return 46;
    }
}
