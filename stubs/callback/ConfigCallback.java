// Stand-in for the SDK's remote config callback.
package callback;

import model.ConfigData;
import model.ConfigResult;

public interface ConfigCallback {
    void onConfigFetched(ConfigResult<ConfigData> result);
}
