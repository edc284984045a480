// Stand-in for the SDK's ad listener, empty by default.
package com.nf.ad;

public class AdListener {
    public void AdStatusListen(AdInfo info) {
    }

    public void OnVideoAdReward(AdInfo info) {
    }
}
