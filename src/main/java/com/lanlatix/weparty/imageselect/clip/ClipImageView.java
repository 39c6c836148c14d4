/*
 * Shows a bitmap under a fixed crop window with darkened surroundings, lets the user drag it with
 * one finger and pinch it with two, and returns the pixels of the source file that fall inside the
 * window. setImageBitmap stores the bitmap, rotated per EXIF. The first onDraw lays out the window
 * and a matrix that makes the image cover it. The touch handlers edit that matrix's scale and
 * translation, and on release animateToBounds slides the translation back within the limits that
 * updateBounds keeps current. clipImage turns the window edges into fractions of the displayed
 * image and applies them to a freshly decoded, rotated copy of the file.
 */
package com.lanlatix.weparty.imageselect.clip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.exifinterface.media.ExifInterface;

import com.lanlatix.frame.util.ScreenUtils;
import com.lanlatix.frame.util.VideoSizeUtil;
import app.im.log.Logger;
import com.lanlatix.weparty.R;

/**
 * 截图View
 * 加载图片时根据EXIF修正图片方向
 */
public class ClipImageView extends AppCompatImageView {
    public int borderColor; // 边框颜色
    public float strokeWidth; // 边框线宽
    /**
     * Value is in dp and initCropRect converts it to pixels; setHorizontalPadding ignores negative
     * values.
     */
    public int horizontalPadding = 20; // 左右内边距
    /**
     * Width divided by height of the crop window; e.g. 0.75 with a 960 px wide window gives a
     * window 1280 px tall.
     */
    public double widthHeightRatio = 0.75; // 截图宽高比

    /**
     * Kept so setImageBitmap can cast it to ClipImageActivity to read the source path.
     */
    public Context context = null;

    /**
     * Null until the first layout, and that null test is what triggers initCropRect. Entries 0 and
     * 4 hold the scale, and entries 2 and 5 hold the translation in view pixels.
     */
    public Matrix imageMatrix = null;
    public Rect drawingRect = new Rect();
    public Paint borderPaint = new Paint();
    public Path clipPath = new Path();
    public Rect cropRect = new Rect();
    public RectF cropRectF = new RectF();
    // 绘制阴影效果
    public Paint maskPaint = new Paint();
    /**
     * The four strips of the view outside the crop window, filled with the translucent maskPaint.
     */
    public Rect topMask = new Rect(), bottomMask = new Rect(), leftMask = new Rect(), rightMask = new Rect();
    /**
     * Crop window edges in view pixels; they stay -1 until initCropRect runs.
     */
    public int cropLeft = -1, cropTop = -1, cropRight = -1, cropBottom = -1; // 裁减区域边矩

    public float lastTouchX; // 最后一次触摸的x坐标
    public float lastTouchY; // 最后一次触摸的y坐标

    public static int TOUCH_NONE = 0; // 无触摸事件
    public static int TOUCH_DRAG = 1; // 单指触摸
    public static int TOUCH_ZOOM = 2; // 多指触摸
    public boolean animating = false; // 动画进行中标志位
    public int activePointerId; // 当前手指id
    /**
     * Translation that centres the scaled image on the crop window at first layout.
     */
    public float imageOffsetX = -1; // 图片写进矩阵中的偏移量
    public float imageOffsetY = -1;

    /**
     * Last positions of the two pinch pointers. A negative prevX0 or prevX1 means there is no
     * earlier sample, so the next move seeds them and yields a scale step of 1.
     */
    public float prevX0 = -1, prevY0;
    public float prevX1 = -1, prevY1;

    /**
     * Cover scale: the larger of the window-to-bitmap width and height ratios, so the image fills
     * the window in both directions.
     */
    public float baseScale = 1f; // 显示的图片和实际图片之间的差别
    /**
     * A pinch step that would bring the scale to or below this value is dropped.
     */
    public float minScale; // 最小缩放倍数
    public float scaledWidth; // 缩放后图片宽高
    public float scaledHeight;
    public float imageWidth;
    public float imageHeight;
    /**
     * Translation limits enforced by animateToBounds. The max values are fixed at the window's
     * left and top edges, while the min values depend on the current scale and are refreshed by
     * updateBounds.
     */
    public float minTransX; // x, y 轴最小最大偏移量
    public int maxTransX;
    public float minTransY;
    public int maxTransY;
    public float cropWidth;
    public float cropHeight;
    /**
     * Pinch centre in bitmap coordinates, found by mapping the previous pointer midpoint through
     * the inverse matrix.
     */
    public float pivotX; // 后缩放中心点
    public float pivotY;

