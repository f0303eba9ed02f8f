package com.example.earlylanguage.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The word-exploration scene data, which ships with the app as the asset scene.json.
 */
public class SimulateNetAPI {
    private static final String SCENE_ASSET = "scene.json";

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String getOriginalFundData(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(SCENE_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            L.d("SimulateNetAPI", "cannot read " + SCENE_ASSET + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
