/*
 * Computes the vertex and texture coordinates used to draw a camera preview onto a canvas, plus
 * the view size, for TextureTransform. configure stores the view size, fills one coordinate array
 * through the fit or full computation, sets the other to its default, and returns what
 * updateCanvasSize reports. Arrays hold four x,y pairs, in -1..1 space for vertices and 0..1 space
 * for textures.
 */
package unnamed;

import com.qiniu.pili.droid.streaming.PreviewAppearance;

public class PreviewTextureTransform extends TextureTransform {
  public int viewWidth;
  public int viewHeight;
  public float[] vertexCoords;
  public float[] textureCoords;

  @Override
  public float[] getTextureCoords() {
    return textureCoords;
  }

  @Override
  public float[] getVertexCoords() {
    return vertexCoords;
  }

  @Override
  public int getViewWidth() {
    return viewWidth;
  }

  @Override
  public int getViewHeight() {
    return viewHeight;
  }

  // Keeps the whole frame visible by shrinking the vertex rectangle on one axis.
  public final void computeFitCoords(int previewWidth, int previewHeight, int frameWidth,
      int frameHeight) {
    textureCoords = GlCoordinates.DEFAULT_TEXTURE_COORDS;

    float sourceTextureAspect = (1.0f * previewWidth) / previewHeight;
    float renderTextureAspect = (1.0f * frameWidth) / frameHeight;

    if (sourceTextureAspect < renderTextureAspect) {
      // Preview narrower than canvas, so the x range shrinks: a 720x1280 preview on a 1080x1080
      // canvas gives topv 0.28125 and x from -0.5625 to 0.5625.
      float topv = (sourceTextureAspect * frameHeight) / frameWidth / 2.0f;
      float left = (0.5f - topv) * 2 - 1.0f;
      float right = (topv + 0.5f) * 2 - 1.0f;
      vertexCoords = new float[] {
          left, -1.0f, left, 1.0f, right, -1.0f, right, 1.0f
      };
    } else {
      // Otherwise the y range shrinks by the same rule, with the bounds placed in the second value
      // of each pair.
      float leftv = (frameWidth / sourceTextureAspect) / frameHeight / 2.0f;
      float left = (0.5f - leftv) * 2 - 1.0f;
      float right = (leftv + 0.5f) * 2 - 1.0f;
      vertexCoords = new float[] {
          -1.0f, left, -1.0f, right, 1.0f, left, 1.0f, right
      };
    }
  }

  // Fills the canvas by cropping the texture on one axis.
  public final void computeFullCoords(int previewWidth, int previewHeight, int frameWidth,
      int frameHeight) {
    vertexCoords = GlCoordinates.DEFAULT_VERTEX_COORDS;

    float sourceTextureAspect = (1.0f * previewWidth) / previewHeight;
    float renderTextureAspect = (1.0f * frameWidth) / frameHeight;

    if (sourceTextureAspect < renderTextureAspect) {
      // Same 720x1280 preview on 1080x1080: topv is (1280-720)/2/1280 = 0.21875, so the texture is
      // sampled from 0.21875 to 0.78125 vertically.
      float topv = ((previewHeight - previewWidth / renderTextureAspect) / 2.0f) / previewHeight;
      float bottomv = 1 - topv;
      textureCoords = new float[] {
          0.0f, topv, 0.0f, bottomv, 1.0f, topv, 1.0f, bottomv
      };
    } else {
      // Wider preview: equal margins are cut from left and right instead.
      float leftv = ((previewWidth - previewHeight * renderTextureAspect) / 2.0f) / previewWidth;
      float rightv = 1 - leftv;
      textureCoords = new float[] {
          leftv, 0.0f, leftv, 1.0f, rightv, 0.0f, rightv, 1.0f
      };
    }
  }

  public boolean configure(int previewWidth, int previewHeight, int viewWidth, int viewHeight,
      int canvasWidth, int canvasHeight, PreviewAppearance.ScaleType previewScaleType) {

    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    // Any scale type other than FULL falls back to the fit computation.
    if (previewScaleType == PreviewAppearance.ScaleType.FULL) {
      computeFullCoords(previewWidth, previewHeight, canvasWidth, canvasHeight);
    } else {
      computeFitCoords(previewWidth, previewHeight, canvasWidth, canvasHeight);
    }
    return super.updateCanvasSize(canvasWidth, canvasHeight);
  }
}
