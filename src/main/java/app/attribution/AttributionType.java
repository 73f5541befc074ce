/*
 * Attribution outcomes; only DIRECT and INDIRECT pass isDirectOrIndirect.
 */
package app.attribution;

public enum AttributionType {
    DIRECT,
    INDIRECT,
    UNATTRIBUTED,
    DISABLED;

    public final boolean isDirect() {
        return this == DIRECT;
    }

    public final boolean isDirectOrIndirect() {
        return isDirect() || this == INDIRECT;
    }
}
