// Stand-in for the remote-config SDK's config container builder: b holds the values.
package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

import configstore.ConfigValues;

public final class ps1 {
    public JSONObject b = new JSONObject();
    public long fetchTime = System.currentTimeMillis();

    public ConfigValues a() throws JSONException {
        return new ConfigValues(new JSONObject(b.toString()), fetchTime);
    }
}
