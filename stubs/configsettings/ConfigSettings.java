// Stand-in for the remote-config SDK's settings builder: the fetch timeout and the minimum fetch interval (seconds).
package configsettings;

public final class ConfigSettings {
    public long fetchTimeoutInSeconds = 60;
    public long minimumFetchIntervalInSeconds = 12 * 60 * 60;
}
