// Stand-in for the SDK's list of pay data.
package com.nf.pay;

import java.util.ArrayList;

public class NFPayList extends ArrayList<NFPayData> {
    public NFPayData Get(int index) {
        return get(index);
    }
}
