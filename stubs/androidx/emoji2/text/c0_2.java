// Stand-in for the remote-config SDK's settings builder: a is the fetch timeout, b the minimum fetch interval (seconds).
package androidx.emoji2.text;

public final class c0_2 {
    public long a = 60;
    public long b = 12 * 60 * 60;
}
