/*
 * Shows a web page whose address arrives in the intent extra "id", with an optional "title" extra.
 * init() configures the WebView. Pages load inside it, except "tel:" links, and the back key walks
 * the page history before leaving. isFirst lets the page's own title appear at most once, and
 * never when a title extra was given.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.utils.StringUtil;
import com.shangc.studytwo.R;

/**
 * @描述 网页显示界面
 */
public class StudyNlWebActivity extends MyBaseActivity<String> {
    private WebView webview;

    @Override
    protected int getActivitylayout() {
        return R.layout.study_nl_web_layout;
    }

    @Override
    protected void init() {
        String url = getIntent().getStringExtra("id");
        String title=getIntent().getStringExtra("title");
        if(!StringUtil.isEmptyString(title)){
            setMyTitle(title);
            // Set to true so onReceivedTitle never replaces the title from the extra.
            isFirst=true;
        }
        webview = (WebView) findViewById(R.id.study_nl_web_id);
        webview.setBackgroundColor(getResources().getColor(R.color.main_item_bg_color));
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE fetches every load from the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebChromeClient webClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only the first title received is shown; later pages keep it.
                if(!isFirst){
                    setMyTitle(title);
                    isFirst=!isFirst;
                }
                super.onReceivedTitle(view, title);
            }
        };
        webview.setWebChromeClient(webClient);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to an ACTION_VIEW intent, which opens the dialer; anything else
                // loads in this WebView. Returning true tells the WebView the app handled the URL.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webview.loadUrl(url);
    }

    private boolean isFirst;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isfinish = true;
        // Back with page history goes back one page and consumes the key. Otherwise default
        // handling runs, which for back closes the screen through finish().
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            isfinish = true;
        } else {
            isfinish = super.onKeyDown(keyCode, event);
        }
        return isfinish;
    }

    @Override
    protected String getTitleText() {
        // Returned to the base class's delayed title step, which writes it into the title view
        // when the layout has the back area.
        return "";
    }

}
