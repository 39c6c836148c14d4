/*
 * Renders a video whose frames hold a colour region and an alpha region in one image, giving a
 * transparent result. setupGl builds a shader that takes RGB from one texture rectangle and alpha
 * from the red channel of another, and it creates the SurfaceTexture that the producer writes
 * into. Each new image triggers onFrameAvailable, which picks a frame index and calls renderFrame.
 * On the render thread, drawFrame then reads the texture transform, and when it has changed it
 * rescales both rectangles in alphaInfo and rewrites the texture coordinates before drawing one
 * quad.
 */
package com.tencent.tcmediax.tceffectplayer.render;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.tencent.tcmediax.tceffectplayer.api.TCEffectConfig;
import com.tencent.tcmediax.tceffectplayer.model.AlphaVideoInfo;
import com.tencent.tcmediax.utils.Log;

import java.nio.Buffer;
import java.util.Objects;

import javax.microedition.khronos.opengles.GL10;

public class AlphaRender extends AbsRender implements SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "TCEffect.Render.Alpha";
    /**
     * Location of the sampler uniform, which drawFrame sets to texture unit 0.
     */
    public int textureLoc = 0;

    /**
     * Last scale and translation read from the SurfaceTexture transform; drawFrame compares each
     * field with Float.compare to decide whether the rects must be recomputed.
     */
    public static class Transform {

        public final float scaleX;
        public final float scaleY;
        public final float translateX;
        public final float translateY;

        public Transform(float scaleX, float scaleY, float translateX, float translateY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.translateX = translateX;
            this.translateY = translateY;
        }

        @Override
        public int hashCode() {
            return Objects.hash(scaleX, scaleY, translateX, translateY);
        }

        @Override
        public String toString() {
            return "Transform{" +
                "scaleX=" + scaleX +
                ", scaleY=" + scaleY +
                ", translateX=" + translateX +
                ", translateY=" + translateY +
                '}';
        }
    }

    /**
     * Null until the first draw, which forces the first recomputation.
     */
    public Transform transform = null;

    /**
     * Unscaled rects that scaling starts from.
     */
    private AlphaVideoInfo.PointRect baseRgbRect = null;
    private AlphaVideoInfo.PointRect baseAlphaRect = null;
    /**
     * The rect objects this class last wrote into alphaInfo; if alphaInfo holds different objects,
     * they were set elsewhere and become the new base.
     */
    private AlphaVideoInfo.PointRect scaledRgbRect = null;
    private AlphaVideoInfo.PointRect scaledAlphaRect = null;

    /**
     * Starts the render thread and posts EGL and GL setup, so setupGl runs on that thread and not
     * in this constructor.
     */
    public AlphaRender(SurfaceTexture surfaceTexture, int width, int height, SurfaceListener surfaceListener) {
        super();
        initRender(surfaceTexture, width, height, surfaceListener);
        Log.d(TAG, "AlphaRender new instance : " + this);
    }

    /**
     * Rounds toward positive infinity: 468.75 becomes 469 and -1.5 becomes -1.
     */
    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }


    /**
     * Same rule as the base: non-positive sizes are ignored, and renderFrame applies the size
     * later.
     */
    @Override
    public void setViewportSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.viewportDirty = true;
            this.width = width;
            this.height = height;
        }
    }

    @Override
    public void drawFrame() {
        GLES20.glUseProgram(this.program);
        if (this.glSurfaceTexture != null) {
            this.glSurfaceTexture.getTransformMatrix(this.transformMatrix);
        }
        // Entries 0 and 5 of the column-major matrix are the diagonal scale terms and 12 and 13
        // the translation; taking the absolute value means a flip does not change the rect size.
        final float absX = Math.abs(this.transformMatrix[0]);
        final float absY = Math.abs(this.transformMatrix[5]);
        final float transX = transformMatrix[12];
        final float transY = transformMatrix[13];

        // A change in translation alone also rebuilds the rects, though only the scale is applied
        // to them.
        if (transform == null
            || Float.compare(transform.scaleX, absX) != 0
            || Float.compare(transform.scaleY, absY) != 0
            || Float.compare(transform.translateX, transX) != 0
            || Float.compare(transform.translateY, transY) != 0) {
            Transform newTransform = new Transform(absX, absY, transX, transY);
            Log.i(TAG, "draw scale change from: " + transform + " -> " + newTransform);
            transform = newTransform;

            //实时计算适配后的点阵, 并按需提交到GPU
            final AlphaVideoInfo info = alphaInfo;
            // Scaling starts from the unscaled rects kept from alphaInfo, so repeated changes do
            // not compound. alphaInfo must be set before the first draw.
            if (info.rgbPointRect != scaledRgbRect || info.alphaPointRect != scaledAlphaRect) {
                baseRgbRect = info.rgbPointRect;
                baseAlphaRect = info.alphaPointRect;
            }
            final AlphaVideoInfo.PointRect oldRgbRect = baseRgbRect;
            final AlphaVideoInfo.PointRect oldAlphaRect = baseAlphaRect;
            final RectF rgbScaleRect = new RectF(
                oldRgbRect.x,
                oldRgbRect.y,
                oldRgbRect.x + oldRgbRect.width,
                oldRgbRect.y + oldRgbRect.height
            );
            final RectF alphaScaleRect = new RectF(
                oldAlphaRect.x,
                oldAlphaRect.y,
                oldAlphaRect.x + oldAlphaRect.width,
                oldAlphaRect.y + oldAlphaRect.height
            );

            //计算点阵适配后的数值
            final Matrix matrix = new Matrix();
            // Example: an rgb rect with x 10 and width 500 at scale 0.9375 maps to left 9.375 and
            // width 468.75, stored as x 10 and width 469 after rounding up.
            matrix.postScale(absX, absY);
            matrix.mapRect(rgbScaleRect);
            matrix.mapRect(alphaScaleRect);

            alphaInfo.alphaPointRect = new AlphaVideoInfo.PointRect(
                ceilToInt(alphaScaleRect.left),
                ceilToInt(alphaScaleRect.top),
                ceilToInt(alphaScaleRect.width()),
                ceilToInt(alphaScaleRect.height())
            );
            alphaInfo.rgbPointRect = new AlphaVideoInfo.PointRect(
                ceilToInt(rgbScaleRect.left),
                ceilToInt(rgbScaleRect.top),
                ceilToInt(rgbScaleRect.width()),
                ceilToInt(rgbScaleRect.height())
            );
            // Recording the written objects lets the reference check above tell them apart from
            // rects set later by other code.
            scaledRgbRect = alphaInfo.rgbPointRect;
            scaledAlphaRect = alphaInfo.alphaPointRect;

            Log.i(TAG, "draw alphaPointRect old :" + oldAlphaRect);
            Log.i(TAG, "draw alphaPointRect new :" + alphaInfo.alphaPointRect);
            Log.i(TAG, "draw rgbPointRect   old :" + oldRgbRect);
            Log.i(TAG, "draw rgbPointRect   new :" + alphaInfo.rgbPointRect);

            // Coordinates are recomputed against the unchanged videoWidth and videoHeight and
            // overwrite the buffers from position 0.
            final float[] newAlphaPoints = RectVertexCalc.computeTexCoords(
                alphaInfo.videoWidth, alphaInfo.videoHeight, alphaInfo.alphaPointRect, alphaCoordBuffer.values
            );
            final float[] newRgbPoints = RectVertexCalc.computeTexCoords(
                alphaInfo.videoWidth, alphaInfo.videoHeight, alphaInfo.rgbPointRect, rgbCoordBuffer.values
            );

            ((Buffer) alphaCoordBuffer.buffer).position(0);
            alphaCoordBuffer.buffer.put(newAlphaPoints);
            ((Buffer) rgbCoordBuffer.buffer).position(0);
            rgbCoordBuffer.buffer.put(newRgbPoints);
        }

        // The sampler reads unit 0, which holds the external texture fed by glSurfaceTexture.
        this.positionBuffer.enable(this.positionLoc);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);
        GLES20.glUniform1i(this.textureLoc, 0);
        this.alphaCoordBuffer.enable(this.alphaCoordLoc);
        this.rgbCoordBuffer.enable(this.rgbCoordLoc);
        // Source-over blending, so the alpha output by the shader mixes the frame with what is
        // already in the framebuffer.
        if (this.blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // Four vertices drawn as a triangle strip form the single quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        if (this.blendEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }

    @Override
    public void setupGl() {
        this.textureIds = new int[1];
        this.program = ShaderUtil.createProgram("attribute vec4 vPosition;\nattribute vec4 vTexCoordinateAlpha;\nattribute vec4 vTexCoordinateRgb;\nvarying vec2 v_TexCoordinateAlpha;\nvarying vec2 v_TexCoordinateRgb;\n\nvoid main() {\n    v_TexCoordinateAlpha = vec2(vTexCoordinateAlpha.x, vTexCoordinateAlpha.y);\n    v_TexCoordinateRgb = vec2(vTexCoordinateRgb.x, vTexCoordinateRgb.y);\n    gl_Position = vPosition;\n}",
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES texture;\nvarying vec2 v_TexCoordinateAlpha;\nvarying vec2 v_TexCoordinateRgb;\n\nvoid main () {\n    vec4 alphaColor = texture2D(texture, v_TexCoordinateAlpha);\n    vec4 rgbColor = texture2D(texture, v_TexCoordinateRgb);\n    gl_FragColor = vec4(rgbColor.r, rgbColor.g, rgbColor.b, alphaColor.r);\n}");
        int i = this.program;
        this.textureLoc = GLES20.glGetUniformLocation(i, "texture");
        this.positionLoc = GLES20.glGetAttribLocation(i, "vPosition");
        this.alphaCoordLoc = GLES20.glGetAttribLocation(this.program, "vTexCoordinateAlpha");
        this.rgbCoordLoc = GLES20.glGetAttribLocation(this.program, "vTexCoordinateRgb");
        int[] ids = this.textureIds;
        GLES20.glGenTextures(ids.length, ids, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, (float) GL10.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, (float) GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        // Built on the texture just generated; initRender calls getSurface right after setupGl and
        // wraps this one, so producer frames land in the texture drawFrame samples.
        this.glSurfaceTexture = new SurfaceTexture(getTextureId());
        // The buffer size follows the width and height given to initRender.
        this.glSurfaceTexture.setDefaultBufferSize(this.width, this.height);
        this.glSurfaceTexture.setOnFrameAvailableListener(this);
    }

    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        final TCEffectConfig effectConfig = this.config;
        final AlphaVideoInfo alphaVideoInfo = this.alphaInfo;
        // Without a config using TX_LITEAV_SDK, an alphaInfo and a positive fps, the plugin
        // counter decides the frame index.
        if (effectConfig == null || effectConfig.getCodecType() != TCEffectConfig.CodecType.TX_LITEAV_SDK || alphaVideoInfo == null ||
            alphaVideoInfo.fps <= 0) {
            renderFrame(-1);
            return;
        }
        //按帧间隔由时间戳推算当前帧序号
        final long frameIntervalTimestampNs =
            (long) (1E06 / alphaVideoInfo.fps) * 1000L;
        // The timestamp in nanoseconds divided by the interval gives a zero-based frame; at 25
        // fps, 100,000,000 / 40,000,000 gives 2.
        final int preferFrameIdx = (int) (surfaceTexture.getTimestamp() / frameIntervalTimestampNs);
        if (preferFrameIdx == 1) {
            Log.i(TAG,
                    "onFrameAvailable surfaceTexture:" + surfaceTexture.getTimestamp() + ",preferFrameIndex:" + preferFrameIdx + ", interval：" + frameIntervalTimestampNs + " : "
                            + Thread.currentThread());
        }
        // One is added and the result capped at totalFrames - 1; with the example above and 50
        // frames, the plugins receive 3.
        renderFrame(Math.min(preferFrameIdx + 1, alphaVideoInfo.totalFrames - 1));
    }

    @Override
    public String toString() {
        // initRender uses this in the render thread name; the hex value is the identity hash, as
        // hashCode is not overridden here.
        return "AlphaRender[" + Integer.toHexString(hashCode()) + "]";
    }
}
