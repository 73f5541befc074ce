/*
 * Holds a set of versions shared across threads; readers get an unmodifiable view of it, taken
 * under the set's own lock.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HeartBeatController {

    /**
     * Volatile, so a stored instance becomes visible to other threads.
     */
    public static volatile HeartBeatController instance;
    public final HashSet heartBeats = new HashSet();

    public final Set<Version> getHeartBeats() {
        synchronized (this.heartBeats) {
            return Collections.<Version>unmodifiableSet(this.heartBeats);
        }
    }
}
