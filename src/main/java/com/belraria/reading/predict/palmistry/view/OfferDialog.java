/*
 * Full-screen offer dialog that shows a subscription price line and routes its four buttons to the
 * owner activity. The constructor inflates the layout and lets ButterKnife fill the fields and
 * wire clicks to onViewClicked. It then stretches the window and builds the price text from the
 * shared channel config. onViewClicked acts only when listener is non-null, yet never calls the
 * listener. Close, subscribe and the two links go through plain activity calls or static
 * OpenProActivity helpers on the owner activity.
 */
package com.belraria.reading.predict.palmistry.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.MainActivity;
import com.belraria.reading.predict.palmistry.activity.OpenProActivity;
import com.belraria.reading.predict.palmistry.bean.ChannalBean;

import app.core.ChannelConfigManager;
import app.util.StringUtil;

public class OfferDialog extends Dialog {

    @BindView(R.id.btn_subscribe)
    public Button btn_subscribe;
    @BindView(R.id.vip_button_close)
    public Button vip_button_close;
    @BindView(R.id.textPrivacy)
    public TextView textPrivacy;
    @BindView(R.id.textTerms)
    public TextView textTerms;
    @BindView(R.id.tv_price)
    public TextView tv_price;

    public interface ActionListener {
        void onSubscribe(int source);

        void onTerms();

        void onPrivate();
    }

    /**
     * A click does nothing beyond dismissing the dialog until this is set; its null check is the
     * only use shown.
     */
    public ActionListener listener;


    /**
     * context must be an Activity or the cast below throws ClassCastException; the subscribe and
     * link clicks further need it to be an OpenProActivity.
     */
    public OfferDialog(final Context context) {
        super(context, R.style.dialog_transparent);
        // The buttons act through this activity (the OpenProActivity that opens the dialog).
        setOwnerActivity((Activity) context);
        // Window features must be requested before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vip_layout);

        // Binding needs the content view set above, because the required views are looked up by id
        // and a missing one throws.
        ButterKnife.bind(this);
        Window vipWindow = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = vipWindow.getAttributes();
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        vipWindow.setAttributes(localLayoutParams);

        String price = "";
        String period = "";
        String day7 = context.getString(R.string.summary_day7).toLowerCase();


        ChannalBean config = ChannelConfigManager.getInstance().config;

        // The product id is matched against the week id and then the month id; any other value
        // falls through to the yearly price and period.
        String pid = config.getIapVipAqPid(context);
        if (pid.equals(config.getIapVipPid(context))) {
            price = config.vWeekPrice;
            period = context.getString(R.string.summary_week);
        } else if (pid.equals(config.getIapVipMonthPid(context))) {
            price = config.vMonthPrice;
            period = context.getString(R.string.summary_month_new);
        } else {
            price = config.vYearPrice;
            period = context.getString(R.string.summary_year_new);
        }
        period = period.toLowerCase();

        // Example: with the week product, the text is the free-day text, a comma and space, the
        // lowercased 7-day text, a space, vWeekPrice, a slash and the lowercased week text.
        tv_price.setText(StringUtil.builderOf(context.getString(R.string.summary_free_day), ", ")
                .append(day7).append(" ").append(price).append("/").append(period).toString());

        // When the channel is not allowed, the price line is hidden and the close button is also
        // drawn fainter, at 0.5 alpha instead of 0.8.
        if (ChannelConfigManager.getInstance().isChannelAllowed()) {
            tv_price.setVisibility(View.VISIBLE);
            vip_button_close.setAlpha(0.8f);
        } else {
            tv_price.setVisibility(View.GONE);
            vip_button_close.setAlpha(0.5f);
        }
    }


    // The buttons act through the owner activity, which also set the listener
    @OnClick({R.id.vip_button_close, R.id.btn_subscribe, R.id.textPrivacy, R.id.textTerms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_button_close:
                // The dialog always closes; only when a listener is set does it also open
                // MainActivity and finish the owner.
                dismiss();
                if (listener != null) {
                    Activity activity = getOwnerActivity();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
                break;
            case R.id.btn_subscribe:
                if (listener != null) {
                    // The owner must be an OpenProActivity here or the cast throws; 3 is passed
                    // unchanged to purchaseProduct.
                    OpenProActivity.purchaseProduct((OpenProActivity) getOwnerActivity(), 3);
                }
                break;
            case R.id.textPrivacy:
                if (listener != null) {
                    OpenProActivity.openUrl((OpenProActivity) getOwnerActivity(), "https://app.example/privacy-policy");
                }
                break;
            case R.id.textTerms:
                if (listener != null) {
                    OpenProActivity.openUrl((OpenProActivity) getOwnerActivity(), "https://app.example/terms-of-service");
                }
                break;
            default:
                break;
        }
    }
}
