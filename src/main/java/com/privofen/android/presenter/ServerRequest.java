/*
 * Gives presenters one callback shape, Response, for a status code and a text body. get appends
 * the path as is to the base_url resource, reads the whole body as UTF-8, and turns every
 * IOException into code 0 with an empty body.
 */
package com.privofen.android.presenter;

import android.app.Activity;

import com.privofen.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET to the server with the bearer token, off the main thread; the answer is handed back on the
 * main thread. No answer at all gives code 0.
 */
class ServerRequest {

    interface Response {
        void onResponse(int response_code, String json_response);
    }

    static void get(final Activity activity, final String token, final String path, final Response response) {
        new Thread(() -> {
            int code = 0;
            String body = "";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(activity.getString(R.string.base_url) + path).openConnection();
                // Connect and read each wait up to 30000 ms. A timeout throws an IOException and
                // so reports code 0.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Authorization", "Bearer " + token);
                code = connection.getResponseCode();
                // Codes of 400 and up read the error stream, which can be null; the body then
                // stays empty, so a 500 with no body gives (500, "").
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    in.close();
                    body = out.toString("UTF-8");
                }
            } catch (IOException e) {
                // The reset is needed because the failure may come after getResponseCode set a
                // real code, for example while reading, so a partly read answer is reported as
                // none.
                code = 0;
            }
            // Final copies are needed because the lambda below may capture only effectively final
            // locals, and code and body are reassigned above.
            final int response_code = code;
            final String json_response = body;
            activity.runOnUiThread(() -> response.onResponse(response_code, json_response));
        }).start();
    }
}
