// Stand-in for the Mobile Ads SDK's AdRequest: internalRequest is what the loaders take (the builder's settings).
package adrequests;

public final class AdRequest {
    public final RequestBuilder internalRequest;

    public AdRequest(RequestBuilder builder) {
        internalRequest = builder;
    }
}
