package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Stand-in for Play Billing's internal immutable list (not served here). */
public final class zzco {
    /** An immutable copy. */
    public static <E> List<E> zzk(Collection<? extends E> items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    /** The empty list. */
    public static <E> List<E> zzl() {
        return Collections.emptyList();
    }
}
