// Stand-in for the data-transport runtime's Uploader (not served here), reached only from
// ConsentFlowHelper.execute, which nothing in the app calls: c is its step that records the counts
// of dropped events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.HashMap;
import java.util.Map;

public final class Uploader {
    public final Map<Object, Object> droppedEvents = new HashMap<>();

    public static Object c(Uploader uploader, Map<?, ?> counts) {
        uploader.droppedEvents.putAll(counts);
        return null;
    }
}
