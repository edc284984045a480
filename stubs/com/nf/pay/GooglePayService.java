// Stand-in for Google Play billing: no store is reached, and every purchase answers unpaid.
package com.nf.pay;

import android.app.Activity;
import android.util.Log;

import pay.PayCallback;
import pay.PayChannel;
import sdk.SdkManager;

public class GooglePayService {
    // The store's products; only a test fills it.
    public static final NFPayList catalogue = new NFPayList();
    // The status that purchases answer; only a test sets it to 1 (paid).
    public static int answerStatus = 0;
    private static PayCallback mListener;

    public static void setPayListener(PayCallback listener) {
        mListener = listener;
    }

    public static void init(Activity activity) {
        SdkManager.getInstance().setPayChannel(new PayChannel(1) {
            @Override
            public void payItem(int sku) {
                report("payItem", sku);
            }

            @Override
            public void subscribeItem(int sku) {
                report("subscribeItem", sku);
            }

            @Override
            public void purchaseItem(int sku) {
                report("purchaseItem", sku);
            }
        });
        mListener.onSkuDetails(catalogue);
    }

    private static void report(String method, int sku) {
        Log.d("GooglePayService", method + " " + sku);
        NFPayData payData = new NFPayData();
        payData.mPayId = String.valueOf(sku);
        payData.mStatus = answerStatus;
        mListener.onPayResult(payData);
    }
}
