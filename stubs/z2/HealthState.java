// Stand-in for a shrunk library internal; see HealthChecker.
package z2;

public enum HealthState {
    Healthy
}
