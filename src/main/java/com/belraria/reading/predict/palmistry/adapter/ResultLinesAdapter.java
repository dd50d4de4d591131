/*
 * Fills a fixed four-row RecyclerView list of palm reading results from one PalmDataBean. Rows 0
 * to 3 show the love, career, life and fate sections, each with its own title, score, score level
 * text, detail text, colour, backgrounds and icon. Each bound row also sizes a coloured top bar
 * against the width of the bottom bar, once layout has run, to show the score as a fraction of
 * 100. When glassHidden is false, a blurred overlay image is sized to the detail text and shown
 * over it; when true, the overlay is made invisible.
 */
package com.belraria.reading.predict.palmistry.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.bean.PalmDataBean;

import app.core.PalmDataGenerator;
import app.util.view.ViewUtils;

public class ResultLinesAdapter extends RecyclerView.Adapter {
    public Context context;
    public PalmDataBean palmData;
    /**
     * Set once at construction and read on every bind; changing it takes a direct field write
     * followed by a rebind.
     */
    public boolean glassHidden;

    public ResultLinesAdapter(Context context, PalmDataBean palmDataBean, boolean glassHidden) {
        this.context = context;
        this.palmData = palmDataBean;
        this.glassHidden = glassHidden;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, then passed to ViewUtils.adaptView before the holder binds
        // its views.
        View view = View.inflate(this.context, R.layout.list_result_option, null);
        ViewUtils.adaptView(view);
        return new ResultLinesAdapter.MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResultLinesAdapter.MyViewHolder myHolder = (ResultLinesAdapter.MyViewHolder) holder;
        // Stays 0 only for a position outside 0 to 3, which getItemCount never produces.
        int score = 0;
        // Each case sets the same views, so a recycled holder always has every one of them
        // overwritten from the new position.
        switch (position) {
            case 0://Love
                score = palmData.loveScore;
                myHolder.tv_title.setText(R.string.love_overview);
                myHolder.tv_rating.setText(palmData.loveScore + "");
                // Score level text comes from the PalmDataGenerator singleton; every row uses the
                // same lookup with that row's score.
                myHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.loveScore));
                myHolder.tv_rating.setTextColor(Color.parseColor("#E84742"));
                myHolder.tv_title.setTextColor(Color.parseColor("#E84742"));
                myHolder.tv_detail.setText(palmData.love);
                myHolder.answer_rating_progress_top.setBackgroundResource(R.drawable.air_bg_red);
                myHolder.tv_oveview_tip.setBackgroundResource(R.drawable.air_bg_red_center);
                myHolder.img.setImageResource(R.drawable.ic_overview_love);
                break;
            case 1://Career
                score = palmData.careerScore;
                myHolder.tv_title.setText(R.string.career_overview);
                myHolder.tv_rating.setText(palmData.careerScore + "");
                myHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.careerScore));
                myHolder.tv_rating.setTextColor(Color.parseColor("#6B70FF"));
                myHolder.tv_title.setTextColor(Color.parseColor("#6B70FF"));
                myHolder.tv_detail.setText(palmData.career);
                myHolder.answer_rating_progress_top.setBackgroundResource(R.drawable.air_bg_purple);
                myHolder.tv_oveview_tip.setBackgroundResource(R.drawable.air_bg_purple_center);
                myHolder.img.setImageResource(R.drawable.ic_overview_career);
                break;
            case 2://Life
                score = palmData.lifeScore;
                myHolder.tv_title.setText(R.string.life_overview);
                myHolder.tv_rating.setText(palmData.lifeScore + "");
                myHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.lifeScore));
                myHolder.tv_rating.setTextColor(Color.parseColor("#34C26E"));
                myHolder.tv_title.setTextColor(Color.parseColor("#34C26E"));
                myHolder.tv_detail.setText(palmData.life);
                myHolder.answer_rating_progress_top.setBackgroundResource(R.drawable.air_bg_green);
                myHolder.tv_oveview_tip.setBackgroundResource(R.drawable.air_bg_green_center);
                myHolder.img.setImageResource(R.drawable.ic_overview_life);
                break;
            case 3://fate
                score = palmData.fateScore;
                myHolder.tv_title.setText(R.string.fate_overview);
                myHolder.tv_rating.setText(palmData.fateScore + "");
                myHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.fateScore));
                myHolder.tv_rating.setTextColor(Color.parseColor("#FF9000"));
                myHolder.tv_title.setTextColor(Color.parseColor("#FF9000"));
                myHolder.tv_detail.setText(palmData.fate);
                myHolder.answer_rating_progress_top.setBackgroundResource(R.drawable.air_bg_yellow);
                myHolder.tv_oveview_tip.setBackgroundResource(R.drawable.air_bg_yellow_center);
                myHolder.img.setImageResource(R.drawable.ic_overview_passion);
                break;
        }
        // Final copy of score, needed because the anonymous listener below can only capture final
        // locals.
        final int finalScore = score;
        // A new listener is added on every bind; it removes itself on its first call, so it runs
        // once per bind.
        myHolder.answer_rating_progress_bottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //最好放在这个回调中获取View的宽度
            @Override
            public void onGlobalLayout() {
                myHolder.answer_rating_progress_bottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int nProgressLayoutWidth = myHolder.answer_rating_progress_bottom.getMeasuredWidth();
                // Multiplying before dividing keeps integer precision: a score of 75 on a 400 px
                // bottom bar gives 75 * 400 / 100 = 300 px, and a score of 100 gives the full
                // width.
                int barWidth = finalScore * nProgressLayoutWidth / 100;
                ViewGroup.LayoutParams layoutParams = myHolder.answer_rating_progress_top.getLayoutParams();
                layoutParams.width = barWidth;
                myHolder.answer_rating_progress_top.setLayoutParams(layoutParams);
            }
        });

        if (!glassHidden) {
            //设置文本的高度给遮罩图片，实现毛玻璃
            myHolder.tv_detail.post(() -> {
                myHolder.fglass_img.setVisibility(View.VISIBLE);
                int textHeight = myHolder.tv_detail.getMeasuredHeight();
                int textWidth = myHolder.tv_detail.getMeasuredWidth();

                ViewGroup.LayoutParams layoutParams = myHolder.fglass_img.getLayoutParams();
                layoutParams.height = textHeight;
                layoutParams.width = textWidth;
                myHolder.fglass_img.setLayoutParams(layoutParams);
                // Posted again so the overlay's new size is laid out before ViewUtils.blur draws
                // from tv_detail into it.
                myHolder.fglass_img.post(() ->
                        ViewUtils.blur(myHolder.tv_detail, myHolder.fglass_img, 2.0F, 8.0F)
                );
            });
        } else {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout.
            myHolder.fglass_img.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at four to match the four cases in onBindViewHolder.
        return 4;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_rating)
        public TextView tv_rating;
        @BindView(R.id.tv_oveview_tip)
        public TextView tv_oveview_tip;
        @BindView(R.id.tv_detail)
        public TextView tv_detail;
        @BindView(R.id.img)
        public ImageView img;
        @BindView(R.id.answer_rating_progress_top)
        public ImageView answer_rating_progress_top;
        @BindView(R.id.answer_rating_progress_bottom)
        public ImageView answer_rating_progress_bottom;
        @BindView(R.id.fglass_img)
        public ImageView fglass_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView through
            // ResultLinesAdapter$MyViewHolder_ViewBinding, and fails fast if any of the eight ids
            // is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }


}
