/*
 * Shows a web page inside a dialog. The page URL comes from a plugin parameter chosen by the
 * device language, with a built-in default, and the dialog has a close button.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.DialogBase;
import com.dravitia.sdklibs.utils.PluginHelper;

public class RuleDialog extends DialogBase {
    /**
     * Looked up from the inflated layout; the settings below are applied only when it is found.
     */
    private WebView mWebView;

    public RuleDialog() {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "rule_dialog");
        mWebView = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "webview"));
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            //设置自适应屏幕，两者合用
            settings.setUseWideViewPort(false); //将图片调整到适合webview的大小
            settings.setLoadWithOverviewMode(false); // 缩放至屏幕的大小
            settings.setDisplayZoomControls(false);
            // JavaScript and file access are switched on for the loaded page. Pinch zoom is
            // allowed while the on-screen zoom buttons stay hidden.
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
        }
        String language = PluginHelper.getMainActivity().getResources().getConfiguration().locale.getLanguage();
        String url;
        // Only a language code ending in "zh" selects the Chinese parameter key; every other
        // language uses the default key.
        if (language.endsWith("zh")) {
            url = PluginHelper.getStringParameter("gleeui.privacy_zh-CN", "https://cdn.sdkhost.example/p/privacy_zh-cn.html");
        } else {
            url = PluginHelper.getStringParameter("gleeui.privacy_def", "https://cdn.sdkhost.example/p/privacy.html");
        }
        mWebView.loadUrl(url);

        Button close_button = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button"));
        close_button.setOnClickListener(v -> {
            dismiss();
        });
    }
}
