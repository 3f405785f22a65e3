package com.i4joy.yijieggame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

import channel.SDKManager;

/**
 * The game's screen. With no game engine here, it shows one line for each result that the channel
 * layer reports, and forwards its lifecycle to the SDK through SDKManager.
 */
public class MyActivity extends Activity {

    public static MyActivity Instance;

    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        setContentView(screen);
        // SDKManager reaches the activity through this field, so it is set before the SDK starts.
        Instance = this;
        SDKManager.getInstance().onCreate(savedInstanceState);
    }

    private void show(String line) {
        screen.append(line + "\n");
    }

    public void doSdkInitFinish(JSONObject result) {
        show("doSdkInitFinish " + result);
    }

    public void sdkLoginFinish(String uid, String channel, String token, int type) {
        show("sdkLoginFinish " + uid + " " + channel + " " + token + " " + type);
    }

    public void sdkLoginError(String message) {
        show("sdkLoginError " + message);
    }

    public void doSdkLoginOut() {
        show("doSdkLoginOut");
    }

    public void onPayResult(int code, String message) {
        show("onPayResult " + code + " " + message);
    }

    public void payCashTrack(double amount, int count, int type) {
        show("payCashTrack " + amount + " " + count + " " + type);
    }

    /**
     * finish alone would leave the process running.
     */
    public void exitApp() {
        finish();
        System.exit(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key asks before leaving, so it goes through the exit flow instead of finishing.
     */
    @Override
    public void onBackPressed() {
        SDKManager.getInstance().onBackPressed();
    }
}
