/*
 * Drives the launcher splash in Robolectric and checks what happens when it ends. On first start a
 * user agreement dialog appears. Agreeing, or having agreed before, opens the game activity, and
 * refusing exits the process. Each test launches through the shared helper, which advances the
 * main looper's clock past the splash, then finds the dialog with ShadowDialog.getLatestDialog.
 * Agreement is read back from the preferences the splash writes. Exits are caught by NoExit so
 * that the test JVM keeps running.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.i4joy.yijieggame.MyActivity;
import com.i4joy.yijieggame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuickSplashActivityTest {

    /**
     * Builds the splash through create, start and resume, then moves the main looper's clock on by
     * three seconds so that delayed posts such as the splash's end run. Callers then find either
     * the agreement dialog or, if agreement was stored earlier in the test, a started game.
     */
    private QuickSplashActivity launch() {
        QuickSplashActivity splash = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /**
     * Searches the dialog's window, since the agreement views belong to the dialog and not to the
     * activity's content.
     */
    private static TextView view(Dialog dialog, int id) {
        return dialog.getWindow().findViewById(id);
    }

    /**
     * Reads the flag the splash stores on agreement, from the preferences file and key of the same
     * name. It is false when nothing was stored.
     */
    private static boolean agreed() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE)
                .getBoolean("userAgreementResult", false);
    }

    @Test
    public void startShowsSplashThenAgreementDialog() {
        // Robolectric creates the application named in the manifest, so this checks that the test
        // starts the app with the same application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplicationQuick);
        QuickSplashActivity splash = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        assertEquals(Color.WHITE, ((ColorDrawable) shadowOf(splash).getContentView().getBackground()).getColor());
        assertNull("the dialog waits for the splash", ShadowDialog.getLatestDialog());
        // Right after setup the clock has not moved, so no dialog exists yet; idling three seconds
        // lets the splash end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(view(dialog, R.id.tv_1).getText().toString().startsWith("感谢您选择战地冲突"));
        assertEquals("不同意", view(dialog, R.id.tv_cancel).getText().toString());
        assertEquals("同意并继续", view(dialog, R.id.tv_agree).getText().toString());
    }

    @Test
    public void agreeStoresResultAndOpensGame() {
        QuickSplashActivity splash = launch();
        view(ShadowDialog.getLatestDialog(), R.id.tv_agree).performClick();

        assertTrue(agreed());
        // getNextStartedActivity removes the intent it returns, so a second call would give null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refuseDismissesDialogAndExits() {
        QuickSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refuse click ends in System.exit, so it runs inside NoExit, which blocks the exit
        // and fails unless one was attempted.
        NoExit.expectExit(() -> view(dialog, R.id.tv_cancel).performClick());

        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertFalse(agreed());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreementRememberedOpensGameWithoutDialog() {
        launch();
        view(ShadowDialog.getLatestDialog(), R.id.tv_agree).performClick();
        // Forgets the recorded dialogs so that the null check below sees only what the second
        // launch opens. The stored agreement stays, since both launches share this test's
        // application.
        ShadowDialog.reset();

        QuickSplashActivity second = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MyActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void policyLinksOpenTheirPagesInWebViewDialog() {
        launch();
        TextView text = view(ShadowDialog.getLatestDialog(), R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        // The loop pairs each span with titles and urls by index, so it relies on the order in
        // which getSpans returns them.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《隐私政策》", "《用户协议》"};
        String[] urls = {"https://game.example/strategy/privacy.html", "https://game.example/strategy/agreement.html"};
        for (int i = 0; i < links.length; i++) {
            ClickableSpan link = links[i];
            assertEquals(titles[i], spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
            // A click opens a new AlertDialog whose view is a WebView, and the last loaded URL
            // shows which page it was asked for.
            link.onClick(text);
            AlertDialog page = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(page.isShowing());
            WebView webView = (WebView) shadowOf(page).getView();
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            assertEquals("关闭", page.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        }
    }
}
