// Stand-in for the remote-config SDK's config container builder: configs holds the values.
package configstore;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainerBuilder {
    public JSONObject configs = new JSONObject();
    public long fetchTime = System.currentTimeMillis();

    public ConfigValues build() throws JSONException {
        return new ConfigValues(new JSONObject(configs.toString()), fetchTime);
    }
}
