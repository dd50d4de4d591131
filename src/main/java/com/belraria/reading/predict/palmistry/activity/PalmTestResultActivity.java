/*
 * Shows a palm test result passed in through the launching Intent, with a title chosen by test
 * type, and covers the result for customers whom CustomerManager does not report as pro. For those
 * customers, back and the nav button open a LockBackDialog: its subscribe action starts
 * OpenProActivity and its close action finishes the activity. EventBus registration lasts from
 * initViews to onDestroy. An OpenProMessage received in that time removes the cover once the
 * customer is pro.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.bean.message.OpenProMessage;
import com.belraria.reading.predict.palmistry.view.LockBackDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseActivity;
import app.core.CustomerManager;
import app.util.view.ViewUtils;

public class PalmTestResultActivity extends BaseActivity {
    @BindView(R.id.btn_nav_back)
    public Button btn_nav_back;
    @BindView(R.id.tv_result_title)
    public TextView tv_result_title;
    @BindView(R.id.tv_result)
    public TextView tv_result;
    @BindView(R.id.fglass_img)
    public ImageView fglass_img;
    @BindView(R.id.btn_show)
    public Button btn_show;
    @BindView(R.id.rela_lock)
    public RelativeLayout rela_lock;
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    @BindView(R.id.activity_all)
    public RelativeLayout activity_all;

    /**
     * Created by showLockDialog the first time it is needed and reused afterwards, so its listener
     * is set only once.
     */
    public LockBackDialog lockBackDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_palm_test_result;
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is absent. Only values 1 to 4 set a title below; any other
        // value keeps the title from the layout.
        int test_type = getIntent().getIntExtra("test_type", 0);
        String result = getIntent().getStringExtra("result");
        if (test_type == 1) {
            tv_result_title.setText(R.string.type_result);
        } else if (test_type == 2) {
            tv_result_title.setText(R.string.characteristic_result);
        } else if (test_type == 3) {
            tv_result_title.setText(R.string.trait_result);
        } else if (test_type == 4) {
            tv_result_title.setText(R.string.career_result);
        }
        tv_result.setText(result);

        if (!CustomerManager.getInstance().isPro()) {
            btn_nav_back.setVisibility(View.INVISIBLE);
            toolbar_title.setVisibility(View.INVISIBLE);
            fglass_img.setVisibility(View.VISIBLE);
            // Posted so the blur step runs on a later main-thread turn, after the first layout.
            // Until then the nav button stays hidden, and it becomes visible together with
            // rela_lock.
            activity_all.post(() -> {
                ViewUtils.blur(activity_all, fglass_img, 2f, 8f);
                btn_nav_back.setVisibility(View.VISIBLE);
                rela_lock.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Non-pro customers get the dialog instead of leaving, and only the dialog's close action
        // finishes the activity.
        if (!CustomerManager.getInstance().isPro()) {
            showLockDialog();
        } else {
            super.onBackPressed();
        }
    }

    public final void showLockDialog() {
        if (lockBackDialog == null) {
            lockBackDialog = new LockBackDialog(this);
            lockBackDialog.listener = new LockBackDialog.OnActionListener() {
                @Override
                public void onSubscribe() {
                    OpenProActivity.start(PalmTestResultActivity.this, 7);
                }

                @Override
                public void onClose() {
                    finish();
                }
            };
        }

        lockBackDialog.show();
    }

    @Override
    public void initViews() {
        // Paired with unregister in onDestroy, so onProEvent is delivered only between the two
        // calls.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.btn_nav_back, R.id.btn_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nav_back:
                if (!CustomerManager.getInstance().isPro()) {
                    showLockDialog();
                } else {
                    finish();
                }
                break;

            case R.id.btn_show:
                OpenProActivity.start(this, 7);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it may change views. isPro is checked again, so a message
     * that arrives while the customer is still not pro changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProEvent(OpenProMessage message) {
        if (!CustomerManager.getInstance().isPro()) return;
        // btn_nav_back is not touched here because the posted step in initData already made it
        // visible.
        rela_lock.setVisibility(View.INVISIBLE);
        fglass_img.setVisibility(View.INVISIBLE);
        toolbar_title.setVisibility(View.VISIBLE);
    }
}
