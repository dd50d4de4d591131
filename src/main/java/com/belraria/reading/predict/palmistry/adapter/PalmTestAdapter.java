/*
 * Shows a single-choice list of images read from the app's assets, each with a fixed title, and
 * marks the chosen row with img_checked. selectedPosition is the shared selection state. A tap
 * stores it, reports it to OnItemSelectListener, and redraws every row so that only the chosen row
 * shows the mark.
 */
package com.belraria.reading.predict.palmistry.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belraria.reading.predict.palmistry.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.util.view.ViewUtils;

public class PalmTestAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> imageNames;
    /**
     * Indexed by row position in onBindViewHolder. With five entries, only positions 0 to 4 have a
     * title.
     */
    public String[] titles = new String[]{
            "a.",
            "b.",
            "c.",
            "d.",
            "e."
    };

    /**
     * -1 means no row is chosen yet, so no row shows img_checked until the first tap.
     */
    public int selectedPosition = -1;
    public OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public PalmTestAdapter(List<String> imageNames, Context context, OnItemSelectListener listener) {
        this.imageNames = imageNames;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout attributes do not get layout
        // params from a parent at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.item_palm_test_raw, null);
        ViewUtils.adaptView(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.item_title.setText(titles[position]);
        // Load the item image from the assets folder
        Bitmap image = null;
        AssetManager am = context.getAssets();
        try {
            // Each name gets the .png suffix, so an entry such as palm_1 opens palm_1.png from
            // assets.
            InputStream is = am.open(imageNames.get(position) + ".png");
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        myViewHolder.item_img.setImageBitmap(image);
        // Both branches set visibility because holders are reused. Without the else, a recycled
        // row would keep an old check mark.
        if (selectedPosition == position) {
            myViewHolder.img_checked.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.img_checked.setVisibility(View.INVISIBLE);
        }
        myViewHolder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                listener.onItemSelected(selectedPosition);
                // A full refresh rebinds every row, so the previous selection loses its mark.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageNames.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        public ImageView item_img;
        @BindView(R.id.item_title)
        public TextView item_title;
        @BindView(R.id.item_all)
        public RelativeLayout item_all;
        @BindView(R.id.img_checked)
        public ImageView img_checked;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
