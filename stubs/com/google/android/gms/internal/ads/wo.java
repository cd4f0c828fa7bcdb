// Stand-in for the Mobile Ads SDK's mediation adapter settings handed to its settings service; there are none.
package com.google.android.gms.internal.ads;

public final class wo {
}
