// Stand-in for Play Billing's Purchase, with the members the app reads: a = the original JSON,
// b = the signature, c = the parsed JSON, b() = the purchase token.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    /** The purchase token, or null when the JSON holds none. */
    public String b() {
        return c.optString("purchaseToken", null);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
