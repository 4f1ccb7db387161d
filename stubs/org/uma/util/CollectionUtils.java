package org.uma.util;

import java.util.Collection;

/** Stand-in for the outside utility library's collection helpers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
