package com.example.earlylanguage.alicloud;

import com.example.earlylanguage.utils.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads one recording to the upload service: its bytes are POSTed to
 * {@code UPLOAD_URL + <file name>} and the service answers with the stored file's URL.
 */
public class PostObjectSample {
    private static final String UPLOAD_URL = "http://upload.rehab-service.example/upload/";

    private final String localPath;

    public PostObjectSample(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Uploads the file and returns its remote URL, or null when there is no file to send. Callers
     * are on the UI thread, so the transfer runs on a worker thread that this call waits for.
     */
    public String PostObject() throws Exception {
        final File file = new File(localPath);
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        final String[] url = new String[1];
        final Exception[] error = new Exception[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    url[0] = upload(file);
                } catch (Exception e) {
                    error[0] = e;
                }
            }
        });
        worker.start();
        worker.join();
        if (error[0] != null) {
            throw error[0];
        }
        return url[0];
    }

    private static String upload(File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(UPLOAD_URL
                + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                HttpRequest.copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload of " + file.getName() + " failed: HTTP " + status);
            }
            return HttpRequest.readAll(conn.getInputStream()).trim();
        } finally {
            conn.disconnect();
        }
    }
}
