/*
 * Singleton bridge between the game activity and a channel SDK reached through Sdk, User, Payment,
 * Platform and Extend. onCreate must run first: it registers the result notifiers and then starts
 * the SDK. Every later call and every notifier reaches the game through the static
 * MyActivity.Instance. Login, logout, payment and exit requests go out to the SDK, and their
 * results come back through the notifiers as calls on MyActivity such as sdkLoginFinish,
 * onPayResult and exitApp. The order built by the latest pay call is kept in a shared field so a
 * successful payment can be reported for tracking, and the remaining methods forward activity
 * lifecycle events.
 */
package channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dreamcityxiaomi.BaseCallBack;
import com.dreamcityxiaomi.Extend;
import com.dreamcityxiaomi.Payment;
import com.dreamcityxiaomi.Platform;
import com.dreamcityxiaomi.Sdk;
import com.dreamcityxiaomi.User;
import com.dreamcityxiaomi.entity.GameRoleInfo;
import com.dreamcityxiaomi.entity.OrderInfo;
import com.dreamcityxiaomi.entity.UserInfo;
import com.dreamcityxiaomi.notifier.ExitNotifier;
import com.dreamcityxiaomi.notifier.InitNotifier;
import com.dreamcityxiaomi.notifier.LoginNotifier;
import com.dreamcityxiaomi.notifier.LogoutNotifier;
import com.dreamcityxiaomi.notifier.PayNotifier;
import com.dreamcityxiaomi.notifier.SwitchAccountNotifier;
import com.i4joy.yijieggame.MyActivity;
import com.i4joy.yijieggame.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用sdk接口的类<br/>
 * 负责任务：初始化、登录、支付、退出等功能，还有各种回调
 */
