package api;

import android.graphics.drawable.Drawable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import constants.Constants;

import java.util.concurrent.Executor;

import norbelia.sticker.stickerview.models.Template;
import norbelia.sticker.stickerview.models_server.CategoryResponse;
import norbelia.sticker.stickerview.models_server.StickerData;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The content server's catalogue (Constants.BASE_URL).
 */
public interface ApiService {

    /** The sticker categories. */
    @GET("stickers")
    Call<StickerData> fetchData();

    /** The template categories with their templates. */
    @GET("categories")
    Call<CategoryResponse> fetchCategories();

    /** A template's JSON (ListTemplateModel.getLinkJsonUrl). */
    @GET
    Call<Template> fetchTemplate(@Url String url);

    /**
     * The service at Constants.BASE_URL with the app's token, its callbacks run on {@code callbacks}. A
     * template's stickers hold a drawable that is state, not data: Gson leaves it out.
     */
    static ApiService create(Executor callbacks) {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return field.getDeclaredClass() == Drawable.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                return false;
            }
        }).create();
        String token = ContentRequest.encodeToken("guid$$" + ContentRequest.deviceId() + "$$" + Constants.APP_KEY + "$$poster.maker.designer.scopic");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(token)).build();
        return new Retrofit.Builder().baseUrl(Constants.BASE_URL).client(client).callbackExecutor(callbacks)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(ApiService.class);
    }
}
