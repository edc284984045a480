// Stand-in for the SDK's deep link callback.
package callback;

public interface SingularCallback {
    void onDeepLink(Object data);
}