public class SDKManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SDKManager instance;

    private String TAG_Sdk = "Quick";

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /**
     * Holds the most recent order; payQuick reuses it and payEventTrack reads it after a
     * successful payment.
     */
    OrderInfo orderInfo;

    public void init(Context context) {
        // Only logs; the SDK is actually set up in onCreate.
        Log.v("doSdkInit", "ok");
    }

    /**
     * 登录<br/>
     */
    public void login(Activity activity) {
        User.getInstance().login(activity);
    }

    /**
     * 注销<br/>
     */
    public void loginOut(Activity activity) {
        User.getInstance().logout(activity);
    }

    /**
     * 退出<br/>
     * 渠道有退出框时使用渠道退出框，否则弹出游戏自己的确认框
     */
    public void exit(Activity activity) {

        // Both paths end at Sdk.exit. Closing the app waits for ExitNotifier.onSuccess, which
        // calls MyActivity.exitApp. The cancel button has a null listener, so it only dismisses
        // the dialog.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            new AlertDialog.Builder(MyActivity.Instance)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(MyActivity.Instance);
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }

    /**
     * 将Activity的onActivityResult转发给SDK
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(MyActivity.Instance, requestCode, resultCode, data);
    }


    /**
     * 返回键处理，触发退出流程
     */
    public void onBackPressed() {
        // The back key never closes the activity directly; it always goes through the exit flow
        // above.
        exit(MyActivity.Instance);

    }

    /**
     * 支付<br/>
     *
     * @param amount    支付金额
     * @param cpOrderId 游戏CP订单号
     * @param goodsId   商品ID
     */
    public void pay(String amount, String cpOrderId, String goodsId) {
        // Delegates unchanged to payQuick.
        payQuick(amount, cpOrderId, goodsId);
    }

    private void payQuick(String amount, String cpOrderId, String goodsId) {
        // Role data sent with the payment is fixed here rather than taken from the player. Only
        // the creation time varies, because it is formatted from the current clock.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID("1");
        gameRoleInfo.setServerName("火星服务器");
        gameRoleInfo.setGameRoleName("裁决之剑");
        gameRoleInfo.setGameRoleID("1121121");
        gameRoleInfo.setGameUserLevel("12");
        gameRoleInfo.setVipLevel("Vip4");
        gameRoleInfo.setGameBalance("5000");
        gameRoleInfo.setPartyName("");
        gameRoleInfo.setRoleCreateTime(new SimpleDateFormat("yyyyMMdd  HH:mm").format(new Date(System.currentTimeMillis())));

        if(orderInfo == null)
            orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(cpOrderId);
        orderInfo.setGoodsName("礼包");
        orderInfo.setCount(1);
        // amount is parsed as a decimal: for example "6" becomes 6.0 and "0.99" stays 0.99. A
        // non-numeric string throws NumberFormatException and null throws NullPointerException,
        // both before pay is reached.
        orderInfo.setAmount(Double.valueOf(amount));
        orderInfo.setGoodsID(goodsId);
        // The CP order number is passed again as the extras parameter.
        orderInfo.setExtrasParams(cpOrderId);
        orderInfo.setGoodsDesc("购买礼包");

        Log.v("payQuick", "amount:"+orderInfo.getAmount() + " name:" + orderInfo.getGoodsName());

        Payment.getInstance().pay(MyActivity.Instance, orderInfo, gameRoleInfo);
    }

    // 支付埋点
    public void payEventTrack() {
        // Nothing is tracked before the first pay call, since orderInfo is still null then.
        if(orderInfo == null)
            return;

        // Reports the latest order's amount and count, which payQuick always sets to 1. If two
        // payments overlap, the later order's values are used whichever order the success callback
        // refers to.
        MyActivity.Instance.payCashTrack(orderInfo.getAmount(), orderInfo.getCount(), 1);
    }

    /**
     * 注册回调并初始化SDK
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        // Notifiers are set before init so the init result already has a receiver when the SDK
        // reports it.
        initQkNotifiers();
        Sdk.getInstance().init(MyActivity.Instance, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        Sdk.getInstance().onCreate(MyActivity.Instance);
    }

    // 按渠道类型返回渠道名
    private String getChannelName() {
        // Any channel type not listed falls back to "def": for example type 17 yields "vivo" and
        // type 99 yields "def".
        String channelName = "def";
        int channelType = Extend.getInstance().getChannelType();
        if (channelType == 15){
            channelName = "xiaomi";
        }
        else if (channelType == 17){
            channelName = "vivo";
        }
        else if (channelType == 23){
            channelName = "oppo";
        }
        else if (channelType == 24){
            channelName = "hw";
        }
        else if (channelType == 32){
            channelName = "yyb";
        }
        else if (channelType == 26090){
            channelName = "hykb";
        }
        return channelName;
    }

    private void initQkNotifiers() {
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // 初始化成功
                JSONObject jobj = new JSONObject();
                // On success an empty JSON object is passed. A failure passes its code and message.
                MyActivity.Instance.doSdkInitFinish(jobj);
                Log.v(TAG_Sdk, "初始化成功");

            }

            @Override
            public void onFailed(String code, String message) {
                Log.v(TAG_Sdk, "初始化失败:" + code);
                JSONObject jobj = new JSONObject();
                // A failed put is ignored, so doSdkInitFinish still runs with whatever fields were
                // added.
                try {
                    jobj.put("code", code);
                    jobj.put("message", message);
                } catch (JSONException e) {

                }
                MyActivity.Instance.doSdkInitFinish(jobj);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A success that carries no user data is reported to the game as a login error.
                if (userInfo != null) {
                    Log.v(TAG_Sdk,
                            "登陆成功\n\r" +
                                    "UserID:  " + userInfo.getUID() + "\n\r" +
                                    "UserName:  " + userInfo.getUserName() + "\n\r" +
                                    "ChannelType:" + Extend.getInstance().getChannelType()+ "\n\r" +
                                    "ParentChannelType:" + Extend.getInstance().getParentChannelType());
                    // The last argument is 0 for a fresh login and 1 for the account switch below.
                    // Role info is sent only after the game has been told of the login.
                    MyActivity.Instance.sdkLoginFinish(userInfo.getUID(), getChannelName(), userInfo.getToken(), 0);
                    // 设置游戏角色
                    setUserInfo();
                } else {
                    MyActivity.Instance.sdkLoginError("没有用户数据");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                Log.v(TAG_Sdk, "登陆失败:" + code);
                MyActivity.Instance.sdkLoginError(code);
            }

            @Override
            public void onCancel() {
                Log.v(TAG_Sdk, "取消登陆");
                MyActivity.Instance.sdkLoginError("取消登陆");
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.v(TAG_Sdk, "注销成功");
                MyActivity.Instance.doSdkLoginOut();
            }

            @Override
            public void onFailed(String code, String message) {
                Log.v(TAG_Sdk, "注销失败:" + code);
                // A failed logout only shows a toast; doSdkLoginOut is not called, so the game
                // session stays as it is.
                ToastUtil.show("注销", "注销失败");
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A switch with no user data is ignored without telling the game.
                if (userInfo != null) {
                    Log.v(TAG_Sdk,
                            "切换账号成功\n\r" +
                                    "UserID:  " + userInfo.getUID() + "\n\r" +
                                    "UserName:  " + userInfo.getUserName());
                    MyActivity.Instance.sdkLoginFinish(userInfo.getUID(), getChannelName(), userInfo.getToken(), 1);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtil.show("注销", "注销失败" + code);
            }

            @Override
            public void onCancel() {
                ToastUtil.show("注销", "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.v(TAG_Sdk, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                // Result codes passed to onPayResult are 0 for success, 1 for cancel and 2 for
                // failure.
                MyActivity.Instance.onPayResult(0, "支付成功");
                // Tracking happens only on success and reads the stored orderInfo, not the IDs
                // this callback receives.
                SDKManager.getInstance().payEventTrack();
            }

            @Override
            public void onFailed(String cpOrderID, String message, String extrasParams) {
                Log.v(TAG_Sdk, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
                MyActivity.Instance.onPayResult(2, "支付失败:" + message);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.v(TAG_Sdk, "支付取消，cpOrderID:" + cpOrderID);
                MyActivity.Instance.onPayResult(1, "支付取消");
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // The only place in this class where a confirmed exit closes the game.
                MyActivity.Instance.exitApp();
            }

            @Override
            public void onFailed(String code, String message) {
                // On failure only a log line is written, and the game keeps running.
                Log.v(TAG_Sdk, "退出失败：" + code);
            }
        });
    }

    public void setUserInfo() {
        // Every role field is a fixed value. setGameUserLevel is called twice below, so the level
        // sent is the later "1".
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID("1");
        gameRoleInfo.setServerName("火星服务器");
        gameRoleInfo.setGameRoleName("裁决之剑");
        gameRoleInfo.setGameRoleID("1121121");
        gameRoleInfo.setGameUserLevel("12");
        gameRoleInfo.setVipLevel("9");
        gameRoleInfo.setGameBalance("5000");
        gameRoleInfo.setGameUserLevel("1");
        gameRoleInfo.setPartyName("无敌联盟");
        gameRoleInfo.setRoleCreateTime("1473141432");
        gameRoleInfo.setPartyId("1100");
        gameRoleInfo.setGameRoleGender("男");
        gameRoleInfo.setGameRolePower("38");
        gameRoleInfo.setPartyRoleId("11");
        gameRoleInfo.setPartyRoleName("帮主");
        gameRoleInfo.setProfessionId("38");
        gameRoleInfo.setProfession("法师");
        gameRoleInfo.setFriendlist("无");

        User.getInstance().setGameRoleInfo(MyActivity.Instance, gameRoleInfo, true);
    }

    /**
     * 验证实名接口
     */
    private void verifyRealName() {
        final Activity activity = MyActivity.Instance;
        // The SDK function is called on the game activity's UI thread, and only when the channel
        // reports that function 105 is supported.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... args) {
                            // 返回数据含 uid、age、realName、resumeGame、other 字段
                            if (args != null && args.length > 0) {
                                JSONObject jObject = (JSONObject) args[0];
                                Log.d("json", "==========" + jObject.toString());

                                try {
                                    // Each getter throws JSONException if its field is missing or
                                    // has the wrong type. The exception is swallowed, and the
                                    // values read are not stored.
                                    jObject.getString("uid");
                                    jObject.getInt("age");
                                    jObject.getBoolean("realName");
                                    jObject.getBoolean("resumeGame");
                                    jObject.getString("other");
                                } catch (JSONException e) {

                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... args) {
                        }
                    });
                }
            }
        });
    }

    /**
     * SDK生命周期接口<br/>
     */
    public void onStart() {
        // Each lifecycle forwarder passes MyActivity.Instance, so they rely on that activity
        // having set Instance before its matching callbacks run.
        Sdk.getInstance().onStart(MyActivity.Instance);
    }

    public void onRestart() {
        Sdk.getInstance().onRestart(MyActivity.Instance);
    }

    public void onPause() {
        Sdk.getInstance().onPause(MyActivity.Instance);
    }

    public void onResume() {
        Sdk.getInstance().onResume(MyActivity.Instance);
    }

    public void onStop() {
        Sdk.getInstance().onStop(MyActivity.Instance);
    }

    public void onDestroy() {
        Sdk.getInstance().onDestroy(MyActivity.Instance);
    }

    /**
     * SDK生命周期接口<br/>
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        // Unlike the other forwarders, this one passes only the intent, with no activity.
        Sdk.getInstance().onNewIntent(intent);
    }

}
