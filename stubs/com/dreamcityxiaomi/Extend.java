// Stand-in for the channel SDK, which no registry serves: only what channel/ calls, so that the game runs here.
package com.dreamcityxiaomi;

import android.app.Activity;

/**
 * Reports channel type 0 unless a test sets another, and supports no extra function.
 */
public class Extend {

    private static final Extend instance = new Extend();

    private int channelType;

    public static Extend getInstance() {
        return instance;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getParentChannelType() {
        return channelType;
    }

    public boolean isFunctionSupported(int functionId) {
        return false;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        callBack.onFailed();
    }
}
