package com.i4joy.yijieggame;

import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows "title:message" as a short toast on the game activity.
     */
    public static void show(String title, String message) {
        Toast.makeText(MyActivity.Instance, title + ":" + message, Toast.LENGTH_SHORT).show();
    }
}
