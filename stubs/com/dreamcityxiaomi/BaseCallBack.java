// Stand-in for the channel SDK, which no registry serves: only what channel/ calls, so that the game runs here.
package com.dreamcityxiaomi;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
