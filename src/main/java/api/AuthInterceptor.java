package api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the app's token (ContentRequest.encodeToken) with every request of the client.
 */
public class AuthInterceptor implements Interceptor {
    public static final String HEADER = "Authorization";

    private final String token;

    public AuthInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header(HEADER, token).build());
    }
}
