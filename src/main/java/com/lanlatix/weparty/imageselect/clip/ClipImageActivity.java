/*
 * Lets the user crop an image whose path arrives in the launching intent, then hands the result
 * back to the caller. onPrepareViews reads the intent extras, decodes the source and sets up the
 * crop view and top bar. A save click crops either the displayed bitmap or the source file. It
 * then either saves the crop through BitmapViewModel, reporting back via finishWithResult, or
 * returns the bitmap inline in the result intent. Discard and the top bar's back action both
 * cancel.
 */
package com.lanlatix.weparty.imageselect.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.lanlatix.frame.util.ScreenUtils;
import com.lanlatix.frame.util.VideoSizeUtil;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.BaseActivity;
import com.lanlatix.weparty.commonui.widget.CommonTopBar;

import kotlin.Unit;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    public ClipImageView clipImageView;
    public CommonTopBar topBar;

    @Nullable
    public String sourcePath = null;
    public boolean highQuality = false;

    public Bitmap sourceBitmap = null;

    public Uri outputUri = null;

    @Nullable
    public String outputPath = "";
    public BitmapViewModel viewModel;
    public boolean hasAlpha = false;

    public String getSourcePath(){
        return sourcePath;
    }

    /**
     * Receives the save outcome from the view model's observer. On success, the result intent's
     * action is the output URI string, and it carries the output path and the current screen
     * rotation in degrees.
     */
    public final void finishWithResult(Boolean result) {
        if (result) {
            final Intent intent = new Intent(outputUri.toString());
            intent.putExtra("image_path", outputPath);
            intent.putExtra("orientation_in_degrees", ScreenUtils.getScreenRotationDegrees());
            this.setResult(RESULT_OK, intent);
        } else {
            this.setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.clip_image_save) {
            Bitmap bitmap ;
            // highQuality crops from the source file at sourcePath rather than from the bitmap
            // shown in the view.
            if(!highQuality){
                bitmap = clipImageView.getCroppedBitmap();

            }
            else {
                bitmap = clipImageView.clipImage(sourcePath);
            }

            if (bitmap == null) {
                // result code: clipping failed
                this.setResult(513);
                finish();
                return;
            }
            final Bundle clipExtras = getIntent().getExtras();
            // The crop is written to outputUri when there are no extras, or when there is no
            // "data" parcelable and "return-data" is false. Otherwise the bitmap goes back inline
            // in the result intent.
            if (clipExtras == null || (clipExtras.getParcelable("data") == null && !clipExtras.getBoolean("return-data"))) {

                // just save the image
                viewModel.getSaveResult().observe(this, this::finishWithResult);
                viewModel.saveBitmap(bitmap, outputUri);

            } else {
                final Bundle extras = new Bundle();
                extras.putParcelable("data", bitmap);
                final Intent intent = new Intent().setAction("inline-data").putExtras(extras);
                this.setResult(RESULT_OK, intent);
                finish();

            }
            setResult(RESULT_OK);
        } else if (id == R.id.clip_image_discard) {
            this.setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPrepareViews() {
        super.onPrepareViews();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_clip_image);
        viewModel = new ViewModelProvider(this).get(BitmapViewModel.class);

        clipImageView = findViewById(R.id.clip_image_view);
        // Both padding and ratio default to 0 when the caller omits them.
        clipImageView.setHorizontalPadding(getIntent().getIntExtra("horizontal_padding", 0));
        clipImageView.setWidthHeightRatio(getIntent().getDoubleExtra("width_height_ratio", 0f));
        findViewById(R.id.clip_image_discard).setOnClickListener(this);
        findViewById(R.id.clip_image_save).setOnClickListener(this);

        topBar = findViewById(R.id.top_bar);
        topBar.setBackCallback(this::cancelAndFinish);
        // With the window fullscreen, the status bar height is added to both the top padding and
        // the layout height, so the bar's own content keeps its size below the status bar.
        topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + ScreenUtils.getActivityStatusBarHeight(this), topBar.getPaddingRight(), topBar.getPaddingBottom());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        layoutParams.height += ScreenUtils.getActivityStatusBarHeight(this);
        topBar.setLayoutParams(layoutParams);

        sourcePath = getIntent().getStringExtra("image_path");

        highQuality = getIntent().getBooleanExtra("extra_high_quality", false);
        outputPath = getIntent().getStringExtra("output_image_path");
        // Without an output path, the crop overwrites the source file.
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = sourcePath;
        }
        outputUri = VideoSizeUtil.getUriFromPath(outputPath);

        sourceBitmap = VideoSizeUtil.decodeBitmap(sourcePath);
        if (sourceBitmap == null) {
            // result code: source image could not be decoded
            this.setResult(512);
            finish();
            return;
        }
        if (sourceBitmap.hasAlpha()) {
            hasAlpha = true;
        }
        clipImageView.setImageBitmap(sourceBitmap);


    }

    /**
     * Returning Unit lets this method be passed as the top bar's back callback by method
     * reference.
     */
    public final Unit cancelAndFinish() {
        this.setResult(RESULT_CANCELED);
        finish();
        return null;
    }
}
