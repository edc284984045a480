// Stand-in for the SDK's pay callback.
package pay;

import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;

public interface PayCallback {
    void onSkuDetails(NFPayList list);

    void onPayResult(NFPayData payData);
}
