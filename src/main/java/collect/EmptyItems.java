/*
 * Holds a single shared, immutable empty list; the class itself is never instantiated.
 */
package collect;

import java.util.Collections;
import java.util.List;

public final class EmptyItems {
    /** The shared empty list. */
    public static final List<Object> INSTANCE = Collections.emptyList();

    private EmptyItems() {
    }
}
