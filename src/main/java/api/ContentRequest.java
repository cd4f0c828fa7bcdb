package api;

import android.util.Base64;

import dispatch.DispatchCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The app's request to the content server: its callbacks, base url and result listener, and the
 * token and device id that the request carries.
 */
public class ContentRequest {
    private static String guid;

    public RequestCallback mode0Callback;
    public RequestCallback mode1Callback;
    public RequestCallback stickersCallback;
    public RequestCallback mode3Callback;
    public RequestCallback mode4Callback;
    public String baseUrl;
    public DispatchCallback listener;

    /** The token of the given text: its UTF-8 bytes in Base64, as the server's protocol reads it. */
    public static String encodeToken(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** This device's id for the requests, made once. */
    public static synchronized String deviceId() {
        if (guid == null) {
            guid = UUID.randomUUID().toString();
        }
        return guid;
    }
}
