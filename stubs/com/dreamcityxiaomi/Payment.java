// Stand-in for the channel SDK, which no registry serves: only what channel/ calls, so that the game runs here.
package com.dreamcityxiaomi;

import android.app.Activity;

import com.dreamcityxiaomi.entity.GameRoleInfo;
import com.dreamcityxiaomi.entity.OrderInfo;

import java.util.UUID;

/**
 * Takes no money: every order is answered unpaid, unless a test has called setPaying(true).
 */
public class Payment {

    private static final Payment instance = new Payment();

    private boolean paying;

    public static Payment getInstance() {
        return instance;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        if (paying) {
            Platform.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(), order.getCpOrderID(), order.getExtrasParams());
        } else {
            Platform.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "未支付 (the stand-in SDK takes no payment)", order.getExtrasParams());
        }
    }
}
