// Stand-in for a flag of the Mobile Ads SDK: its value is the one loaded by AdFlagLoader.load, else its default.
package mobileads;

public final class AdFlag {
    public final String name;
    public final Object defaultValue;

    public AdFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        Object value = AdFlags.INSTANCE.values.get(this);
        return value != null ? value : defaultValue;
    }
}
