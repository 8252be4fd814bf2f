// Stand-in for the Baidu location SDK's client option: only "address wanted" changes what a fix holds.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
