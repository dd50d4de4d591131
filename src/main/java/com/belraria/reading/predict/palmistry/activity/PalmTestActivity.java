/*
 * Runs a picture quiz of one kind, chosen by the test_type extra. initData loads localized answer
 * texts from an asset JSON file and the matching image groups, and shows the first group in the
 * list. Picking an item calls onItemSelected, which enables Continue; each Continue press appends
 * the picked answer text and moves to the next group. After the last group, a blurred overlay and
 * scan animation show for three seconds. PalmTestResultActivity then starts with the joined
 * answers and the test type, and this activity finishes.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.adapter.PalmTestAdapter;
import com.belraria.reading.predict.palmistry.bean.PalmTestDataBean;
import com.belraria.reading.predict.palmistry.bean.PalmTestImgBean;
import com.belraria.reading.predict.palmistry.view.PalmScan;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.core.LanguageConfig;

import app.util.StringUtil;
import app.util.view.ViewUtils;

public class PalmTestActivity extends BaseActivity implements PalmTestAdapter.OnItemSelectListener {
    /**
     * Image name lists, one per question; it starts empty, is replaced in initData, and its size
     * sets the question count.
     */
    public List<List<String>> testGroups = new ArrayList<>();
    /**
     * Answer texts per question, indexed in step with testGroups; each inner list is indexed by
     * the adapter position of the picked image.
     */
    public List<List<String>> questions;
    /**
     * Collects one answer text per question, each followed by a blank line.
     */
    public StringBuilder resultBuilder;
    /**
     * Holds the last picked position and is not reset between questions, which is why Continue
     * stays disabled until a new pick arrives.
     */
    public int selectedIndex;
    public int currentIndex = 0;
    public int testType;
    public PalmTestAdapter adapter;
    @BindView(R.id.mine_nav_back)
    public Button mBtnNavBack;
    @BindView(R.id.mine_toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.btn_continue)
    public Button mBtnContinue;
    @BindView(R.id.mine_rec_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.fglass_img)
    public ImageView fglass_img;
    @BindView(R.id.activity_all)
    public RelativeLayout activity_all;
    @BindView(R.id.loading_ic)
    public ImageView loading_ic;
    @BindView(R.id.palmScan)
    public PalmScan palmScan;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_questions;
    }

    @OnClick({R.id.mine_nav_back, R.id.btn_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_nav_back:
                finish();
                break;
            case R.id.btn_continue:
                // The answer is recorded before the bounds check so the last question's pick is
                // included too.
                resultBuilder.append(questions.get(currentIndex).get(selectedIndex)).append("\n\n");
                // With 3 groups, currentIndex 0 and 1 advance, and the title becomes 2/3 and then
                // 3/3; at currentIndex 2 the test 3 > 3 fails and the quiz ends.
                if (testGroups.size() > currentIndex + 1) {
                    mRecyclerView.scrollToPosition(0);
                    currentIndex++;
                    mBtnContinue.setClickable(false);
                    mBtnContinue.setBackgroundResource(R.drawable.btn_uncontinue_bg);
                    // -1 clears the previous highlight so no item looks picked in the new group.
                    adapter.selectedPosition = -1;
                    adapter.imageNames = testGroups.get(currentIndex);
                    adapter.notifyDataSetChanged();
                    mToolbarTitle.setText((currentIndex + 1) + "/" + testGroups.size());
                } else {
                    // Last question answered: show the scan animation, then open the result once
                    mBtnContinue.setClickable(false);
                    // Blurring activity_all into fglass_img covers the quiz while the scan runs.
                    fglass_img.setVisibility(View.VISIBLE);
                    ViewUtils.blur(activity_all, fglass_img, 2f, 8.f);
                    loading_ic.setVisibility(View.VISIBLE);
                    palmScan.setVisibility(View.VISIBLE);
                    palmScan.startAnimation();

                    // The result opens after a fixed 3000 ms whatever the state of the scan
                    // animation; cancelAnimator stops that animation before leaving.
                    palmScan.postDelayed(() -> {
                        palmScan.cancelAnimator();
                        Intent intent = new Intent(this, PalmTestResultActivity.class);
                        intent.putExtra("result", resultBuilder.toString());
                        intent.putExtra("test_type", testType);
                        startActivity(intent);
                        finish();
                    }, 3000);
                }
                break;
        }
    }

    @Override
    public void initViews() {
        // The click binding makes the button clickable; it stays off until an answer is picked.
        mBtnContinue.setClickable(false);
    }

    @Override
    public void initData() {
        PalmTestImgBean palmTestImgBean = new PalmTestImgBean();
        LanguageConfig languageConfig = LanguageConfig.getInstance();
        // The flag is reset first so a match from an earlier call cannot carry over; the loop sets
        // it only on an exact match of the language code.
        languageConfig.languageSupported = false;
        // Android N added a locale list; older versions expose only the single, deprecated locale
        // field.
        String currentlanguage = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? PalmistryApp.instance.getResources().getConfiguration().getLocales().get(0) : PalmistryApp.instance.getResources().getConfiguration().locale).getLanguage();
        for (int i = 0; i < languageConfig.supportedLanguages.length; i++) {
            if (currentlanguage.equals(languageConfig.supportedLanguages[i])) {
                languageConfig.languageSupported = true;
                break;
            }
        }
        // An unsupported language falls back to English, so the asset read becomes
        // PalmTestData/Data/palm_quiz_en.json.
        if (!languageConfig.languageSupported) {
            currentlanguage = "en";
        }
        String palm_quiz_json = StringUtil.readAssetFile(PalmistryApp.instance, "PalmTestData/Data/palm_quiz_" + currentlanguage + ".json");
        PalmTestDataBean palmTestDataBean = new Gson().fromJson(palm_quiz_json, PalmTestDataBean.class);
        // test_type should equal one of the four PalmTestImgBean constants; with any other value,
        // testGroups stays empty, questions stays null and the get(0) below throws.
        testType = getIntent().getIntExtra("test_type", 0);
        if (testType == PalmTestImgBean.CAREER) {
            testGroups = palmTestImgBean.career;
            questions = palmTestDataBean.getCareer();
        } else if (testType == PalmTestImgBean.LIFE) {
            testGroups = palmTestImgBean.life;
            questions = palmTestDataBean.getLife();
        } else if (testType == PalmTestImgBean.LOVE) {
            testGroups = palmTestImgBean.love;
            questions = palmTestDataBean.getLove();
        } else if (testType == PalmTestImgBean.WISDOM) {
            testGroups = palmTestImgBean.wisdom;
            questions = palmTestDataBean.getWisdom();
        }
        resultBuilder = new StringBuilder();
        mToolbarTitle.setText((currentIndex + 1) + "/" + testGroups.size());
        adapter = new PalmTestAdapter(testGroups.get(0), this, this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onItemSelected(int position) {
        selectedIndex = position;
        mBtnContinue.setClickable(true);
        mBtnContinue.setBackgroundResource(R.drawable.btn_continue_bg);
    }
}
