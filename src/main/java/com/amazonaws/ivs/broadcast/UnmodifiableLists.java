/*
 * Copies a collection into a new read-only list and rejects null elements.
 */
package com.amazonaws.ivs.broadcast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class UnmodifiableLists {
    public static List unmodifiableCopy(Collection collection) {
        List list = new ArrayList(collection.size());
        for (Object object : collection) {
            // A null element throws NullPointerException, and no list is returned.
            Objects.requireNonNull(object);
            list.add(object);
        }
        return Collections.unmodifiableList(list);
    }
}
