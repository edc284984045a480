// Stand-in for the SDK's base activity: hands Android's permission answers on to PermissionHelper.
package base;

import org.cocos2dx.lib.Cocos2dxActivity;

import permission.PermissionHelper;

public class BaseActivity extends Cocos2dxActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
