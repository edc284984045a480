// Stand-in for the SDK's permission callback: 1 for a grant, 0 otherwise.
package callback;

public interface PermissionCallback {
    void onPermissionResult(int type);
}
