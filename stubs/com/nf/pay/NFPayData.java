// Stand-in for the SDK's pay data; status 1 means paid.
package com.nf.pay;

public class NFPayData {
    public String mPayId;
    public String mPrice;
    public String mPriceCurrencyCode;
    public int mStatus;
    public long mPriceAmountMicros;
}
