/*
 * Settings-style screen that shows the app version and four rows: feedback by email, the terms
 * page, the privacy page, and the pro screen. The terms and privacy pages open in ChromeActivity.
 * initViews reads the version name from the package info, and onClick picks the action from the
 * clicked view's id. The feedback row builds a mailto intent prefilled with the app label,
 * version, device model, OS release and device id. If starting that intent throws, a toast shows
 * the address instead.
 */
package com.belraria.reading.predict.palmistry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.ChromeActivity;
import com.belraria.reading.predict.palmistry.activity.OpenProActivity;

import app.base.BaseFragment;
import app.palm.device.DeviceIdStore;
import app.palm.device.PackageInfoUtil;

public class MeFragment extends BaseFragment {
    @BindView(R.id.fragment_me_rela_terms)
    public RelativeLayout mRelaTerms;
    @BindView(R.id.fragment_me_rela_feedback)
    public RelativeLayout mRelaFeedback;
    @BindView(R.id.fragment_me_rela_privacy)
    public RelativeLayout mRelaPrivacy;
    @BindView(R.id.fragment_me_tv_version)
    public TextView mTvVersion;
    @BindView(R.id.fragment_me_shimmer_viewContainer)
    public ShimmerFrameLayout mLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initViews() {
        // A "v" is prefixed, so a version name of 1.2.0 shows as v1.2.0.
        mTvVersion.setText("v"
                + PackageInfoUtil.getVersionName(getActivity(), getActivity().getPackageName()));
    }

    @Override
    public void initData() {
    }

    @OnClick({
            R.id.fragment_me_rela_feedback,
            R.id.fragment_me_rela_terms,
            R.id.fragment_me_rela_privacy,
            R.id.fragment_me_rela_pro
    })
    public void onClick(View view) {
        // The terms and privacy branches share this variable, and each sets it before use.
        String url;
        switch (view.getId()) {
            case R.id.fragment_me_rela_feedback:
                try {
                    // ACTION_SENDTO with a mailto URI only matches apps that handle email.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(String.format("mailto:%s", "support@contact.example")));
                    // The subject is the app label in brackets, so a label of Palm gives
                    // "[Palm]Feedback".
                    intent.putExtra(Intent.EXTRA_SUBJECT, String.format("[%s]Feedback",
                            PackageInfoUtil.getAppLabel(getActivity(), getActivity().getPackageName())));
                    // The body has one key:value pair per line and ends with a blank line, leaving
                    // room for the user's own text.
                    intent.putExtra(Intent.EXTRA_TEXT, "version:"
                            + PackageInfoUtil.getVersionName(getActivity(), getActivity().getPackageName())
                            + "\nmodel:" + Build.MODEL
                            + "\nsdk:" + Build.VERSION.RELEASE
                            + "\nuid:" + DeviceIdStore.getInstance().getDeviceId()
                            + "\n\n");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), String.format(
                            "No mail client found, please contact us at %s",
                            "support@contact.example"), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.fragment_me_rela_terms:
                url = "https://docs.app.example/terms-of-service";
                Intent intent = new Intent(getActivity(), ChromeActivity.class);
                intent.putExtra("chrome_url", url);
                startActivity(intent);
                break;
            case R.id.fragment_me_rela_privacy:
                url = "https://docs.app.example/privacy-policy";
                Intent intent1 = new Intent(getActivity(), ChromeActivity.class);
                intent1.putExtra("chrome_url", url);
                startActivity(intent1);
                break;
            case R.id.fragment_me_rela_pro:
                // This uses the same call and the same argument 4 as the home screen's pro button.
                OpenProActivity.start(getActivity(), 4);
                break;
        }
    }
}
