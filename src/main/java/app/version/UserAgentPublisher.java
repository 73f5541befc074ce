/*
 * Builds a user-agent string from a set of library versions. The fixed part is computed once, at
 * construction. Each getUserAgent call adds the versions the heart-beat controller holds at that
 * moment, if there are any.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentPublisher implements UserAgentProvider {
    public final HeartBeatController heartBeatController;
    public final String userAgent;
    public UserAgentPublisher(Set<Version> versions,  HeartBeatController heartBeatController) {
        this.userAgent = combine(versions);
        this.heartBeatController = heartBeatController;
    }
    /**
     * Joins the entries as name/version, separated by single spaces with none at the end. For
     * example, versions a 1 and b 2 give "a/1 b/2" in the set's iteration order. An empty set
     * gives an empty string.
     */
    public static String combine(Set<Version> versions) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Version> iterator = versions.iterator();
        while (iterator.hasNext()) {
            Version version = iterator.next();
            stringBuilder.append(version.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(version.getVersion());
            if (iterator.hasNext())
                stringBuilder.append(' ');
        }
        return stringBuilder.toString();
    }
    @Override
    public final String getUserAgent() {
        HeartBeatController heartBeatController = this.heartBeatController;
        Set<Version> set;
        synchronized (heartBeatController.heartBeats) {
            set = Collections.<Version>unmodifiableSet(heartBeatController.heartBeats);
        }
        // With no heart beats the stored string is returned unchanged, so no trailing space is
        // added.
        if (set.isEmpty())
            return this.userAgent;
        return this.userAgent + ' ' + combine(heartBeatController.getHeartBeats());
    }
}
