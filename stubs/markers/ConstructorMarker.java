// Stand-in for the Kotlin runtime's DefaultConstructorMarker, a parameter type that is always null.
package markers;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
