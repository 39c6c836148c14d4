/*
 * Renders side-by-side alpha video with OpenGL ES 2.0. Decoded frames arrive in an external OES
 * texture through a SurfaceTexture whose frame callback triggers rendering. Each frame is drawn as
 * one four-vertex triangle strip, with the colour sampled from the right half of the frame and the
 * alpha from the red channel of the left half. setupGl must run on the GL thread before drawFrame,
 * since it builds the program, the attribute handles, the texture and the SurfaceTexture that
 * drawFrame uses. setAlphaInfo fills the vertex and texture coordinate buffers from cropRect.
 */
package com.tencent.tcmediax.tceffectplayer.render;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.tencent.tcmediax.tceffectplayer.info.AlphaVideoInfo;
import com.tencent.tcmediax.tceffectplayer.strings.StringBuilderUtil;
import com.tencent.tcmediax.tceffectplayer.util.VertexAttribute;
import com.tencent.tcmediax.utils.Log;

import java.nio.Buffer;

/**
 * 左右格式的画面渲染
 * 解码视频来源分成左右两部分，需要在着色器中合并起来并实现Alpha效果
 */
public class AlphaSplitRender extends AbsRender implements SurfaceTexture.OnFrameAvailableListener {
  private static final String LOG_TAG = "TCEffect.Render.ASplit";
  private static final String VERTEX_SHADER =
      "uniform mat4 uTexMatrix;\n" +
      "attribute vec4 aPosition;\n" +
      "attribute vec4 aTextureCoord;\n" +
      "varying highp vec2 vTextureCoord;\n" +
      "varying highp vec2 vTextureCoord2;\n" +
      "void main() {\n" +
      "    gl_Position = aPosition;\n" +
      "    highp vec4 coord1 = vec4(aTextureCoord.x*0.5 + 0.5, aTextureCoord.y, aTextureCoord.z, aTextureCoord.w);\n" +
      "    highp vec4 coord2 = vec4(aTextureCoord.x*0.5, aTextureCoord.y, aTextureCoord.z, aTextureCoord.w);\n" +
      "    vTextureCoord = (uTexMatrix * coord1).xy;\n" +
      "    vTextureCoord2 = (uTexMatrix * coord2).xy;\n" +
      "}\n";
  private static final String FRAGMENT_SHADER =
      "#extension GL_OES_EGL_image_external : require\n" +
      "uniform samplerExternalOES sTexture;\n" +
      "precision mediump float;\n" +
      "varying highp vec2 vTextureCoord;\n" +
      "varying highp vec2 vTextureCoord2;\n" +
      "void main() {\n" +
      "    vec4 color1 = texture2D(sTexture, vTextureCoord);\n" +
      "    vec4 color2 = texture2D(sTexture, vTextureCoord2);\n" +
      "    gl_FragColor = vec4(color1.rgb, color2.r);\n" +
      "}\n";
  public int matrixHandle;
  public int positionHandle;
  public int texCoordHandle;
  /**
   * Normalised crop; the default 0,0,1,1 means no cropping.
   */
  public final RectF cropRect = new RectF(0, 0, 1, 1);
  public final VertexAttribute positionBuffer2 = new VertexAttribute();
  public final VertexAttribute texCoordBuffer = new VertexAttribute();
  /**
   * Triangle-strip order matching the positions built in setAlphaInfo: bottom-left, bottom-right,
   * top-left, top-right.
   */
  public static final float[] texCoords = {
      0.f, 0.f,
      1.f, 0.f,
      0.f, 1.f,
      1.0f, 1.0f };

  public AlphaSplitRender(SurfaceTexture surfaceTexture, int width, int height, SurfaceListener listener) {
    initRender(surfaceTexture, width, height, listener);
    Log.d(LOG_TAG, "AlphaRender new instance : " + this);
  }

