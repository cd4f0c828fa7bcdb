// Stand-in for the Mobile Ads SDK's internal initialization listener: tells the manager that initialization ended.
package mobileads;

public final class ListenerWrapper implements Runnable {
    public final SettingManager manager;

    public ListenerWrapper(SettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.finish();
    }
}
