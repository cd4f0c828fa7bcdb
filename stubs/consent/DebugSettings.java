// Stand-in for the consent SDK's ConsentDebugSettings (the id tells its merged builders apart).
package consent;

public final class DebugSettings {
    public final int id;
    public boolean testDevice;
    public int geography;

    public DebugSettings(int id) {
        this.id = id;
    }
}
