// Stand-in for the Mobile Ads SDK's AdRequest.Builder; the id tells the merged builders apart.
package adrequests;

public final class RequestBuilder {
    public final int id;

    public RequestBuilder(int id) {
        this.id = id;
    }
}
