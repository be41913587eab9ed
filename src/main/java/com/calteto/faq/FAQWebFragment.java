/*
 * Customises the base WebFragment's back, refresh and close actions by running global functions in
 * the page's script. Cookies are removed when the view is created and again on close. Back asks
 * the page to go back and uses the returned value to decide whether to finish the activity or show
 * the jump button. Close first tells the page to finish the talk, then ends the activity.
 * setJumpVisiable lets outside code, such as FAQClient's listener, toggle the same button.
 */
package com.calteto.faq;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.calteto.web.WebFragment;

public class FAQWebFragment extends WebFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("FAQWebFragment", "onCreateView: ");
        // Runs before super builds the view, so the page loads without earlier cookies.
        removeCookie();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void backAction() {
        // evaluateJavascript exists from API 19. Older versions run the script through a
        // javascript: URL and then reload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvWebview.evaluateJavascript("window.Global_GoBack();", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    // The "serviceChat" test comes first, so a value containing both words
                    // finishes the activity. Only a non-null value containing "feed" without
                    // "serviceChat" keeps the page and shows the jump button. Null or any other
                    // value finishes the activity.
                    if (value != null && value.toString().contains("serviceChat")) {
                        finishActivity();
                    } else if (value != null && value.toString().contains("feed")) {
                        titleView.setJumpBtnVisible(true);
                    } else {
                        finishActivity();
                    }
                }
            });
        } else {
            // This path returns no value, so the activity is never finished here; the page is
            // reloaded instead.
            wvWebview.loadUrl("javascript:window.Global_GoBack();");
            wvWebview.reload();
        }
    }

    @Override
    protected void refreshAction() {
        wvWebview.reload();
    }

    @Override
    protected void closeAction() {
        // The script is only queued, and its callback is empty, so finishing the activity does not
        // wait for it.
        finishTalk();
        finishActivity();
        removeCookie();
    }

    private void finishTalk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvWebview.evaluateJavascript("window.Global_FinishTalk();", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                }
            });
        } else {
            wvWebview.loadUrl("javascript:window.Global_FinishTalk();");
            wvWebview.reload();
        }
    }

    public void setJumpVisiable(boolean visible) {
        titleView.setJumpBtnVisible(visible);
    }
}
