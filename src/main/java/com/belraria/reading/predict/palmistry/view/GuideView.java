/*
 * A guide overlay that inflates its layout into itself, starts hidden and hides again when the
 * start button is tapped. ButterKnife binds the checkbox and the start button, and it routes
 * clicks on start to onClick. The checkbox listener keeps isChecked in step with the box and
 * recolours the label. On close, a ticked box stores the palmreader_guide flag in LocalCache
 * before the view hides.
 */
package com.belraria.reading.predict.palmistry.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belraria.reading.predict.palmistry.R;

import app.cache.LocalCache;
import app.util.view.ViewUtils;

public class GuideView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.start)
    public LinearLayout start;


    @BindView(R.id.checkBox)
    public CheckBox checkBox;


    public Context context;
    public boolean isChecked = false;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.view_palmreader_guide, this, true);
        ButterKnife.bind(this, inflate);
        ViewUtils.adaptView(inflate);
        setVisibility(View.INVISIBLE);
        // The label turns solid black when ticked and translucent black when unticked.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.isChecked = isChecked;
            checkBox.setTextColor(isChecked ? Color.parseColor("#000000") : Color.parseColor("#4D000000"));
        });
    }

    @OnClick({R.id.start})
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.start) {
            // Only a ticked box writes the flag, so closing with it unticked stores nothing and
            // any earlier value stays as it was.
            if (isChecked) {
                LocalCache cache = LocalCache.getInstance(context);
                cache.editor.putBoolean("palmreader_guide", isChecked);
                cache.editor.commit();
            }

            setVisibility(View.INVISIBLE);
        }
    }
}
