// Stand-in for the Mobile Ads SDK's settings service: keeps the initialization listener and the settings.
package mobileads;

import android.os.RemoteException;

import adsettings.AdsSettings;

public final class SettingsService {
    public ListenerWrapper listener;
    public AdapterSettings adapterSettings;
    public AdsSettings settings;

    public void setListener(ListenerWrapper listener) throws RemoteException {
        this.listener = listener;
    }

    public void setAdSettings(AdapterSettings adapterSettings) throws RemoteException {
        this.adapterSettings = adapterSettings;
    }
}
