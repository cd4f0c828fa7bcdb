// Stand-in for the remote-config SDK's fetch: asks the content server (Constants.BASE_URL + "remote-config",
// a JSON object of key to value) unless the values fetched last are fresher than the minimum interval.
// Where the server can't be reached the task fails and the defaults stay.
package fetch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import configstore.ConfigContainerBuilder;
import configstore.ConfigValues;
import configstore.FetchHandler;

import constants.Constants;

import org.json.JSONObject;

import taskutil.TaskHelper;

import tasks.TaskImpl;

public final class FetchRunnable implements TaskImpl.Continuation {
    public final FetchHandler handler;
    public final long minimumFetchInterval;
    public final HashMap<String, String> headers;

    public FetchRunnable(FetchHandler handler, long minimumFetchInterval, HashMap<String, String> headers) {
        this.handler = handler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public TaskImpl then(TaskImpl cached) throws Exception {
        ConfigValues last = (ConfigValues) cached.result;
        // This stub checks only the minimum interval; Firebase's fetch handler also waits out its
        // backoff after repeated failed fetches.
        if (last != null && System.currentTimeMillis() - last.fetchTime < minimumFetchInterval * 1000) {
            return TaskHelper.completedTask(last);
        }
        int timeout = (int) handler.metadataClient.preferences.getLong("fetch_timeout_in_seconds", 60) * 1000;
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + "remote-config").openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            ConfigContainerBuilder builder = ConfigValues.newBuilder();
            builder.configs = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            return handler.fetchedConfigs.put(builder.build());
        } finally {
            connection.disconnect();
        }
    }
}
