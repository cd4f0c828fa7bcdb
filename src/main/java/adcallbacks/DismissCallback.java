package adcallbacks;

/** Told when a full-screen ad is over (dismissed, or none was ready), so the caller goes on. */
public interface DismissCallback {
    void onFinished();
}
