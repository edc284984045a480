// Stand-in for the SDK's ad report: the ad's type, placement and state.
package com.nf.ad;

import org.json.JSONObject;

public class AdInfo {
    public static final int TYPE_VIDEO = 3;
    public static final String STATE_SHOWN = "shown";
    public static final String STATE_CLOSED = "closed";

    public int mType;
    public String mPlacement;
    public String mState;

    public AdInfo(int type, String placement, String state) {
        mType = type;
        mPlacement = placement;
        mState = state;
    }

    @Override
    public String toString() {
        return String.format("{\"type\":%d,\"placement\":%s,\"state\":%s}",
                mType, JSONObject.quote(mPlacement), JSONObject.quote(mState));
    }
}
