// Stand-in for the Mobile Ads SDK's mediation adapter settings handed to its settings service; there are none.
package mobileads;

public final class AdapterSettings {
}
