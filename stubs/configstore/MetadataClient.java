// Stand-in for the remote-config SDK's settings store.
package configstore;

import android.content.Context;
import android.content.SharedPreferences;

public final class MetadataClient {
    public final SharedPreferences preferences;

    public MetadataClient(Context context) {
        preferences = context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE);
    }
}
