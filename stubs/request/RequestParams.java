// Stand-in for the consent SDK's ConsentRequestParameters.
package request;

import consent.DebugSettings;

public final class RequestParams {
    public boolean underAgeOfConsent;
    public String appId;
    public DebugSettings debugSettings;
}
