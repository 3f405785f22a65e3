package com.i4joy.yijieggame;

/**
 * Called once the user has agreed to the user agreement.
 */
public interface MyCallbackListener {
    void call();
}
