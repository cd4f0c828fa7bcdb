package api;

import java.util.List;

import norbelia.sticker.stickerview.models.MoreApps;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The ad service's "more apps" list; the base url is the list's own address.
 */
public interface AdsService {

    @GET(".")
    Call<List<MoreApps>> fetchAds();
}
