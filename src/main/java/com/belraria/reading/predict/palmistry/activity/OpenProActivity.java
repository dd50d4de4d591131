/*
 * Runs the subscription screen. initBeforeContent reads the "source" extra, which defaults to 2.
 * initViews builds the price text from the channel config and starts a background video, and
 * initData creates a BillingManager and binds its IAB helper to the Play Store billing service,
 * restoring purchases once setup succeeds. Subscribe, restore and billing runs cover the screen
 * with a loading overlay, which the billing callback or an OpenProMessage event hides; the event
 * also closes the screen once the customer is pro. onDestroy unregisters from EventBus, clears the
 * billing callback and disposes the helper.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.bean.ChannalBean;
import com.belraria.reading.predict.palmistry.bean.message.OpenProMessage;
import com.belraria.reading.predict.palmistry.view.LoadingView;
import com.belraria.reading.predict.palmistry.view.OfferDialog;
import com.belraria.reading.predict.palmistry.view.PalmPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseActivity;
import app.core.ChannelConfigManager;
import app.core.CustomerManager;
import app.core.PalmDataGenerator;
import app.billing.subscription.BillingManager;
import app.billing.subscription.iab.IabHelper;
import app.billing.subscription.iab.IabResult;
import app.billing.subscription.iab.IabServiceConnection;
import app.billing.subscription.iab.SubscriptionManager;

import common.util.AppLogger;

public class OpenProActivity extends BaseActivity {

    @BindView(R.id.player_pro)
    public PalmPlayer player_pro;
    @BindView(R.id.super_button_close)
    public Button super_button_close;
    @BindView(R.id.rela_player)
    public View rela_player;
    @BindView(R.id.tips2)
    public TextView tips2;
    @BindView(R.id.tips3)
    public TextView tips3;
    @BindView(R.id.natural_price_sign)
    public TextView natural_price_sign;
    @BindView(R.id.natural_price)
    public TextView natural_price;
    @BindView(R.id.btn_subscribe)
    public Button btn_subscribe;
    @BindView(R.id.terms)
    public TextView terms;
    @BindView(R.id.restore)
    public TextView restore;
    @BindView(R.id.privacy)
    public TextView privacy;
    @BindView(R.id.subscribe_info)
    public TextView subscribe_info;
    @BindView(R.id.loading)
    public LoadingView loading;
    @BindView(R.id.shimmerFrameLayout)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.loading_container)
    public View loading_container;
    /**
     * Entry source, passed on to purchase; the value 2 sends close and back presses through the
     * offer dialog.
     */
    public int source;
    /**
     * Created in initData; click handlers return early while it is still null.
     */
    public BillingManager billingManager;
    /**
     * Built lazily on first show and reused after that.
     */
    public OfferDialog offerDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (billingManager != null) {
            billingManager.iapClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if(source==2){
            if(ChannelConfigManager.getInstance().isChannelAllowed()){
                showOfferDialog();
            }
        }else{
            super.onBackPressed();
        }
    }

    @OnClick({R.id.super_button_close, R.id.btn_subscribe, R.id.terms, R.id.restore, R.id.privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.super_button_close:
                // For source 2 the close button always opens the offer dialog, whatever the
                // channel setting.
                if(source==2){
                    showOfferDialog();
                }else{
                    finish();
                }
                break;
            case R.id.btn_subscribe:
                purchase(source);
                break;
            case R.id.terms:
                openChrome("https://policies.example/terms-of-service");
                break;
            case R.id.privacy:
                openChrome("https://policies.example/privacy-policy");
                break;
            case R.id.restore:
                if(null==billingManager)return;
                showLoading();
                // The overlay stays up until the callback fires, and the toast then reports the
                // result.
                billingManager.restorePurchase(false,0,success -> {
                    hideLoading();
                    Toast.makeText(OpenProActivity.this,success?"Your purchases were restored.":"Your restore was failed.", Toast.LENGTH_LONG).show();
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (billingManager != null) {
            SubscriptionManager subscriptionManager = billingManager.iapClient;
            subscriptionManager.callback = null;
            IabHelper helper = subscriptionManager.helper;
            if (helper != null) {
                // A helper with a service connection is disposed, even before its setup completed.
                // Errors from dispose are printed and swallowed, and the finally drops the helper
                // either way.
                try {
                    if (helper.serviceConnection != null) {
                        try {
                            helper.dispose();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    subscriptionManager.helper = null;
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_pro;
    }

    @Override
    public void initBeforeContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing extra counts as 2.
        this.source = getIntent().getIntExtra("source", 2);
    }

    @Override
    public void initData() {
        billingManager = new BillingManager(this);
        // On success, purchases are restored with no callback, so no overlay or toast is involved.
        SubscriptionManager.ResultListener completeListener = result -> {
            if (!result.isSuccess()) {
                AppLogger.logger.log("onIabSetupFinished:failed");
            } else {
                AppLogger.logger.log("onIabSetupFinished:success");
                billingManager.restorePurchase(true,0,null);
            }
        };
        // Bind to the Play Store billing service and report the setup result
        SubscriptionManager subscriptionManager = billingManager.iapClient;
        IabHelper helper = subscriptionManager.helper;
        // Stored before binding, because setupListener reads the callback at the moment setup
        // finishes.
        subscriptionManager.callback = completeListener;
        IabHelper.OnSetupFinishedListener setupListener =
                result -> subscriptionManager.deliverResult(subscriptionManager.callback, result);
        // A second setup on the same helper throws, so this method must run only once per
        // BillingManager.
        helper.ensureNotDisposed();
        if (helper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        if (helper.debugLog) {
            Log.d(helper.debugTag, "Starting in-app billing setup.");
        }
        // Set before binding; onDestroy uses its presence to decide whether to dispose the helper.
        helper.serviceConnection = new IabServiceConnection(helper, setupListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = helper.context.getPackageManager().queryIntentServices(intent, 0);
        // With no billing service resolved, setup fails at once with code 3, and completeListener
        // logs the failure.
        if (services != null && !services.isEmpty()) {
            helper.context.bindService(intent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            setupListener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }
        // Close button for source 2: hidden when config.fp is above 0. Otherwise it shows at alpha
        // 0.6 if the channel is allowed; if not, it starts invisible and fades from 0 to 0.25 over
        // 800 ms after a 3000 ms delay, so it is fully faded in about 3.8 s after start.
        if(source==2){
            super_button_close.setAlpha(0.6f);
            if(ChannelConfigManager.getInstance().config.fp>0){
                super_button_close.setVisibility(View.GONE);
            }else{
                if(!ChannelConfigManager.getInstance().isChannelAllowed()){
                    super_button_close.setAlpha(0f);
                    ObjectAnimator anim=ObjectAnimator.ofFloat(super_button_close,"alpha",0,0.25f);
                    anim.setDuration(800);
                    anim.setStartDelay(3000);
                    anim.start();
                }
            }
        }
    }

    public final void showOfferDialog() {
        // The listener sends a subscribe with the dialog's own int value to purchase, in place of
        // this screen's source.
        if(offerDialog==null){
            offerDialog=new OfferDialog(this);
            offerDialog.listener=new OfferDialog.ActionListener() {
                @Override
                public void onSubscribe(int i) {
                    purchase(i);
                }
                @Override
                public void onTerms() {
                    openChrome("https://policies.example/terms-of-service");
                }
                @Override
                public void onPrivate() {
                    openChrome("https://policies.example/privacy-policy");
                }
            };
        }
        offerDialog.show();
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ChannalBean channalBean = ChannelConfigManager.getInstance().config;
        String pid = channalBean.getIapVipAqPid(this);
        String price,per;
        // The price and period follow whichever pid the active plan uses: if it equals the month
        // pid, vMonthPrice and the month string are used, and any pid that matches neither week
        // nor month falls back to the year price.
        if(pid.equals(channalBean.getIapVipPid(this))){//week
            price = channalBean.vWeekPrice;
            per=getString(R.string.week);
        }else if(pid.equals(channalBean.getIapVipMonthPid(this))){
            price = channalBean.vMonthPrice;
            per=getString(R.string.month);
        }else {
            price = channalBean.vYearPrice;
            per= getString(R.string.year);
        }
        if(ChannelConfigManager.getInstance().isChannelAllowed()){//定价策略
            // Builds the only_then string, a space, price, "/", the lowercased period, ", " and
            // the lowercased day7 string; for price "4.99" and a "Week" string the middle reads
            // "4.99/week, ".
            natural_price.setText(getResources().getString(R.string.only_then)+" "
                    +price+"/"+per.toLowerCase()+", "+getString(R.string.day7).toLowerCase());
            btn_subscribe.setText(R.string.verify);
            terms.setAlpha(0.8f);
            restore.setAlpha(0.8f);
            privacy.setAlpha(0.8f);
            subscribe_info.setAlpha(0.6f);
        }else{
            natural_price.setVisibility(View.GONE);
            natural_price_sign.setVisibility(View.GONE);
            btn_subscribe.setText(R.string.get_offer);
            terms.setAlpha(0.6f);
            restore.setAlpha(0.6f);
            privacy.setAlpha(0.6f);
            subscribe_info.setAlpha(0.5f);
        }

        if (PalmDataGenerator.getInstance().getSystemLanguage().equals("ja")) {
            // A system language of "ja" plays bg_ja, any other plays bg, both loaded through an
            // android.resource URI built from the package name and raw resource id.
            player_pro.setVideoUri(Uri.parse("android.resource://" + getPackageName() + "/"+R.raw.bg_ja), null);
        }else {
            player_pro.setVideoUri(Uri.parse("android.resource://" + getPackageName() + "/"+R.raw.bg), null);
        }
    }

    public final void purchase(int source) {
        // Pro customers get a toast and no billing flow.
        if(CustomerManager.getInstance().isPro()){
            Toast.makeText(OpenProActivity.this,getResources().getString(R.string.had_subscribe), Toast.LENGTH_SHORT).show();
            return;
        }
        if(null==billingManager)return;
        // Same overlay as showLoading; the flow callback hides it whether or not the purchase
        // succeeded.
        loading_container.setVisibility(View.VISIBLE);
        loading.startSpin();

        billingManager.launchSubscribeFlow(source,
                ChannelConfigManager.getInstance().config.getIapVipAqPid(this),
                success -> {
                    hideLoading();
        });
    }

    /**
     * Static helpers that only delegate to the instance methods.
     */
    public static void openUrl(OpenProActivity context, String url) {
        context.openChrome(url);
    }

    public static void start(Activity context, int source) {
        // The source extra set here is read back in initBeforeContent.
        Intent intent = new Intent(context, OpenProActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void purchaseProduct(OpenProActivity openProActivity, int source) {
        openProActivity.purchase(source);
    }

    /**
     * Delivered on the main thread so the views can be touched. A pro customer from source 2 is
     * sent to MainActivity before this screen finishes, while other sources just finish back to
     * the caller; events for non-pro customers only hide the overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProEvent(OpenProMessage message) {
        hideLoading();
        if (CustomerManager.getInstance().isPro()) {
            if(source==2){
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            Toast.makeText(OpenProActivity.this, "Success", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showLoading() {
        loading_container.setVisibility(View.VISIBLE);
        loading.startSpin();
    }

    public final void hideLoading() {
        // INVISIBLE keeps the overlay's layout space, unlike GONE.
        loading_container.setVisibility(View.INVISIBLE);
        loading.stopSpin();
    }

    public final void openChrome(String url) {
        // Opens the page in the in-app ChromeActivity, passing the address as the chrome_url
        // extra.
        Intent intent = new Intent(OpenProActivity.this, ChromeActivity.class);
        intent.putExtra("chrome_url", url);
        startActivity(intent);
    }
}
