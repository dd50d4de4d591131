/*
 * Three-tab home screen whose bottom tab bar, ViewPager pages and background image are kept in
 * step by selectTab. Taps on a tab and swipes of the pager both end in selectTab, which marks one
 * tab selected, moves the pager there and swaps the background.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.HomeBGVIew;

import app.base.BaseActivity;
import app.palm.api.model.ApiCallWrapper;

public class MainActivity extends BaseActivity {
    /**
     * 底部按钮
     */
    @BindView(R.id.btn_tab_0)
    public RelativeLayout mBtnTab0;
    @BindView(R.id.btn_tab_1)
    public RelativeLayout mBtnTab1;
    @BindView(R.id.btn_tab_2)
    public RelativeLayout mBtnTab2;

    /**
     * Parallel arrays indexed by tab position 0 to 2 and filled in initViews; an index outside
     * them throws.
     */
    public RelativeLayout[] tabLayouts;
    public int[] tabImages;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.bg_img)
    public HomeBGVIew img_bg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.btn_tab_0, R.id.btn_tab_1, R.id.btn_tab_2})
    public void onClick(View v) {
        int index;
        switch (v.getId()) {
            case R.id.btn_tab_0:
                index = 0;
                break;
            case R.id.btn_tab_1:
                index = 1;
                break;
            case R.id.btn_tab_2:
                index = 2;
                break;
            default:
                return;
        }
        selectTab(index);
    }

    public static void switchTab(MainActivity activity, int index) {
        activity.selectTab(index);
    }

    /**
     * Clearing every tab first keeps exactly one tab selected. When this is called from
     * onPageSelected, setCurrentItem targets the page already shown, which ViewPager ignores, so
     * the two paths don't call each other in a loop.
     */
    public final void selectTab(int index) {
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setSelected(false);
        }
        tabLayouts[index].setSelected(true);
        mViewPager.setCurrentItem(index);
        img_bg.setImageResource(tabImages[index]);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int value) {
            switchTab(MainActivity.this, value);
        }

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    @Override
    public void initViews() {
        tabLayouts = new RelativeLayout[]{mBtnTab0, mBtnTab1, mBtnTab2};

        tabImages = new int[]{
                R.drawable.ic_tab_palmhomebg,
                R.drawable.ic_tab_leadarchivebg,
                R.drawable.ic_tab_setting,
        };

        // Only marks the first tab as selected; the background and the page aren't set here.
        tabLayouts[0].setSelected(true);
    }

    @Override
    public void initData() {
        // tabLayouts.length, which is three, becomes the page count, so initData depends on
        // initViews having built the array first.
        ApiCallWrapper adapter = new ApiCallWrapper(getSupportFragmentManager(), tabLayouts.length);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(pageChangeListener);
    }


}
