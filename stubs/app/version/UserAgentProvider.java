// Stand-in for firebase-common's UserAgentPublisher interface, which the inlined
// app.version.UserAgentPublisher implements.
package app.version;

public interface UserAgentProvider {
    String getUserAgent();
}
