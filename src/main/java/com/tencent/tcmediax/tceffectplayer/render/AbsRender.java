/*
 * Base OpenGL ES 2.0 renderer that gives each instance its own render thread and runs its EGL and
 * GL calls there, by posting tasks to renderHandler. initRender builds an EGL window surface on
 * the output SurfaceTexture, makes a context current, and calls the subclass's setupGl. It then
 * hands getSurface() to the SurfaceListener so a producer can write frames into it. Each
 * renderFrame latches the newest image, clears, applies any pending viewport, calls drawFrame,
 * lets each animation plugin render with a frame index, swaps buffers, and can report that index
 * to playListener. setViewportSize and setAlphaInfo write shared public fields on the caller's
 * thread, while the render thread reads them. release tears down GL and EGL and ends the thread,
 * and renderHandler is never recreated.
 */
package com.tencent.tcmediax.tceffectplayer.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.tencent.tcmediax.tceffectplayer.api.ITCEffectPlayListener;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectConfig;
import com.tencent.tcmediax.tceffectplayer.logging.ExceptionLogger;
import com.tencent.tcmediax.tceffectplayer.egl.VertexUtil;
import com.tencent.tcmediax.tceffectplayer.player.Player;
import com.tencent.tcmediax.tceffectplayer.model.AlphaVideoInfo;
import com.tencent.tcmediax.tceffectplayer.anim.AnimPluginManager;
import com.tencent.tcmediax.tceffectplayer.gl.VertexAttribute;
import com.tencent.tcmediax.tceffectplayer.plugin.IAlphaAnimPlugin;
import com.tencent.tcmediax.tceffectplayer.utils.Blend;
import com.tencent.tcmediax.utils.Log;

