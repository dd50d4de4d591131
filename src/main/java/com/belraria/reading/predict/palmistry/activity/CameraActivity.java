/*
 * Captures a palm photo from the live camera preview, shrinks it to a JPEG in the cache directory,
 * uploads it, and asks the API to analyze the uploaded key. The take-button path in onClick drives
 * everything: capture, compression, upload, then a list callback that either opens
 * PalmLoadingActivity or counts a failure. A consecutive-failure counter, stored in LocalCache
 * preferences under "palmreader_faild", is shared by resetFailCount, incrementFailCount and
 * hasFailedTooOften, and it persists across visits to this screen. The camera runs only between
 * onResume and onPause.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.GuideView;
import com.belraria.reading.predict.palmistry.view.MovingNumber;
import com.belraria.reading.predict.palmistry.view.PalmScan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.base.BaseActivity;
import app.palm.api.service.ApiService;
import app.cache.LocalCache;
import app.callback.ValueCallback;
import app.ui.CameraListCallback;
import app.upload.S3Uploader;

public class CameraActivity extends BaseActivity {
    @BindView(R.id.camera)
    public CameraView camera;

    @BindView(R.id.mPalmScan)
    public PalmScan mPalmScan;

    @BindView(R.id.mBtnTake)
    public Button mBtnTake;

    @BindView(R.id.mMovingNumber)
    public MovingNumber mMovingNumber;

    @BindView(R.id.mBtnBack)
    public ImageView mBtnBack;
    @BindView(R.id.img_container)
    public ImageView img_container;
    @BindView(R.id.mLoadTip)
    public TextView mLoadTip;
    @BindView(R.id.img_frame)
    public ImageView img_frame;
    @BindView(R.id.guide_view)
    public GuideView guideView;
    @OnClick({R.id.mBtnTake, R.id.mBtnBack})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.mBtnBack:
                finish();
                break;
            case R.id.mBtnTake:
                // The cast assumes the preview view is a TextureView. getBitmap returns null when
                // that surface isn't available yet, and then the handler below ends with no file
                // and no upload.
                TextureView textureView = (TextureView) camera.getPreView();
                Bitmap bitmap = textureView.getBitmap();
                img_container.setImageBitmap(bitmap);
                img_container.setVisibility(View.VISIBLE);

                File file = null;
                FileOutputStream fos = null;
                if (bitmap != null) {
                    int quality = 90;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Each pass recompresses the whole bitmap at the current quality and keeps
                    // only the byte count. Because of the integer division, sizes up to 103,423
                    // bytes still count as small enough. Example: 300 KB at 90, then 180 KB at 80,
                    // then 95 KB at 70 stops the loop at 70. Quality never drops below 10, so a
                    // stubborn image stops at 10 however large it still is.
                    while (true) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 质量压缩方法，把压缩后的数据存放到baos中
                        int baosLength = baos.toByteArray().length;
                        if (baosLength / 1024 > 100 && quality > 10) {// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                            baos.reset();// 重置baos即清空baos
                            quality -= 10;// 每次都减少10
                        } else {
                            break;
                        }
                    }
                    String photoName = String.format("tmp_upload_%d.jpg", System.currentTimeMillis());
                    File f = new File(getCacheDir(), photoName);
                    try {
                        fos = new FileOutputStream(f);
                        // The bitmap is compressed again straight into the file at the quality the
                        // loop settled on; the in-memory buffer was used only for measuring.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write clears f, so the existence check below stops the flow
                        // instead of uploading a missing or partly written file.
                        f = null;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {}
                        }
                    }
                    file = f;
                }
                if (file == null || !file.exists()) {
                    return;
                }

                // Receives the analysis list. Null (no upload or no analysis) and an empty list
                // count as a failure.
                ValueCallback<List> listCallback = list -> {
                    // The first failure (count 0 to 1) shows the error toast and closes this
                    // screen. From the second consecutive failure on (count 2 or more), it waits
                    // for the number animation and opens PalmLoadingActivity with the photo in
                    // LocalCache but no "palm_old_data" extra. Nothing on this path resets the
                    // count, so later failures keep taking the second branch until a success.
                    if (list == null || list.size() <= 0) {
                        incrementFailCount();
                        if (hasFailedTooOften()){
                            mMovingNumber.startWithFinish(() -> {
                                LocalCache.getInstance(this).bitmap = bitmap;
                                startActivity(new Intent(this,PalmLoadingActivity.class));
                                finish();
                            });
                        } else {
                            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        return;
                    }

                    mPalmScan.cancelAnimator();
                    mPalmScan.setVisibility(View.GONE);
                    // Success clears the failure streak, so the next failure goes back to the
                    // toast path.
                    resetFailCount();

                    LocalCache.getInstance(this).bitmap = bitmap;

                    mMovingNumber.startWithFinish(() -> {
                        Intent intent = new Intent(this, PalmLoadingActivity.class);
                        // The list reaches the next screen only as its toString text; the photo
                        // travels separately through LocalCache.
                        intent.putExtra("palm_old_data",list.toString());
                        startActivity(intent);

                        finish();
                    });
                };

                mPalmScan.setVisibility(View.VISIBLE);
                // Hiding the take button keeps a second capture and upload from starting while
                // this one is in flight.
                mBtnTake.setVisibility(View.INVISIBLE);
                img_frame.setVisibility(View.INVISIBLE);
                mMovingNumber.setVisibility(View.VISIBLE);
                mLoadTip.setVisibility(View.VISIBLE);
                mPalmScan.startAnimation();
                mMovingNumber.startAnimation();
                // 上传图片，成功后提交分析
                S3Uploader.getInstance().uploadFile(file, (key)->{
                    // An empty upload result is handled like a failed analysis, and counted.
                    if (TextUtils.isEmpty(key)) {
                        listCallback.onValue(null);
                    } else {
                        ApiService.getInstance().analyzeHand(key,new CameraListCallback(this,listCallback));
                    }
                });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }


    @Override
    public void initViews() {
        boolean isGuide = LocalCache.getInstance(this).prefs.getBoolean("palmreader_guide", false);
        if (!isGuide){
            guideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        // The null check guards the camera field, which the view binding's unbind sets to null.
        if (camera != null) {
            camera.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (camera != null) {
            camera.start();
        }
    }

    /**
     * 重置失败次数
     */
    public void resetFailCount() {
        LocalCache cache = LocalCache.getInstance(this);
        cache.editor.putInt("palmreader_faild", 0);
        cache.editor.commit();
    }

    /**
     * 增加失败次数
     */
    public void incrementFailCount() {
        int count = LocalCache.getInstance(this).prefs.getInt("palmreader_faild", 0) + 1;
        LocalCache cache = LocalCache.getInstance(this);
        cache.editor.putInt("palmreader_faild", count);
        cache.editor.commit();
    }

    /**
     * 检查失败次数
     */
    public boolean hasFailedTooOften() {
        return LocalCache.getInstance(this).prefs.getInt("palmreader_faild", 0) > 1;
    }
}
