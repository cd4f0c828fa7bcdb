package checks;

import java.util.Objects;

/** The null and equality checks of the billing code. */
public final class Checks {
    private Checks() {
    }

    public static void throwUninitializedProperty(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Codes that a product details query is not expected to answer: feature not supported, user canceled, item (not) owned. */
    public static boolean isUnexpectedResponseCode(int responseCode) {
        return responseCode == -2 || responseCode == 1 || responseCode == 7 || responseCode == 8;
    }
}
