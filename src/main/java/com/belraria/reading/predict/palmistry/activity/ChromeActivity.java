/*
 * Shows a web page whose URL comes from the "chrome_url" intent extra, optionally covered by a
 * blurred lock overlay. When "is_lock" is true and the customer isn't pro, each finished page load
 * blurs the content into fglass_img and shows the lock layer. The show button opens the pro
 * screen, and an OpenProMessage on the event bus removes the overlay once pro status holds. The
 * activity listens on the bus from initData until onDestroy.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.bean.message.OpenProMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseActivity;
import app.core.CustomerManager;
import app.util.view.ViewUtils;

public class ChromeActivity extends BaseActivity {
    @BindView(R.id.chrome)
    public WebView chrome;
    @BindView(R.id.btn_back)
    public Button btn_back;
    @BindView(R.id.fglass_img)
    public ImageView fglass_img;
    @BindView(R.id.btn_show)
    public Button btn_show;
    @BindView(R.id.rela_lock)
    public RelativeLayout rela_lock;
    @BindView(R.id.activity_all)
    public RelativeLayout activity_all;
    /**
     * Read once from the "is_lock" extra in initData and checked on every page load; it defaults
     * to false, so pages show unlocked.
     */
    public boolean isLocked;
    @OnClick({R.id.btn_back, R.id.btn_show})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_show:
                OpenProActivity.start(this, 6);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProEvent(OpenProMessage m) {
        // The message alone doesn't unlock the page; pro status is rechecked, so a message that
        // arrives without pro leaves the overlay in place.
        if (!CustomerManager.getInstance().isPro()) {
            return;
        }
        fglass_img.setVisibility(View.INVISIBLE);
        rela_lock.setVisibility(View.INVISIBLE);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_chrome;
    }

    @Override
    public void initViews() {
        WebSettings settings = chrome.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setAllowContentAccess(true); // 支持content加载
        settings.setBuiltInZoomControls(false); // 不需要放大缩小的工具条
        settings.setUseWideViewPort(true); // 宽度自适应
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        chrome.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isLocked && !CustomerManager.getInstance().isPro()) {
                    btn_back.setVisibility(View.INVISIBLE);
                    fglass_img.setVisibility(View.VISIBLE);
                    // Hiding the back button and showing the glass image happen first. The blur
                    // and the reveal of the back button and lock layer are posted to run afterward
                    // on the UI thread, so the back button comes back only together with the lock
                    // layer.
                    activity_all.post(() -> {
                        ViewUtils.blur(activity_all, fglass_img, 2f, 8f);
                        btn_back.setVisibility(View.VISIBLE);
                        rela_lock.setVisibility(View.VISIBLE);
                    });
                }
            }
        });
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        String url = getIntent().getStringExtra("chrome_url");
        isLocked = getIntent().getBooleanExtra("is_lock",false);
        chrome.loadUrl(url);
    }
}