    public int touchMode = TOUCH_NONE; // 当前触摸模式
    /**
     * Bitmap drawn on screen; it may be a rotated copy of the one passed to setImageBitmap.
     */
    public Bitmap sourceBitmap; // 原图
    /**
     * Holds the result of the latest getCroppedBitmap call.
     */
    public Bitmap cachedBitmap;


    /**
     * Only the XML attributes are read here; everything that depends on size waits for the first
     * draw, when the view has been measured.
     */
    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Nothing is drawn until a usable bitmap has been set.
            if(sourceBitmap == null || sourceBitmap.isRecycled()) return;
            // Layout is deferred to the first draw because getDrawingRect needs the measured view
            // size.
            if(imageMatrix == null) {
                initCropRect(); // 初始化裁减区域
            }
            // 绘制源文件
            canvas.drawBitmap(sourceBitmap, imageMatrix, null);
            // Masks and border are drawn after the image so they appear above it.
            canvas.drawRect(topMask, maskPaint);
            canvas.drawRect(bottomMask, maskPaint);
            canvas.drawRect(leftMask, maskPaint);
            canvas.drawRect(rightMask, maskPaint);
            canvas.drawPath(clipPath, borderPaint);
        } catch (Exception e) {

        }
    }
    /**
     * 初始化裁剪区域
     */
    private void initCropRect() {
        borderPaint.setStrokeWidth(strokeWidth); // 绘制线粗细
        borderPaint.setStyle(Paint.Style.STROKE); // 绘制线空心
        borderPaint.setAntiAlias(true); // 抗锯齿绘画
        borderPaint.setColor(borderColor); // 绘制线颜色
        // Builds a crop window inset by the padding on each side and centred vertically. For
        // example, a 1080x1920 view with padding converted to 60 px gives a 960 px wide window,
        // 1280 px tall at ratio 0.75, with its top at (1920-1280)/2 = 320.
        getDrawingRect(drawingRect);
        int padding = ScreenUtils.dpToPx(horizontalPadding);
        cropLeft = padding;
        int cropWith = drawingRect.right - drawingRect.left - 2 * padding;
        int cropHeight = (int) (cropWith / widthHeightRatio);
        cropRight = padding + cropWith;
        cropTop = (int) ((drawingRect.bottom - drawingRect.top - cropHeight) / 2f);
        cropBottom = cropTop + cropHeight;
        cropRect.set(padding, cropTop, cropRight, cropBottom);
        cropRectF.set(cropRect);
        clipPath.addRect(cropRectF, Path.Direction.CW);
        // Translucent black, so the image stays faintly visible outside the window.
        maskPaint.setColor(Color.parseColor("#b3000000"));
        topMask = new Rect(drawingRect.left, drawingRect.top, drawingRect.right, cropRect.top);
        bottomMask = new Rect(drawingRect.left, cropRect.bottom, drawingRect.right, drawingRect.bottom);
        leftMask = new Rect(drawingRect.left, cropRect.top, cropRect.left, cropRect.bottom);
        rightMask = new Rect(cropRect.right, cropRect.top, drawingRect.right, cropRect.bottom);
        // 更新默认缩放大小
        imageMatrix = new Matrix();
        this.cropWidth = cropRect.width();
        this.cropHeight = cropRect.height();
        this.imageWidth = sourceBitmap.getWidth();
        this.imageHeight = sourceBitmap.getHeight();
        // Example: a 960x1280 window over a 3000x3000 bitmap gives max(0.32, 0.4267) = 0.4267. The
        // image is then 1280x1280 and overflows horizontally.
        baseScale = Math.max((float) cropWidth / imageWidth, (float) cropHeight / imageHeight);
        scaledWidth = imageWidth * baseScale;
        scaledHeight = imageHeight * baseScale;
        // Centres the scaled image on the window; in that example the x offset is 60 -
        // (1280-960)/2 = -100, and the y offset is 320.
        imageOffsetX = cropLeft - (scaledWidth - cropRect.width()) / 2;
        imageOffsetY = cropTop - (scaledHeight - cropRect.height()) / 2;
        imageMatrix.setValues(new float[]{
                baseScale, 0, imageOffsetX,
                0, baseScale, imageOffsetY,
                0, 0, 1
        });
        // 计算最小缩放倍数
        if((cropHeight / imageHeight) > 1 || (cropWidth / imageWidth) > 1) {
            minScale = baseScale;
        } else {
            minScale = Math.min((float) cropWidth / imageWidth, (float) cropHeight / imageHeight);
        }
        // 计算偏移量
        maxTransY = cropTop;
        minTransY = maxTransY + cropHeight - (imageHeight * baseScale);

        maxTransX = cropLeft;
        // This equals cropRight minus the scaled width, so the image's right edge cannot move
        // inside the window.
        minTransX = drawingRect.width() - (imageWidth * baseScale) - cropLeft;
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        if(attrs != null) {
            // Attributes are read only when the view is inflated with attributes; otherwise the
            // colour and width keep their default of 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipCorner);
            borderColor = a.getColor(R.styleable.ClipCorner_ClipBorderColor, Color.WHITE); // 默认白色
            strokeWidth = a.getDimension(R.styleable.ClipCorner_StrokeWidth, 3); // 默认3像素
            a.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the bounce-back animation runs, events are consumed but ignored, so they cannot
        // compete with the animator over the matrix.
        if(animating) return true; // 动画进行中不接收触摸
        // With one pointer, the pinch history is cleared so a later pinch starts fresh. touchMode
        // is set after dispatch, so handleSingleTouch sees the previous event's mode; the first
        // single-finger move after a pinch therefore does not drag.
        if(event.getPointerCount() == 1) {
            prevX0 = -1;
            prevX1 = -1;
            handleSingleTouch(event);
            touchMode = TOUCH_DRAG;
        } else {
            handleMultiTouch(event);
            touchMode = TOUCH_ZOOM;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 处理多点触控事件
     */
    public final void handleMultiTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float x0 = event.getX(0);
                final float y0 = event.getY(0);
                final float x1 = event.getX(1);
                final float y1 = event.getY(1);
                // On the first move of a pinch, the stored positions are seeded so the distance
                // ratio comes out as 1.
                if(prevX0 < 0 || prevX1 < 0) {
                    prevX0 = x0;
                    prevY0 = y0;
                    prevX1 = x1;
                    prevY1 = y1;
                }
                pivotX = 0f;
                pivotY = 0f;
                // The scale step is the ratio of the current finger distance to the previous one;
                // e.g. fingers going from 200 px to 220 px apart give 1.1.
                double currentLength = Math.hypot(x1 - x0, y1 - y0);
                double prevLength = Math.hypot(prevX1 - prevX0, prevY1 - prevY0);
                float scale = (float) (currentLength / prevLength);
                float[] vals = new float[4];
                vals[0] = prevX0;
                vals[1] = prevY0;
                vals[2] = prevX1;
                vals[3] = prevY1;
                if(this.imageMatrix != null) {
                    Matrix matrix = new Matrix();
                    // If the matrix cannot be inverted, the pivot stays at the bitmap origin.
                    boolean result = this.imageMatrix.invert(matrix);
                    if(result) {
                        matrix.mapPoints(vals);
                        pivotX = (vals[0] + vals[2]) / 2;
                        pivotY = (vals[1] + vals[3]) / 2;
                    }
                    float[] values = new float[9];
                    imageMatrix.getValues(values);
                    final float currentScale = values[0];
                    // A rejected step also skips the position update below, so the next move is
                    // measured against the older finger distance.
                    if(currentScale * scale <= minScale) { // 控制最小缩小倍数
                        return;
                    }
                    values[0] = currentScale * scale;
                    values[4] *= scale;
                    float translateX = values[2];
                    // Shifts the translation by (1 - step) x pivot x new scale; e.g. pivot 500,
                    // step 1.1 and new scale 0.55 move translateX by -27.5.
                    values[2] = translateX + (1 - scale) * pivotX * values[0];
                    float translateY = values[5];
                    values[5] = translateY + (1 - scale) * pivotY * values[4];
                    // The bounds are refreshed with the new scale so that the release animation
                    // clamps against the zoomed size.
                    updateBounds(values[0]);
                    imageMatrix.setValues(values);
                }
                prevX0 = x0;
                prevY0 = y0;
                prevX1 = x1;
                prevY1 = y1;
                invalidate();
                break;
            // Lifting a finger, or a cancel, clears the pinch history and slides the image back
            // within its limits.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                prevX0 = -1;
                prevX1 = -1;
                animateToBounds();
                break;
        }
    }

    /**
     * 处理单点操作事件
     */
    public final void handleSingleTouch(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            // Records the start point and which pointer is being tracked.
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                this.activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                // Adds the finger's movement since the last event straight to the translation. No
                // clamping happens here; the limits apply only on release.
                if(event.getPointerId(0) == this.activePointerId && touchMode != TOUCH_ZOOM) {
                    final float dx = x - lastTouchX;
                    final float dy = y - lastTouchY;
                    if(imageMatrix != null) {
                        float[] values = new float[9];
                        imageMatrix.getValues(values);
                        values[Matrix.MTRANS_X] += dx;
                        values[Matrix.MTRANS_Y] += dy;
                        imageMatrix.setValues(values);
                    }
                }
                // A different first pointer becomes the tracked one. Its point is still recorded,
                // so the next move does not jump.
                if(this.activePointerId != event.getPointerId(0)) {
                    this.activePointerId = event.getPointerId(0);
                }
                lastTouchX = x;
                lastTouchY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                animateToBounds();
                break;
        }
    }


    /**
     * Only takes effect before the first layout, because initCropRect reads the padding once.
     */
    public void setHorizontalPadding(int padding) {
        if(padding >= 0) {
            this.horizontalPadding = padding;
        }
    }

    /**
     * 从绘制缓存中截取裁剪区域
     */
    @Deprecated
    public Bitmap getCroppedBitmap() {
        logMatrix(imageMatrix);
        // Copies what is on screen inside the crop window from the view's drawing cache. The
        // window is shrunk by the border width on every side so the stroke is left out.
        int stroke = (int) borderPaint.getStrokeWidth();
        int newWidth = cropRect.width() - (stroke * 2); // 新获取的截图的大小
        int newHeight = cropRect.height() - (stroke * 2);
        Rect abandonedRect = new Rect();
        abandonedRect.set(cropRect.left + stroke, cropRect.top + stroke, cropRect.right - stroke, cropRect.bottom - stroke);
        // Null when the border is at least half the window's width or height.
        if(newHeight <= 0 || newWidth <= 0) return null;
        cachedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cachedBitmap);
        // Turning the cache off and back on discards any stale cache, so getDrawingCache rebuilds
        // it from the current frame.
        setDrawingCacheEnabled(false);
        setWillNotCacheDrawing(false);
        setDrawingCacheEnabled(true);
        Rect dstRect = new Rect();
        dstRect.set(0, 0, newWidth, newHeight);
        Bitmap cacheBitmap = getDrawingCache();
        // With no cache available, both the return value and cachedBitmap become null.
        if(cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, abandonedRect, dstRect, null);
        } else {
            cachedBitmap = null;
        }
        return cachedBitmap;
    }

    /**
     * 返回裁剪出来的图片
     * @param sourcePath 原始文件路径
     */
    public Bitmap clipImage(String sourcePath) {
        // Rotation angle from the file's EXIF orientation. Any other orientation value, or a
        // failed read, gives 0.
        int degree;
        try {
            ExifInterface exifInterface = new ExifInterface(sourcePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            } else {
                degree = 0;
            }
        } catch (Exception e) {
           Logger.logException("ClipImageView", "读取Exif失败", e);
           degree = 0;
        }
        logMatrix(imageMatrix);
        // Screen position of the bitmap's top-left corner, found by applying the matrix to (0,0);
        // with no skew this is just the translation.
        float[] srcPoint = new float[]{0, 0};
        float[] value = new float[9];
        imageMatrix.getValues(value);
        float scaleX = value[0];
        float skewX = value[1];
        float translateX = value[2];
        int leftTopX = (int) (scaleX * srcPoint[0] + skewX * srcPoint[1] + translateX);
        float skewY  = value[3];
        float scaleY = value[4];
        float translateY = value[5];
        int leftTopY   = (int) (skewY * srcPoint[0] + scaleY * srcPoint[1] + translateY);

        float imageWidth = this.imageWidth;
        float imageHeight = this.imageHeight;
        int strokeWidth = (int) borderPaint.getStrokeWidth();
        Rect stokeCropRect = new Rect();
        stokeCropRect.set(cropRect.left + strokeWidth,
                cropRect.top + strokeWidth,
                cropRect.right - strokeWidth,
                cropRect.bottom - strokeWidth);
        // Each window edge, inset by the stroke, becomes a fraction of the displayed image span.
        // For example, an image spanning x from -100 to 1180 with the inset window edge at 63
        // gives (63+100)/1280 ≈ 0.127.
        float leftPercent = (float) (cropRect.left + strokeWidth - leftTopX) / ((int) (scaleX * imageWidth + skewX * imageHeight + translateX) - leftTopX);
        float rightPercent = (float) (cropRect.right - strokeWidth - leftTopX) / ((int) (scaleX * imageWidth + skewX * imageHeight + translateX) - leftTopX);
        float topPercent = (float) (cropRect.top + strokeWidth - leftTopY) / ((int) (skewY * imageWidth + scaleY * imageHeight + translateY) - leftTopY);
        float bottomPercent = (float) (cropRect.bottom - strokeWidth - leftTopY) / ((int) (skewY * imageWidth + scaleY * imageHeight + translateY) - leftTopY);
        VideoSizeUtil.readImageSize(sourcePath);
        // The file is decoded again instead of reusing sourceBitmap, so the crop is taken at the
        // decoded file's own resolution.
        Bitmap resourceBitmap = BitmapFactory.decodeFile(sourcePath);
        if(resourceBitmap == null) {
            Logger.error("ClipImageView", "无法加载图片");
            return null;
        }
        // Follows the same EXIF rule as setImageBitmap, so the fractions line up with the image as
        // it is shown.
        if(degree != 0) { // 旋转图片
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postRotate(degree);
            resourceBitmap = Bitmap.createBitmap(resourceBitmap, 0, 0,
                    resourceBitmap.getWidth(), resourceBitmap.getHeight(), rotateMatrix, true);
        }
        int resourceWidth = resourceBitmap.getWidth();
        int resourceHeight = resourceBitmap.getHeight();

        // 计算源矩阵
        int leftSrc = Math.min(resourceWidth, (int) (leftPercent * resourceWidth));
        leftSrc = Math.max(0, leftSrc);

        int rightSrc = Math.min(resourceWidth, (int) (rightPercent * resourceWidth));
        rightSrc = Math.max(0, rightSrc);

        int topSrc = Math.min(resourceHeight, (int) (topPercent * resourceHeight));
        topSrc = Math.max(0, topSrc);

        int bottomSrc = Math.min(resourceHeight, (int) (bottomPercent * resourceHeight));
        bottomSrc = Math.max(0, bottomSrc);
        int newWidth = rightSrc - leftSrc;
        // A window lying wholly outside the image gives an empty span, and the method returns
        // null.
        if(newWidth <= 0) {
            return null;
        }
        int newHeight = bottomSrc - topSrc;
        if(newHeight <= 0) {
            return null;
        }
        Rect srcRect = new Rect(leftSrc, topSrc, rightSrc, bottomSrc);
        Rect dstRect = new Rect(0, 0, newWidth, newHeight);
        Bitmap displayBitmap;
        // If the output bitmap cannot be allocated, the method returns null.
        try {
            displayBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(displayBitmap);
            canvas.drawBitmap(resourceBitmap, srcRect, dstRect, null);
            return displayBitmap;
        } catch (OutOfMemoryError error) {
            Logger.error("ClipImageView", "clipImage2 OOM!");
            return null;
        }
    }

    public final void updateBounds(float scale) {
        // Only the lower limits depend on scale; e.g. window top 320 and height 1280 with a 3000
        // px tall bitmap at scale 0.5 gives 320 + 1280 - 1500 = 100.
        minTransY = cropTop + cropHeight - (imageHeight * scale);
        minTransX = drawingRect.width() - (imageWidth * scale) - cropLeft;
    }

    /**
     * 平移回正确的区域动画
     */
    public final void animateToBounds() {
        final float[] values = new float[9];
        // A bitmap is needed; layout is done here if no draw has happened yet.
        if(sourceBitmap == null || sourceBitmap.isRecycled()) return;
        if(imageMatrix == null) {
            initCropRect();
        }
        imageMatrix.getValues(values);
        float transX = values[2];
        float transY = values[5];
        final float toTransX;
        final float toTransY;
        boolean needAnimated = false;
        // Each axis is clamped on its own. An image narrower than the window has minTransX above
        // maxTransX, so it ends up at the window's left edge if it started at or right of it, and
        // at the right edge otherwise.
        if(transX >= maxTransX) {
            toTransX = maxTransX;
            needAnimated = true;
        } else if(transX <= minTransX) {
            toTransX = minTransX;
            needAnimated = true;
        } else {
            toTransX = transX;
        }
        if(transY >= maxTransY) {
            toTransY = maxTransY;
            needAnimated = true;
        } else if(transY <= minTransY) {
            toTransY = minTransY;
            needAnimated = true;
        } else {
            toTransY = transY;
        }
        // 首先初始化动画集合
        if(needAnimated) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200L);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Set when the animation starts, so onTouchEvent ignores input until
                    // onAnimationEnd clears it.
                    animating = true;
                }
            });
            ValueAnimator animX = ValueAnimator.ofFloat(transX, toTransX);
            animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    // Both listeners write into the same snapshot array, so each frame keeps the
                    // other axis's latest value and the scale from when the animation began.
                    values[2] = value;
                    imageMatrix.setValues(values);
                    invalidate();
                }
            });
            ValueAnimator animY = ValueAnimator.ofFloat(transY, toTransY);
            animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    values[5] = value;
                    imageMatrix.setValues(values);
                    invalidate();
                }
            });
            animatorSet.play(animX).with(animY);
            animatorSet.start();
        }
    }

    /**
     * 设置长宽比
     * @param widthHeightRatio 宽度与高度之间的比例
     */
    public void setWidthHeightRatio(double widthHeightRatio) {
        // Ratios at or below 0.000001, including zero and negatives, are ignored. Like the
        // padding, the ratio is read only at first layout.
        if(widthHeightRatio > 0.000001) {
            this.widthHeightRatio = widthHeightRatio;
        }
    }

    /**
     * 矩阵变换log
     */
    public void logMatrix(Matrix matrix) {
        float[] f = new float[9];
        // Entry i*3+j is row i, column j; each row is formatted into its own buffer.
        matrix.getValues(f);
        for(int i = 0; i < 3; i++) {
            StringBuffer buffer = new StringBuffer();
            for(int j = 0; j < 3; j++) {
                buffer.append(f[i * 3 + j] + "  ");
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The given bitmap is kept first, so it is used unrotated if the EXIF data cannot be read.
        this.sourceBitmap = bm;
        // 修正图片方向
        try {
            // Orientation comes from the host activity's source path. If the context is not a
            // ClipImageActivity, the cast throws, the catch below handles it, and the bitmap stays
            // unrotated.
            ExifInterface exifInterface = new ExifInterface(((ClipImageActivity) context).getSourcePath());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if(orientation == ExifInterface.ORIENTATION_ROTATE_90) { // 旋转90度
                Matrix matrix = new Matrix();
                // Rotates about the centre with filtering; createBitmap sizes the result to the
                // rotated bounds, so 90 and 270 swap width and height.
                matrix.setRotate(90f, bm.getWidth()/2, bm.getHeight()/2);
                sourceBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            } else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) { // 旋转180度
                Matrix matrix = new Matrix();
                matrix.setRotate(180f, bm.getWidth()/2, bm.getHeight()/2);
                sourceBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            } else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) { // 旋转270度
                Matrix matrix = new Matrix();
                matrix.setRotate(270f, bm.getWidth()/2, bm.getHeight()/2);
                sourceBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            }
        } catch (Exception e) {
           Logger.warn("ClipImageView", "error while get image rotation:" + e);
        }
        // The parent gets the bitmap as passed, while onDraw draws sourceBitmap.
        super.setImageBitmap(bm);
    }
}
