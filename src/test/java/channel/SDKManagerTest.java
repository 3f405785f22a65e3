/*
 * Checks how SDKManager turns channel SDK callbacks into calls on MyActivity, by reading the lines
 * the activity appends to its screen, the toasts shown and the Sdk log. Each test starts from an
 * activity that has been signed out and has an empty screen. Some tests call the notifiers held by
 * Platform directly to reach failure and cancel paths. Others change shared settings, such as
 * Extend's channel type or Payment's paying flag, and restore them in finally so that later tests
 * see the defaults.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dreamcityxiaomi.Extend;
import com.dreamcityxiaomi.Payment;
import com.dreamcityxiaomi.Platform;
import com.dreamcityxiaomi.User;
import com.i4joy.yijieggame.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    private ActivityController<MyActivity> controller;
    private MyActivity activity;
    private final SDKManager sdk = SDKManager.getInstance();

    @Before
    public void openGame() {
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
        // The stand-in's signed-in user outlives a test: start each one signed out, with a clear screen.
        sdk.loginOut(activity);
        screen().setText("");
    }

    /**
     * MyActivity's content view is the TextView it appends result lines to.
     */
    private TextView screen() {
        return (TextView) shadowOf(activity).getContentView();
    }

    /**
     * String.split drops trailing empty strings, so the newline after each line adds no empty last
     * element; on an empty screen the result is the empty string.
     */
    private String lastLine() {
        String[] lines = screen().getText().toString().split("\n");
        return lines[lines.length - 1];
    }

    @Test
    public void startUpReportsInitToGame() {
        // A second activity is built to see the init report caused by its own onCreate, and
        // Instance then points at it, not at the one from openGame.
        MyActivity game = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(game, MyActivity.Instance);
        TextView gameScreen = (TextView) shadowOf(game).getContentView();
        assertEquals("doSdkInitFinish {}\n", gameScreen.getText().toString());
        // Failing the init notifier by hand shows that a failure reaches the game as a JSON object
        // with code and message.
        Platform.getInstance().getInitNotifier().onFailed("-1", "network");
        assertTrue(gameScreen.getText().toString().endsWith("doSdkInitFinish {\"code\":\"-1\",\"message\":\"network\"}\n"));
    }

    @Test
    public void loginReportsUserAndSendsRole() {
        // Clears the role so that the not-null check below proves the login itself sent one.
        User.getInstance().setGameRoleInfo(activity, null, false);
        sdk.login(activity);
        // Line words are method name, uid, channel, token and type. With channel type 0 the
        // channel is def, and a first login gives type 0.
        String[] words = lastLine().split(" ");
        assertEquals("sdkLoginFinish", words[0]);
        assertEquals("def", words[2]);
        assertEquals("0", words[4]);
        assertNotNull(User.getInstance().getGameRoleInfo());
    }

    @Test
    public void loginFailureCancelAndEmptyUserReachLoginError() {
        // Only the code, -3, reaches the line, not the message.
        Platform.getInstance().getLoginNotifier().onFailed("-3", "network");
        assertEquals("sdkLoginError -3", lastLine());
        Platform.getInstance().getLoginNotifier().onCancel();
        assertEquals("sdkLoginError 取消登陆", lastLine());
        Platform.getInstance().getLoginNotifier().onSuccess(null);
        assertEquals("sdkLoginError 没有用户数据", lastLine());
    }

    @Test
    public void channelTypeNamesTheChannel() {
        // Pairs each channel type with the name expected as the third word of the login line. 99
        // has no name of its own and gives def.
        int[] types = {15, 17, 23, 24, 32, 26090, 99};
        String[] names = {"xiaomi", "vivo", "oppo", "hw", "yyb", "hykb", "def"};
        try {
            for (int i = 0; i < types.length; i++) {
                Extend.getInstance().setChannelType(types[i]);
                sdk.login(activity);
                assertEquals(names[i], lastLine().split(" ")[2]);
                // Signing out after each login keeps the next one a first login rather than an
                // account switch.
                sdk.loginOut(activity);
            }
        } finally {
            // Restored because Extend's channel type persists and would change the channel name
            // seen by later tests.
            Extend.getInstance().setChannelType(0);
        }
    }

    @Test
    public void secondLoginSwitchesAccount() {
        // A login made while signed in arrives as a switch: type becomes 1 and the uid changes.
        sdk.login(activity);
        String first = lastLine().split(" ")[1];
        sdk.login(activity);
        String[] words = lastLine().split(" ");
        assertEquals("1", words[4]);
        assertFalse(first.equals(words[1]));
    }

    @Test
    public void switchFailureAndCancelShowToasts() {
        Platform.getInstance().getSwitchAccountNotifier().onFailed("-5", "x");
        assertEquals("注销:注销失败-5", ShadowToast.getTextOfLatestToast());
        Platform.getInstance().getSwitchAccountNotifier().onCancel();
        assertEquals("注销:取消切换账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReportsToGameAndFailsWhenSignedOut() {
        // A second logout while signed out adds no line and only shows a failure toast.
        sdk.login(activity);
        sdk.loginOut(activity);
        assertEquals("doSdkLoginOut", lastLine());
        sdk.loginOut(activity);
        assertEquals("doSdkLoginOut", lastLine());
        assertEquals("注销:注销失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPassesOrderAndReportsResult() {
        // The text 6 becomes amount 6.0 with count 1. With paying off the order fails, so the
        // result line carries code 2.
        sdk.pay("6", "cp-1", "goods-1");
        assertEquals(6.0, sdk.orderInfo.getAmount(), 0);
        assertEquals(1, sdk.orderInfo.getCount());
        assertEquals("cp-1", sdk.orderInfo.getCpOrderID());
        assertTrue(lastLine().startsWith("onPayResult 2 支付失败:"));

        // A paid order adds two lines: result code 0, then the cash track with amount 6.0, count 1
        // and type 1.
        Payment.getInstance().setPaying(true);
        try {
            sdk.pay("6", "cp-2", "goods-1");
        } finally {
            Payment.getInstance().setPaying(false);
        }
        assertTrue(screen().getText().toString().endsWith("onPayResult 0 支付成功\npayCashTrack 6.0 1 1\n"));

        // Cancel is driven through the notifier directly and gives code 1.
        Platform.getInstance().getPayNotifier().onCancel("cp-3");
        assertEquals("onPayResult 1 支付取消", lastLine());
    }

    /**
     * Expects pay to throw NumberFormatException for an amount that is not a number.
     */
    @Test(expected = NumberFormatException.class)
    public void payWithNonNumericAmountStopsBeforePayment() {
        sdk.pay("six", "cp-4", "goods-1");
    }

    @Test
    public void backKeyAsksBeforeExit() {
        // Back opens a confirmation dialog instead of finishing the activity.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the negative button queued; the activity must still be alive
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // The positive button leads to exitApp: finish runs first, then System.exit, which NoExit
        // catches.
        sdk.exit(activity);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        NoExit.expectExit(() -> {
            again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesSdk() {
        // ShadowLog records android.util.Log calls; clearing it leaves only this run's Sdk lines.
        ShadowLog.clear();
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        shadowOf(activity).callOnActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sdk")) {
            calls.add(item.msg);
        }
        // Checks presence only, not order or count; the activity result line carries request code
        // 7 and result code 0.
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult 7 0", "onDestroy"}) {
            assertTrue(call, calls.contains(call));
        }
    }
}