import java.nio.Buffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public abstract class AbsRender {

    private static final String TAG = "TCEffect.Render.Abs";

    /**
     * Receives the Surface from getSurface once the render thread has set up EGL and GL;
     * renderFrame calls it again with the same Surface when a frame throws.
     */
    public interface SurfaceListener {
        void onSurfaceReady(Surface surface);
    }

    /**
     * Layout of the packed video frame; setAlphaInfo turns its rects into vertex and
     * texture-coordinate data, and AlphaRender replaces its two point rects when the texture scale
     * changes.
     */
    public AlphaVideoInfo alphaInfo;

    /**
     * Holds the animation plugins and the running frame counter; when null, renderFrame renders no
     * plugins and reports no frame index.
     */
    public AnimPluginManager animManager;
    public TCEffectConfig config;
    public Player player;
    public ITCEffectPlayListener playListener;

    /**
     * Vertex data for the quad and for the two texture-coordinate sets; setAlphaInfo fills them
     * and the subclass binds them to the program's attributes.
     */
    public VertexAttribute positionBuffer = new VertexAttribute();
    public VertexAttribute alphaCoordBuffer = new VertexAttribute();
    public VertexAttribute rgbCoordBuffer = new VertexAttribute();

    /**
     * Output target passed to initRender; the EGL window surface is built on it.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Input texture a subclass may create in setupGl; when set, getSurface wraps it instead of
     * surfaceTexture, and renderFrame latches its newest image.
     */
    public SurfaceTexture glSurfaceTexture = null;
    /**
     * Cached result of getSurface, so repeated calls return one Surface.
     */
    public Surface surface = null;

    //是否重置过渲染尺寸
    public boolean viewportDirty = false;
    /**
     * Viewport size in pixels; renderFrame applies it only while viewportDirty is set.
     */
    public int width = 0, height = 0;

    public SurfaceListener surfaceListener;
    /**
     * Texture names created by setupGl; null until the render thread has run it, and getTextureId
     * reads index 0.
     */
    public int[] textureIds;

    /**
     * Read once from Blend in the constructor; the subclass turns GL blending on around its draw
     * only when this is true.
     */
    public boolean blendEnabled;

    /**
     * Program and attribute locations, filled in by setupGl.
     */
    public int program = 0;
    public int positionLoc = 0;
    public int rgbCoordLoc = 0;
    public int alphaCoordLoc = 0;

    /**
     * One thread per renderer; the GL and EGL calls here all go through renderHandler so they
     * share the context made current in initRender.
     */
    public HandlerThread renderThread;
    public Handler renderHandler;

    /**
     * EGL handles created in initRender and destroyed in release.
     */
    public EglHelper mEglHelper;
    /**
     * 4x4 column-major matrix that the subclass copies from the input SurfaceTexture.
     */
    public final float[] transformMatrix = new float[16];


    /**
     * Runs on the render thread after EGL setup and before the SurfaceListener fires; it creates
     * the program and textures.
     */
    public abstract void setupGl();

    /**
     * Draws one frame with the current context; renderFrame calls it after clearing and before
     * plugin rendering.
     */
    public abstract void drawFrame();

    public AbsRender(){
        blendEnabled = Blend.isEnabled();
    }

    /**
     * Stores the sizes and listener, starts the render thread, then posts the EGL setup so the
     * context is current on the same thread that later runs every posted task. It returns before
     * setup finishes; the Surface arrives through surfaceListener.
     */
    public void initRender(SurfaceTexture surfaceTexture, int width, int height, SurfaceListener surfaceListener) {
        this.surfaceTexture = surfaceTexture;
        this.height = height;
        this.width = width;
        // The name includes toString(), so a subclass that overrides it names the thread after
        // itself.
        this.renderThread = new HandlerThread("render-" + this);
        renderThread.start();
        this.renderHandler = new Handler(renderThread.getLooper());
        Log.d(TAG, this + " AbsRender init " + "surfaceTexture:" + surfaceTexture + ", mRenderHandle : " + this.renderHandler + ", blend:" + blendEnabled);
        this.surfaceListener = surfaceListener;
        this.renderHandler.post(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, AbsRender.this + " render thread start run start " + " for mSurfaceTexture:" + AbsRender.this.surfaceTexture + " in:" + Thread.currentThread().getName());
                EglHelper eglHelper = new EglHelper();
                AbsRender.this.mEglHelper = eglHelper;
                SurfaceTexture texture = AbsRender.this.surfaceTexture;
                Log.i("TCEffect.Render.EGLUtil", "start for surfaceTexture" + texture);
                try {
                    // Setup order is display, config, window surface on the output texture,
                    // context with client version 2, then make current; the GL calls in setupGl
                    // need that current context.
                    eglHelper.egl = (EGL10) EGLContext.getEGL();
                    eglHelper.display = eglHelper.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    int[] version = new int[2];
                    eglHelper.egl.eglInitialize(eglHelper.display, version);
                    eglHelper.eglConfig = eglHelper.chooseConfig();
                    // Kept in the helper so release can free it.
                    eglHelper.surface = new Surface(texture);
                    eglHelper.eglSurface = eglHelper.egl.eglCreateWindowSurface(eglHelper.display, eglHelper.eglConfig, eglHelper.surface, null);
                    //EGL_CONTEXT_CLIENT_VERSION = 2
                    int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
                    // The trailing EGL_NONE ends the attribute list. EGL_NO_CONTEXT means
                    // no objects are shared with other contexts.
                    eglHelper.eglContext = eglHelper.egl.eglCreateContext(eglHelper.display, eglHelper.eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
                    EGLSurface eglSurface = eglHelper.eglSurface;
                    // Only a valid window surface is made current; otherwise the error is logged
                    // and no context is bound.
                    if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                        if (!eglHelper.egl.eglMakeCurrent(eglHelper.display, eglSurface, eglSurface, eglHelper.eglContext)) {
                            Log.e("TCEffect.Render.EGLUtil", "egl.eglMakeCurrent error");
                        }
                    } else {
                        Log.e("TCEffect.Render.EGLUtil", "error:eglSurface" + eglHelper.eglSurface);
                    }
                } catch (Throwable e) {
                    // Failures are logged and not rethrown, so setupGl and the listener below
                    // still run.
                    ExceptionLogger.logError(e, new StringBuilder("error:"), "TCEffect.Render.EGLUtil");
                }
                AbsRender.this.setupGl();
                if (AbsRender.this.surfaceListener != null) {
                    AbsRender.this.surfaceListener.onSurfaceReady(AbsRender.this.getSurface());
                }
                Log.d(TAG, AbsRender.this + " render thread start run finish" + " for mSurfaceTexture:" + AbsRender.this.surfaceTexture + " in:" + Thread.currentThread().getName());
            }
        });
    }

    /**
     * Ignores zero or negative sizes; the next renderFrame applies the new viewport on the render
     * thread, not this method.
     */
    public void setViewportSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.viewportDirty = true;
            this.width = width;
            this.height = height;
        }
    }

    public int getTextureId() {
        return this.textureIds[0];
    }

    /**
     * On the first call it makes the Surface from glSurfaceTexture if the subclass made one, else
     * from surfaceTexture, and caches it. A call before setupGl has made glSurfaceTexture
     * therefore fixes the Surface on the output texture.
     */
    public Surface getSurface() {
        Log.d(TAG, this + " getSurface mSurface:" + this.surface + ", glTexture:" + this.glSurfaceTexture + ", mSurfaceTexture:" + this.surfaceTexture);
        if (this.surface != null) {
            return this.surface;
        }
        if (this.glSurfaceTexture == null) {
            this.surface = new Surface(this.surfaceTexture);
            return this.surface;
        }
        this.surface = new Surface(this.glSurfaceTexture);
        return this.surface;
    }

    /**
     * Resets the plugin frame counter so the next loop is indexed from zero.
     */
    public void onLoopStart() {
        AnimPluginManager manager = this.animManager;
        if (manager != null) {
            android.util.Log.i("TCEffect.AnimPM", "onLoopStart");
            manager.frameIndex = 0;
        }
    }

    /**
     * manager.start runs on the render thread after any tasks already queued.
     */
    public void startAnimation() {
        final AnimPluginManager manager = this.animManager;
        if (manager != null) {
            this.renderHandler.post(() -> manager.start());
        }
    }

    /**
     * Runs on the render thread and reads animManager again at that time; it resets the counter
     * before telling each plugin that rendering has begun.
     */
    private void dispatchRenderCreate() {
        AnimPluginManager manager = this.animManager;
        android.util.Log.i("TCEffect.AnimPM", "onRenderCreate");
        manager.frameIndex = 0;
        for (IAlphaAnimPlugin plugin : manager.plugins) {
            plugin.onRenderCreate();
        }
    }

    /**
     * The null check happens when the task is posted, not when it runs.
     */
    public void notifyRenderCreate() {
        if (this.animManager != null) {
            this.renderHandler.post(() -> dispatchRenderCreate());
        }
    }

    /**
     * Teardown runs as a render-thread task after tasks already queued. It drops callbacks,
     * deletes the textures and input texture while the context is still current, unbinds, destroys
     * the surface and context, terminates the display, frees the output Surface, then drops
     * pending tasks and lets the looper end.
     */
    public void release() {
        this.renderHandler.post(new Runnable() {

            @Override
            public void run() {
                AbsRender.this.surface = null;
                AbsRender.this.surfaceListener = null;
                AbsRender.this.playListener = null;
                AbsRender.this.player = null;
                GLES20.glDeleteTextures(AbsRender.this.textureIds.length, AbsRender.this.textureIds, 0);
                if (AbsRender.this.glSurfaceTexture != null) {
                    AbsRender.this.glSurfaceTexture.release();
                    AbsRender.this.glSurfaceTexture = null;
                }
                EglHelper eglHelper = AbsRender.this.mEglHelper;
                EGL10 egl = eglHelper.egl;
                EGLDisplay display = eglHelper.display;
                EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
                egl.eglMakeCurrent(display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
                eglHelper.egl.eglDestroySurface(eglHelper.display, eglHelper.eglSurface);
                eglHelper.egl.eglDestroyContext(eglHelper.display, eglHelper.eglContext);
                eglHelper.egl.eglTerminate(eglHelper.display);
                eglHelper.eglSurface = EGL10.EGL_NO_SURFACE;
                eglHelper.display = EGL10.EGL_NO_DISPLAY;
                eglHelper.eglContext = EGL10.EGL_NO_CONTEXT;
                eglHelper.eglConfig = null;
                if (eglHelper.surface != null) {
                    eglHelper.surface.release();
                    eglHelper.surface = null;
                }
                // Removes tasks posted while this one ran, so quitSafely does not run them against
                // the destroyed context.
                AbsRender.this.renderHandler.removeCallbacksAndMessages(null);
                AbsRender.this.renderThread.quitSafely();
            }
        });
    }

    /**
     * Runs on the calling thread and ignores null. Positions cover the whole alphaInfo width by
     * height; the two coordinate sets map the alpha and rgb rects inside the videoWidth by
     * videoHeight frame. Each buffer is rewound to 0 before put, so it is overwritten rather than
     * appended to.
     */
    public void setAlphaInfo(AlphaVideoInfo alphaVideoInfo) {
        if (alphaVideoInfo != null) {
            this.alphaInfo = alphaVideoInfo;
            VertexAttribute positionAttribute = this.positionBuffer;
            float[] positions = VertexUtil.computeVertices(alphaVideoInfo.width, alphaVideoInfo.height, new AlphaVideoInfo.PointRect(0, 0, alphaVideoInfo.width, alphaVideoInfo.height), positionAttribute.values);
            ((Buffer) positionAttribute.buffer).position(0);
            positionAttribute.buffer.put(positions);
            float[] alphaCoords = RectVertexCalc.computeTexCoords(alphaVideoInfo.videoWidth, alphaVideoInfo.videoHeight, alphaVideoInfo.alphaPointRect, this.alphaCoordBuffer.values);
            float[] rgbCoords = RectVertexCalc.computeTexCoords(alphaVideoInfo.videoWidth, alphaVideoInfo.videoHeight, alphaVideoInfo.rgbPointRect, this.rgbCoordBuffer.values);
            VertexAttribute alphaCoordAttribute = this.alphaCoordBuffer;
            ((Buffer) alphaCoordAttribute.buffer).position(0);
            alphaCoordAttribute.buffer.put(alphaCoords);
            VertexAttribute rgbCoordAttribute = this.rgbCoordBuffer;
            ((Buffer) rgbCoordAttribute.buffer).position(0);
            rgbCoordAttribute.buffer.put(rgbCoords);
        }
    }

    /**
     * Presents an empty frame on the render thread without calling drawFrame or the plugins.
     */
    public void clearScreen() {
        this.renderHandler.post(new Runnable() {

            @Override
            public void run() {
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                // The screen is cleared to fully transparent black and then presented.
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                AbsRender.this.mEglHelper.swapBuffers();
            }
        });
    }

    /**
     * A frameIndex of -1 means use the plugin counter; any other value goes to the plugins
     * unchanged, and the counter advances in both cases. Example: with the counter at 7, a call
     * with -1 gives plugins 7, and a call with 12 gives plugins 12; either way the counter becomes
     * 8.
     */
    public void renderFrame(final int frameIndex) {
        this.renderHandler.post(new Runnable() {

            @Override
            public void run() {
                int index = -1;
                try {
                    // Latches the newest image into the external texture before drawFrame samples
                    // it.
                    if (AbsRender.this.glSurfaceTexture != null) {
                        AbsRender.this.glSurfaceTexture.updateTexImage();
                    }
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    // A viewport change is applied once, and its flag is cleared here on the
                    // render thread.
                    if (AbsRender.this.viewportDirty && AbsRender.this.width > 0 && AbsRender.this.height > 0) {
                        AbsRender.this.viewportDirty = false;
                        GLES20.glViewport(0, 0, AbsRender.this.width, AbsRender.this.height);
                    }
                    AbsRender.this.drawFrame();
                    AnimPluginManager manager = AbsRender.this.animManager;
                    if (manager != null) {
                        if (frameIndex == -1) {
                            index = manager.frameIndex;
                        } else {
                            index = frameIndex;
                        }
                        for (IAlphaAnimPlugin plugin : manager.plugins) {
                            plugin.onRendering(index);
                        }
                        manager.frameIndex++;
                    } else {
                        index = -1;
                    }
                    AbsRender.this.mEglHelper.swapBuffers();
                    AbsRender absRender = AbsRender.this;
                    // Without an animation manager, index stays -1 and no frame event is sent.
                    if (index < 0) {
                        return;
                    }
                    TCEffectConfig effectConfig = absRender.config;
                    // The event carries the index under EVT_FRAME_INDEX; exceptions from the
                    // listener are swallowed so they never reach the outer handler.
                    if (effectConfig != null && effectConfig.isEnableFrameRenderCallback()) {
                        if (AbsRender.this.playListener != null && absRender.player != null) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putInt("EVT_FRAME_INDEX", index);
                                AbsRender.this.playListener.onPlayEvent(AbsRender.this.player, 200005, bundle);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure during the frame hands the Surface to the listener again; the
                    // exception itself is not logged.
                    if (AbsRender.this.surfaceListener != null) {
                        AbsRender.this.surfaceListener.onSurfaceReady(AbsRender.this.getSurface());
                    }
                }
            }
        });
    }

    /**
     * SizeChangeTask does the size change on the render thread.
     */
    public void resize(int width, int height) {
        this.renderHandler.post(new SizeChangeTask(this, width, height));
    }
}
