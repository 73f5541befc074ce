// Stand-in for the data-transport runtime's SynchronizationGuard (not served here): the type of a
// critical section, which ConsentFlowHelper implements.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
