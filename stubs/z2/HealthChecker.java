// Stand-in for a library internal (a connection health check), reached only from
// DeferredTaskRunnable's branch that no screen reaches. The stand-in has no connection to lose.
package z2;

public final class HealthChecker {
    public HealthState state;

    public boolean checkHealth() {
        return true;
    }
}
