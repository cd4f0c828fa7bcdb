// Stand-in for Play Billing's connection to the Play Store's billing service (never bound here).
package billingapi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public BillingStateListener listener;
    public boolean disconnected;

    public BillingServiceConnection(BillingStateListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here; Play Billing's connection takes the bound service and reports setup finished.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingStateListener current;
        synchronized (lock) {
            current = disconnected ? null : listener;
        }
        if (current != null) {
            current.onBillingServiceDisconnected();
        }
    }
}
