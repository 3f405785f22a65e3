/*
 * Splash screen that, once the base splash ends, gates entry to the game on a one-time
 * user-agreement dialog. onSplashStop stores the activity in the static Instance, which every
 * later step reads. alertUserAgreement then checks a saved flag: if it is set, it starts
 * MyActivity and finishes, and otherwise startDialog shows a non-cancelable dialog. Agreeing saves
 * the flag and takes the same path into MyActivity, while declining ends the process. Tapping
 * either linked title in the dialog text opens that page in a WebView dialog.
 */
package channel;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dreamcityxiaomi.GameSplashActivity;
import com.i4joy.yijieggame.MyActivity;
import com.i4joy.yijieggame.MyCallbackListener;
import com.i4joy.yijieggame.R;

public class QuickSplashActivity extends GameSplashActivity {

    public static QuickSplashActivity  Instance;
    private final static String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    private boolean showDialog = true;

    @Override
    public void onSplashStop() {

        // Must be set before alertUserAgreement, which reads its preferences through Instance and
        // would otherwise hit a null reference.
        QuickSplashActivity.Instance = this;
        alertUserAgreement(new MyCallbackListener() {
            @Override
            public void call() {
                // Reached directly when the flag was saved on an earlier launch, or after the
                // agree tap. Finishing the splash takes it off the back stack, so pressing back in
                // MyActivity does not return here.
                Intent intent = new Intent(QuickSplashActivity.Instance, MyActivity.class);
                startActivity(intent);
                QuickSplashActivity.Instance.finish();
            }
            public void callFail() {
                QuickSplashActivity.Instance.exitApp();
            }
        });
    }

    public void exitApp() {

        // finish() closes the splash, and System.exit(0) then ends the whole process, so nothing
        // after this call runs.
        finish();
        System.exit(0);
    }

    /**
     * 用户同意协议弹窗
     */
    public void alertUserAgreement(MyCallbackListener listener) {
        // The file and key names must match the write in the agree handler, or the dialog shows on
        // every launch.
        SharedPreferences sp = Instance.getSharedPreferences("userAgreementResult", MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared app data always shows the dialog.
        boolean result = sp.getBoolean("userAgreementResult", false);
        if (result) {
            listener.call();
        } else {
            startDialog(listener);
        }
    }


    //用户协议弹窗内容
    private void startDialog(MyCallbackListener listener) {
        // Stored in the field so the button handlers can dismiss it. It is shown before its window
        // gets the custom layout so that layout is what the dialog displays.
        dialog = new AlertDialog.Builder(QuickSplashActivity.Instance).create();
        dialog.show();
        // The back key and outside taps can't close it, which leaves the two buttons as the only
        // ways out.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.private_alert);
            //设置对话框位置与宽度
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Assignment replaces every existing window flag with dim-behind alone; with dimAmount
            // 0.5 the screen behind the dialog is half darkened.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);

            TextView text1 = window.findViewById(R.id.tv_1);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            tvCancel.setOnClickListener((View v) -> {
                dialog.dismiss();
                QuickSplashActivity.Instance.exitApp();
            });
            tvAgree.setOnClickListener((View v) -> {
                SharedPreferences sp = QuickSplashActivity.Instance.getSharedPreferences("userAgreementResult", MODE_PRIVATE);
                SharedPreferences.Editor edit=sp.edit();
                edit.putBoolean("userAgreementResult", true);
                // apply() writes in the background; the saved flag makes the next
                // alertUserAgreement call skip the dialog.
                edit.apply();
                dialog.dismiss();
                listener.call();
            });

            text1.setText("感谢您选择战地冲突，我们非常重视您的个人信息和隐私保护。\n" +
                    "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                    "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                    "2. 约定我们的限制责任、免责条款；\n" +
                    "3. 其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过人工客服或发邮件至kefu@support.example与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
                    "如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!");

            String s1 = "感谢您选择战地冲突，我们非常重视您的个人信息和隐私保护。\n" +
                    "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                    "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                    "2. 约定我们的限制责任、免责条款；\n" +
                    "3. 其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过人工客服或发邮件至kefu@support.example与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
                    "如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // The span offsets below are character indices into s1, so any edit before or inside
            // the two titles shifts the clickable ranges.
            spannableString.append(s1);
            // 《隐私政策》可点击区域
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showWebViewDialog("https://game.example/strategy/privacy.html");
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // super keeps the default link colour; only the underline is then removed.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);  // 去掉下划线
                }
            }, 61, 67, 0);
            // 《用户协议》可点击区域
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showWebViewDialog("https://game.example/strategy/agreement.html");
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);  // 去掉下划线
                }
            }, 68, 74, 0);
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
            text1.setMovementMethod(LinkMovementMethod.getInstance());


            // BufferType.SPANNABLE keeps the spans attached to the text that is displayed.
            text1.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Builds a fresh WebView on each call and wraps it in a plain dialog whose only button
     * dismisses it.
     */
    private void showWebViewDialog(String url) {
        WebView webView = new WebView(Instance);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading in the same view and returning true keeps followed links inside this
                // dialog instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true); // H5 本地存储
        webView.loadUrl(url);
        new AlertDialog.Builder(Instance)
                .setView(webView)
                .setPositiveButton("关闭", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).create().show();
    }
    private void enterApp() {
        dialog.cancel();
    }

    /**
     * Shared between startDialog and its button handlers; it is null until startDialog runs.
     */
    AlertDialog dialog;
    private void startFinish() {
        dialog.cancel();
    }

    @Override
    public int getBackgroundColor() {
        // Overrides the base splash hook with white.
        return Color.WHITE;
    }
}
