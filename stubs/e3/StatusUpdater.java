// Stand-in for a library internal (a status flag update), reached only from
// DeferredTaskRunnable's branch that no screen reaches.
package e3;

public final class StatusUpdater {
    public boolean status;

    public void update(boolean status) {
        this.status = status;
    }
}
