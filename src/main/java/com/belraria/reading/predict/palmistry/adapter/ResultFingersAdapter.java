/*
 * Builds the five fixed rows of a palm result from one PalmDataBean: power, ambition, identify,
 * creativity and relation. Each row shows a title, the score, a level text from
 * PalmDataGenerator.getScoreLevel, the detail text and an icon. It also draws a bar whose filled
 * part is sized from the score after layout. When glassHidden is false, fglass_img is sized to
 * cover the detail text and passed with it to ViewUtils.blur; when it is true, the cover is
 * hidden.
 */
package com.belraria.reading.predict.palmistry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.bean.PalmDataBean;

import app.core.PalmDataGenerator;
import app.util.view.ViewUtils;

public class ResultFingersAdapter extends RecyclerView.Adapter {
    public boolean glassHidden;
    public PalmDataBean palmData;
    public Context context;

    public ResultFingersAdapter(Context context, PalmDataBean palmData, boolean glassHidden) {
        this.glassHidden = glassHidden;
        this.context = context;
        this.palmData = palmData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so no layout params are built from the root's layout
        // attributes here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_fingers, null);
        ViewUtils.adaptView(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Would stay 0 only for a position outside 0 to 4, which the fixed item count of five
        // never produces.
        int score = 0;

        switch (position) {
            case 0:
                myViewHolder.tv_title.setText(R.string.power);
                // Appending an empty string makes a String. Passing the int itself would make
                // setText treat it as a string resource id.
                myViewHolder.tv_rating.setText(palmData.powerScore + "");
                myViewHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.powerScore));
                myViewHolder.tv_detail.setText(palmData.power);
                myViewHolder.img.setImageResource(R.mipmap.icon_power);
                score = palmData.powerScore;
                break;

            case 1:
                myViewHolder.tv_title.setText(R.string.ambition);
                myViewHolder.tv_rating.setText(palmData.ambitionScore + "");
                myViewHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.ambitionScore));
                myViewHolder.tv_detail.setText(palmData.ambition);
                myViewHolder.img.setImageResource(R.mipmap.icon_ambition);
                score = palmData.ambitionScore;
                break;

            case 2:
                myViewHolder.tv_title.setText(R.string.identify);
                myViewHolder.tv_rating.setText(palmData.identifyScore + "");
                myViewHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.identifyScore));
                myViewHolder.tv_detail.setText(palmData.identify);
                myViewHolder.img.setImageResource(R.mipmap.icon_identity);
                score = palmData.identifyScore;
                break;

            case 3:
                myViewHolder.tv_title.setText(R.string.overview_creativity);
                myViewHolder.tv_rating.setText(palmData.creativityScore + "");
                myViewHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.creativityScore));
                myViewHolder.tv_detail.setText(palmData.creativity);
                myViewHolder.img.setImageResource(R.mipmap.icon_creativity);
                score = palmData.creativityScore;
                break;

            case 4:
                myViewHolder.tv_title.setText(R.string.this_relation);
                myViewHolder.tv_rating.setText(palmData.relationScore + "");
                myViewHolder.tv_oveview_tip.setText(PalmDataGenerator.getInstance().getScoreLevel(palmData.relationScore));
                myViewHolder.tv_detail.setText(palmData.relation);
                myViewHolder.img.setImageResource(R.mipmap.icon_relation);
                score = palmData.relationScore;
                break;
            default:
                break;
        }

        // A copy is needed because score is reassigned in the switch, so it is not effectively
        // final and the listener below cannot capture it directly.
        int finalScore = score;
        // The bottom bar has no width until it is laid out, so the filled bar is sized in a global
        // layout callback. Each bind of a reused holder adds a fresh one-shot callback.
        myViewHolder.answer_rating_progress_bottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first run so that later layout passes do not resize the bar again
                // and listeners do not pile up on the observer.
                myViewHolder.answer_rating_progress_bottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = myViewHolder.answer_rating_progress_bottom.getMeasuredWidth();
                // Multiplying before dividing keeps integer precision: score 75 with width 400
                // gives 30000 / 100 = 300 pixels, while 75 / 100 * 400 would give 0.
                int widthTo = finalScore * width / 100;
                ViewGroup.LayoutParams layoutParams = myViewHolder.answer_rating_progress_top.getLayoutParams();
                layoutParams.width = widthTo;
                myViewHolder.answer_rating_progress_top.setLayoutParams(layoutParams);
            }
        });

        // The cover must match tv_detail's measured size, which is known only after layout, hence
        // the post.
        if (!glassHidden) {
            myViewHolder.tv_detail.post(() -> {
                myViewHolder.fglass_img.setVisibility(View.VISIBLE);
                int height = myViewHolder.tv_detail.getMeasuredHeight();
                int width = myViewHolder.tv_detail.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams = myViewHolder.fglass_img.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                myViewHolder.fglass_img.setLayoutParams(layoutParams);

                // Posted again so that a layout pass applies the new size before the two views go
                // to ViewUtils.blur.
                myViewHolder.fglass_img.post(() -> {
                    ViewUtils.blur(myViewHolder.tv_detail, myViewHolder.fglass_img, 2f, 8f);
                });
            });
        } else {
            // Set explicitly because holders are reused; a row last bound with the cover shown
            // would otherwise keep it.
            myViewHolder.fglass_img.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always five rows, matching the five switch cases, whatever palmData holds.
        return 5;
    }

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

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
