// Stand-in for the Mobile Ads SDK's RequestConfiguration: -1 means a tag is unset.
package adsettings;

public final class AdsSettings {
    public int childDirectedTag = -1;
    public int underAgeTag = -1;
}
