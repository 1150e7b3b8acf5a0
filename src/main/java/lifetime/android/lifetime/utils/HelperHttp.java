package lifetime.android.lifetime.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Blocking HTTP helper for the AsyncTasks. Call it off the main thread.
 */
public class HelperHttp {

    /**
     * Fetches url with a GET, the params appended as query fields, and returns the body text.
     * Returns null when the request fails or the status is not 200.
     */
    public static String getJSONResponseFromURL(String url, Hashtable<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.append(query.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(query.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.d("HelperHttp", "request failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
