// Stand-in for the SDK's ad module type.
package com.nf.ad;

public abstract class AdBase {
    public abstract boolean checkAD(int type, String desc);

    public abstract void showAd(int type, String pos);

    public abstract void closeAd(int type);
}
