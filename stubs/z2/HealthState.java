// Stand-in for a library internal; see HealthChecker.
package z2;

public enum HealthState {
    Healthy
}
