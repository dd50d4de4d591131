/*
 * Shows the palm reading result screen. initData draws the cached palm photo with the saved point
 * lists while a MovingNumber advances the progress bar. initViews fills two RecyclerViews and the
 * overview score from one generated PalmDataBean, and startTopViewAnimation then grows the top
 * spacer to uncover the results. Non-pro users see the overview and list items behind a blurred
 * overlay, and a subscription dialog stops them when they try to go back. An OpenProMessage posted
 * on EventBus removes the overlay in place once the user is pro; registering in initViews and
 * unregistering in onDestroy ties that subscription to the activity's life.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.adapter.ResultFingersAdapter;
import com.belraria.reading.predict.palmistry.adapter.ResultLinesAdapter;
import com.belraria.reading.predict.palmistry.bean.PalmDataBean;
import com.belraria.reading.predict.palmistry.bean.message.OpenProMessage;
import com.belraria.reading.predict.palmistry.view.InterceptRelativeLayout;
import com.belraria.reading.predict.palmistry.view.LockBackDialog;
import com.belraria.reading.predict.palmistry.view.MovingNumber;
import com.belraria.reading.predict.palmistry.view.PalmDrawView;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseActivity;
import app.cache.LocalCache;
import app.ui.PalmLoadingAnimListener;
import app.ui.ScoreBarLayoutListener;
import app.core.CustomerManager;
import app.core.PalmDataGenerator;

import app.ui.common.DisplayUtil;
import app.util.view.ViewUtils;

public class PalmLoadingActivity extends BaseActivity {

    /**
     * Intent extra key whose value is a JSON array of integer arrays, decoded in initData into the
     * point lists handed to mPalmDrawView.
     */
    public static final String KEY_OLD_DATA = "palm_old_data";

    /**
     * Created in initData only when a cached bitmap exists, so it stays null otherwise.
     */
    public MovingNumber movingNumber;
    @BindView(R.id.my_palm)
    public PalmDrawView mPalmDrawView;
    @BindView(R.id.my_progressbar)
    public ProgressBar mMyProgressbar;
    @BindView(R.id.loading_title)
    public TextView mLoadingTitle;
    @BindView(R.id.answer_ll)
    public LinearLayout answer_ll;
    @BindView(R.id.item_all)
    public RelativeLayout item_all;
    @BindView(R.id.top_view)
    public View top_view;
    @BindView(R.id.loading_tip)
    public TextView loading_tip;
    @BindView(R.id.btn_back)
    public Button btn_back;
    @BindView(R.id.finger_recycler)
    public RecyclerView finger_recycler;
    @BindView(R.id.line_recycler)
    public RecyclerView line_recycler;
    /**
     * Built lazily by showLockBackDialog and reused on later back presses.
     */
    public LockBackDialog lockBackDialog;

    @BindView(R.id.nested_scrollview)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tv_overview_rating)
    public TextView tv_overview_rating;
    @BindView(R.id.tv_oveview_tip)
    public TextView tv_oveview_tip;
    @BindView(R.id.answer_rating_progress_bottom)
    public ImageView answer_rating_progress_bottom;
    @BindView(R.id.answer_rating_progress_top)
    public ImageView answer_rating_progress_top;
    @BindView(R.id.page_all)
    public InterceptRelativeLayout page_all;

    @BindView(R.id.btn_show)
    public Button btn_show;
    @BindView(R.id.tv_overview_detail)
    public TextView tv_overview_detail;
    @BindView(R.id.fglass_img)
    public ImageView fglass_img;

    /**
     * Both adapters are created in initViews and later changed by onProEvent, so that event must
     * not arrive before initViews has run; registering inside initViews, after nothing else is
     * pending, keeps that order.
     */
    public ResultLinesAdapter linesAdapter;
    public ResultFingersAdapter fingersAdapter;

    /**
     * Non-pro users never leave through the system back key directly; the dialog's close action is
     * what finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!CustomerManager.getInstance().isPro()) {
            showLockBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Delivered on the main thread, so the view and adapter changes below run on the UI thread.
     * The message itself is not read; the pro state is checked again from CustomerManager, so an
     * event sent while the user is still non-pro changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProEvent(OpenProMessage message) {
        if (!CustomerManager.getInstance().isPro()) return;
        // Unlock the results once the user has become pro
        fglass_img.setVisibility(View.INVISIBLE);
        btn_show.setVisibility(View.INVISIBLE);
        // Setting glassHidden alone does not redraw the rows; notifyDataSetChanged rebinds every
        // visible item so the flag takes effect.
        fingersAdapter.glassHidden = true;
        fingersAdapter.notifyDataSetChanged();
        linesAdapter.glassHidden = true;
        linesAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        page_all.setIntercept(true);
        // The spacer starts at the status bar height, the same value startTopViewAnimation uses as
        // its start, so the animation begins without a jump.
        ViewGroup.LayoutParams layoutParams = top_view.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusBarHeight();
        top_view.setLayoutParams(layoutParams);

        // One bean feeds both adapters, the score texts and the score bar listener, so every part
        // of the screen shows the same generated reading.
        PalmDataBean palmDataBean = PalmDataGenerator.getInstance().createBean();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linesAdapter = new ResultLinesAdapter(this, palmDataBean, CustomerManager.getInstance().isPro());
        // Nested scrolling is off because both lists sit inside the NestedScrollView, which does
        // the scrolling.
        line_recycler.setNestedScrollingEnabled(false);
        line_recycler.setLayoutManager(linearLayoutManager);
        line_recycler.setAdapter(linesAdapter);

        fingersAdapter = new ResultFingersAdapter(this, palmDataBean, CustomerManager.getInstance().isPro());
        finger_recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        finger_recycler.setLayoutManager(layoutManager);
        finger_recycler.setAdapter(fingersAdapter);

        // Appending an empty string turns the score into text for setText.
        tv_overview_rating.setText(palmDataBean.overviewsScore + "");
        tv_overview_detail.setText(palmDataBean.overviews);


        tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmDataBean.overviewsScore));

        ViewTreeObserver observer = answer_rating_progress_bottom.getViewTreeObserver();
        // The listener gets the activity and the bean and is called once layout of the tree
        // holding the score bar image is done, when its size is known.
        observer.addOnGlobalLayoutListener(new ScoreBarLayoutListener(this, palmDataBean));

        // Non-pro users see the overview text behind a frosted glass overlay
        if (!CustomerManager.getInstance().isPro()) {
            // Posting defers this until after layout, when the text view has measured sizes; read
            // earlier, both sizes would be zero.
            tv_overview_detail.post(() -> {
                fglass_img.setVisibility(View.VISIBLE);
                int height = tv_overview_detail.getMeasuredHeight();
                int width = tv_overview_detail.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams1 = fglass_img.getLayoutParams();
                layoutParams1.height = height;
                layoutParams1.width = width;
                fglass_img.setLayoutParams(layoutParams1);
                // A second post lets the new overlay size be laid out before the blur is drawn
                // into it, so the blurred image matches the text area.
                fglass_img.post(() -> {
                    ViewUtils.blur(tv_overview_detail, fglass_img, 2f, 8.f);
                });
            });
        }

    }

    /**
     * Choosing to subscribe opens OpenProActivity and leaves this activity running, while closing
     * the dialog ends it.
     */
    public final void showLockBackDialog() {
        if (lockBackDialog == null) {
            lockBackDialog = new LockBackDialog(this);
            lockBackDialog.listener = new LockBackDialog.OnActionListener() {
                @Override
                public void onSubscribe() {
                    // This entry point passes 7 and btn_show passes 5, so OpenProActivity can tell
                    // the two apart.
                    OpenProActivity.start(PalmLoadingActivity.this, 7);
                }

                @Override
                public void onClose() {
                    finish();
                }

            };
        }
        lockBackDialog.show();
    }

    @OnClick({R.id.btn_back, R.id.btn_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Mirrors onBackPressed, except that a pro user finishes directly instead of going
                // through the default back handling.
                if (!CustomerManager.getInstance().isPro()) {
                    showLockBackDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btn_show:
                OpenProActivity.start(this, 5);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it the bus would keep a reference to
        // the destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_palm_loading;
    }

    @Override
    public void initData() {
        Bitmap srcBitmap = LocalCache.getInstance(this).bitmap;
        // Without a cached photo nothing is drawn and the progress bar never moves.
        if (srcBitmap == null) return;

        movingNumber = new MovingNumber(this);
        movingNumber.startWithValueListener(progress -> mMyProgressbar.setProgress(progress));
        String oldDataJson = getIntent().getStringExtra(KEY_OLD_DATA);
        // The TypeToken subclass keeps the nested generic type that erasure would drop, so Gson
        // builds List<List<Integer>> rather than untyped lists. A missing extra gives a null
        // string, for which Gson returns null points.
        Type type = new TypeToken<List<List<Integer>>>() {
        }.getType();

        List<List<Integer>> points = new Gson().fromJson(oldDataJson, type);

        mPalmDrawView.showPalm(srcBitmap, points, new PalmDrawView.LoadingListener() {
        });
    }

    /**
     * Hides the loading widgets, then over one second grows top_view at a linear rate from the
     * status bar height to the bottom edge of the palm view. For example, with a 72 px status bar
     * and a palm view at y 200 and 900 px high, the spacer grows from 72 to 1100 px, with the
     * float y truncated by the cast. PalmLoadingAnimListener receives the animator's lifecycle
     * callbacks together with the activity.
     */
    public void startTopViewAnimation() {
        mMyProgressbar.setVisibility(View.INVISIBLE);
        mLoadingTitle.setVisibility(View.INVISIBLE);
        loading_tip.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = mPalmDrawView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtil.getStatusBarHeight(), (int) (params.height + mPalmDrawView.getY()));
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params1 = top_view.getLayoutParams();
            params1.height = height;
            top_view.setLayoutParams(params1);
        });
        valueAnimator.addListener(new PalmLoadingAnimListener(this));
        valueAnimator.start();
    }
}