  @Override
  public void setAlphaInfo(AlphaVideoInfo info) {
    // A null info leaves the previous buffers and alphaInfo untouched.
    if (null == info) {
      return;
    }
    this.alphaInfo = info;

    // Update position
    {
      // Converts crop edges from 0..1 to clip space -1..1 with y flipped. With the default crop,
      // w1=-1, h1=1-2=-1, w2=1 and h2=1, giving a full-screen quad.
      float w1 = -1.f + cropRect.left * 2;
      float h1 = 1.f - cropRect.bottom * 2;
      float w2 = -1.f + cropRect.right * 2;
      float h2 = 1.f - cropRect.top * 2;
      float[] positions = {w1,h1, w2,h1, w1,h2, w2,h2};
      ((Buffer)positionBuffer2.buffer).position(0);
      positionBuffer2.buffer.put(positions);
    }

    // Update TexCood
    {
      float left = cropRect.left;
      // Expressed as insets from each edge, so the default crop gives 0 on all four sides.
      float right = 1 - cropRect.right;
      float top = cropRect.top;
      float bottom = 1 - cropRect.bottom;

      float[] tmpCoords = new float[texCoords.length];
      float[] coords = new float[texCoords.length];
      System.arraycopy(texCoords, 0, tmpCoords, 0, texCoords.length);
      System.arraycopy(texCoords, 0, coords, 0, texCoords.length);

      // With all insets zero, the default coordinates stay as copied.
      if (left != 0 || top != 0 || right != 0 || bottom != 0) {
        tmpCoords[0] = tmpCoords[4] = left;
        tmpCoords[2] = tmpCoords[6] = 1.f - right;
        tmpCoords[1] = tmpCoords[3] = bottom;
        tmpCoords[5] = tmpCoords[7] = 1.f - top;
      }

      System.arraycopy(tmpCoords, 0, coords, 0, tmpCoords.length);

      ((Buffer)texCoordBuffer.buffer).position(0);
      texCoordBuffer.buffer.put(coords);
    }
  }

  @Override
  public void drawFrame() {
    GLES20.glUseProgram(program);
    // Refreshes the transform for the latest frame; the vertex shader applies it after choosing
    // the half of the frame.
    glSurfaceTexture.getTransformMatrix(transformMatrix);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]); //0x8D65
    GLES20.glUniformMatrix4fv(matrixHandle, 1, false, transformMatrix, 0);
    positionBuffer2.bind(positionHandle);
    texCoordBuffer.bind(texCoordHandle);
    // Blending is switched on only around this draw and turned off afterwards, so GL state does
    // not leak into other rendering on the same context.
    if (blendEnabled) {
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA); //0x302, 0x303
    }
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4); //0x05
    if (blendEnabled) {
      GLES20.glDisable(GLES20.GL_BLEND);
    }
    // Unbinds the texture and the program so later GL users start from a neutral state.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    GLES20.glUseProgram(0);
  }

  @Override
  public void setupGl() {
    // One external texture is enough, because both halves are sampled from the same frame.
    textureIds = new int[1];

    program = GlHelper.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    // A missing handle is only logged; setup continues and drawing will use the negative location.
    if ((positionHandle = GLES20.glGetAttribLocation(program, "aPosition")) < 0) {
      Log.e(LOG_TAG, this + "Unable to locate 'aPosition' in program");
    }
    if ((texCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord")) < 0) {
      Log.e(LOG_TAG, this + "Unable to locate 'aTextureCoord' in program");
    }
    if ((matrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix")) < 0) {
      Log.e(LOG_TAG, this + "Unable to locate 'uTexMatrix' in program");
    }

    GLES20.glGenTextures(textureIds.length, textureIds, 0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
    // NEAREST when minifying, LINEAR when magnifying. Clamping below keeps samples near the split
    // line from wrapping to the opposite edge.
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST); //0x2801, 0x2600
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR); //0x2800, 0x2601
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE); //0x2802, 0x812F
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE); //0x2803, 0x812F

    // Created only after the texture is generated and configured, since the SurfaceTexture wraps
    // that texture name. Its buffer size follows the size given to the constructor.
    glSurfaceTexture = new SurfaceTexture(getTextureId());
    glSurfaceTexture.setDefaultBufferSize(width, height);
    glSurfaceTexture.setOnFrameAvailableListener(this);
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    // Each decoded frame triggers a render pass, so drawing is paced by the decoder rather than by
    // a timer.
    renderFrame(-1);
  }

  @Override
  public String toString() {
    return StringBuilderUtil.create("AlphaSplitRender[").append(Integer.toHexString(hashCode())).append("]").toString();
  }
}
