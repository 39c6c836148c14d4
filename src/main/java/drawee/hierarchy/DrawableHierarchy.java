/*
 * Builds a stacked drawable for an image: fixed layers for background, placeholder, actual image,
 * progress, failure and retry, followed by overlays. All layers are held in a LayerArray and
 * wrapped in rootDrawable. The actual image sits in a FadeDrawable at layer 2, whose inner
 * drawable setImage and reset swap. The HierarchyCallback methods switch which layers are visible,
 * grouping fade changes between beginBatchMode and endBatchMode, while the setters replace a
 * layer's drawable or scale type through getParentLayer; each drawable first passes through
 * sss55SSsS5_2.SSSsS with the current rounding params and resources.
 */
package drawee.hierarchy;

import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.RoundingParams;

import callback.HierarchyCallback;

import drawable.ChildDrawable;
import drawable.FadeDrawable;
import drawable.ForwardingWrapper;
import drawable.LayerArray;
import drawable.ScaleTypeDrawable;
import drawable.ScaleTypes;
import tracing.TraceManager;
import util.Checks;

public class DrawableHierarchy implements HierarchyCallback
{
    public final BaseMultiTypeAdapter rootDrawable;
    /**
     * A transparent color drawable that layer 2 shows whenever no actual image is set.
     */
    public final Drawable emptyDrawable = new ColorDrawable(0);
    public final Resources resources;
    public final FadeDrawable fadeDrawable;
    public RoundingParams roundingParams;
    public final LayerArray layers;

    public DrawableHierarchy(VapChecker builder)
    {
        if (TraceManager.isTracing2())
            TraceManager.beginSection("GenericDraweeHierarchy()");
        resources = builder.getResources();
        roundingParams = builder.getRoundingParams();
        fadeDrawable = new FadeDrawable(emptyDrawable);
        int i;
        int k;
        // k counts overlay slots: the overlay list size, or 1 when the list is null or empty; i
        // then adds one for the extra overlay, so two overlays plus an extra overlay give i = 3
        // and a 9-slot array.
        if (builder.getOverlays() != null)
            k = builder.getOverlays().size();
        else
            k = 1;
        if (k == 0)
            k = 1;
        if (builder.getExtraOverlay() != null)
            i = 1;
        else
            i = 0;
        i += k;

        // layers 0-5 are fixed; overlays follow from index 6
        Drawable adrawable[] = new Drawable[6 + i];
        adrawable[0] = wrapWithScaleType(builder.getBackground(), null);
        adrawable[1] = wrapWithScaleType(builder.getPlaceholderImage(), builder.getPlaceholderScaleType());
        adrawable[2] = applyScaleAndFilter(fadeDrawable, builder.getActualImageScaleType(), builder.getActualImageFocusPoint(), builder.getActualImageColorFilter());
        adrawable[3] = wrapWithScaleType(builder.getProgressImage(), builder.getProgressScaleType());
        adrawable[4] = wrapWithScaleType(builder.getFailureImage(), builder.getFailureScaleType());
        adrawable[5] = wrapWithScaleType(builder.getRetryImage(), builder.getRetryScaleType());
        if (i > 0) {
            // without an overlay list one slot stays reserved before the extra overlay
            int index = 1;
            if (builder.getOverlays() != null)
            {
                index = 0;
                for (Drawable drawable : builder.getOverlays())
                {
                    adrawable[6 + index] = wrapWithScaleType(drawable, null);
                    index++;
                }

            }
            // With an empty but non-null list, the extra overlay lands at slot 6; with no overlays
            // and no extra overlay, slot 6 stays null.
            if (builder.getExtraOverlay() != null) {
                adrawable[6 + index] = wrapWithScaleType(builder.getExtraOverlay(), null);
            }
        }
        layers = new LayerArray(adrawable, false, 2);
        layers.setTransitionDuration(builder.getFadeDuration());
        // The layer array passes through sss55SSsS5_2.Ss55sSsSs with the rounding params before
        // becoming the root's content.
        Drawable drawable1 = com.facebook.drawee.generic.sss55SSsS5_2.Ss55sSsSs(layers, roundingParams);
        rootDrawable = new BaseMultiTypeAdapter(drawable1);
        rootDrawable.mutate();
        // Starts with only the background, the placeholder and the overlays visible.
        resetLayerState();
        if (TraceManager.isTracing2())
            TraceManager.endSection();
    }

    public final void showLayer(int i)
    {
        // Negative indices are ignored.
        if (i >= 0)
            layers.fadeInLayer(i);
    }

    public final void showEmptyDrawable()
    {
        fadeDrawable.setDrawable(emptyDrawable);
    }

    public final void hideOverlayLayers()
    {
        // Fades out layers 1 to 5, placeholder through retry and the actual image included; the
        // background at 0 and the overlays from 6 are left as they are.
        hideLayer(1);
        hideLayer(2);
        hideLayer(3);
        hideLayer(4);
        hideLayer(5);
    }

    public final void hideLayer(int i)
    {
        if (i >= 0)
            layers.fadeOutLayer(i);
    }

    @Override
    public void setImage(Drawable drawable, float f, boolean flag)
    {
        // The new image is wrapped and mutated so its state is not shared with other users of the
        // same drawable, then replaces the FadeDrawable's content.
        Drawable drawable1 = com.facebook.drawee.generic.sss55SSsS5_2.SSSsS(drawable, roundingParams, resources);
        drawable1.mutate();
        fadeDrawable.setDrawable(drawable1);
        layers.beginBatchMode();
        hideOverlayLayers();
        showLayer(2);
        // Progress is applied in the same batch, so a value of 0.999 or more also hides the
        // progress layer.
        setProgressLevel(f);
        if (flag)
            layers.finishTransitionImmediately();
        layers.endBatchMode();
    }

    @Override
    public void setProgress(float f, boolean flag)
    {
        // Without a progress layer nothing is done, not even opening a batch.
        if (layers.getLayer(3) == null) return;
        layers.beginBatchMode();
        setProgressLevel(f);
        if (flag)
            layers.finishTransitionImmediately();
        layers.endBatchMode();
    }

    @Override
    public void setFailure(Throwable throwable)
    {
        layers.beginBatchMode();
        hideOverlayLayers();
        // Falls back to the placeholder when no failure image was given.
        if (layers.getLayer(4) != null)
            showLayer(4);
        else
            showLayer(1);
        layers.endBatchMode();
    }

    @Override
    public void setRetry(Throwable throwable)
    {
        layers.beginBatchMode();
        hideOverlayLayers();
        // Falls back to the placeholder when no retry image was given.
        if (layers.getLayer(5) != null)
            showLayer(5);
        else
            showLayer(1);
        layers.endBatchMode();
    }

    @Override
    public void reset()
    {
        // Swaps the actual image back to the empty drawable before restoring the initial
        // visibility.
        showEmptyDrawable();
        resetLayerState();
    }

    public final void setProgressLevel(float f)
    {
        Drawable drawable = layers.getLayer(3);
        if (drawable == null)
            return;
        // At 0.999 or more, progress counts as complete: an animatable progress drawable is
        // stopped and the layer hidden; below that it is started and shown.
        if (f >= 0.999F)
        {
            if (drawable instanceof Animatable)
                ((Animatable)drawable).stop();
            hideLayer(3);
        } else
        {
            if (drawable instanceof Animatable)
                ((Animatable)drawable).start();
            showLayer(3);
        }
        // Maps 0..1 onto Android's 0..10000 drawable level range, so 0.42 gives 4200.
        drawable.setLevel(Math.round(10000F * f));
    }

    public final void setLayerDrawable(int i, Drawable drawable)
    {
        if (drawable == null)
        {
            // A null drawable clears the layer slot itself; otherwise the drawable goes into the
            // innermost parent found by getParentLayer, keeping any scale-type wrapper around it.
            layers.setLayer(i, null);
        } else
        {
            drawable = com.facebook.drawee.generic.sss55SSsS5_2.SSSsS(drawable, roundingParams, resources);
            getParentLayer(i).setDrawable(drawable);
        }
    }

    public final void resetLayerState()
    {
        if (layers != null)
        {
            layers.beginBatchMode();
            // All layers are shown first so the background and overlays end up visible; then
            // layers 1 to 5 are hidden, the placeholder is shown, and the transition is finished
            // so no fade is seen.
            layers.showAllLayers();
            hideOverlayLayers();
            showLayer(1);
            layers.finishTransitionImmediately();
            layers.endBatchMode();
        }
    }

    public final ChildDrawable getParentLayer(int i)
    {
        // Unwraps at most one ForwardingWrapper and then one ScaleTypeDrawable, returning the
        // innermost of these that directly holds the layer's drawable.
        ChildDrawable childdrawable = layers.getLayerParent(i);
        if (childdrawable.getDrawable() instanceof ForwardingWrapper) {
            childdrawable = (ForwardingWrapper)childdrawable.getDrawable();
        }
        if (childdrawable.getDrawable() instanceof ScaleTypeDrawable)
            childdrawable = (ScaleTypeDrawable)childdrawable.getDrawable();
        return childdrawable;
    }

    public final Drawable applyScaleAndFilter(Drawable drawable, ScaleTypes.ScaleType scaleType, PointF spoint, ColorFilter colorfilter)
    {
        // The color filter is set on the FadeDrawable itself before sss55SSsS5_2.S55ss5ssS takes
        // the scale type and focus point.
        drawable.setColorFilter(colorfilter);
        return com.facebook.drawee.generic.sss55SSsS5_2.S55ss5ssS(drawable, scaleType, spoint);
    }

    public final Drawable wrapWithScaleType(Drawable drawable, ScaleTypes.ScaleType scaleType)
    {
        drawable = com.facebook.drawee.generic.sss55SSsS5_2.SSSsS(drawable, roundingParams, resources);
        return com.facebook.drawee.generic.sss55SSsS5_2.sSSSSSs(drawable, scaleType);
    }

    public void setPlaceholderResource(int i)
    {
        setPlaceholderImage(resources.getDrawable(i));
    }

    public void setPlaceholderImage(Drawable drawable)
    {
        setLayerDrawable(1, drawable);
    }

    public void setPlaceholderImageWithScale(Drawable drawable, ScaleTypes.ScaleType scaleType)
    {
        setLayerDrawable(1, drawable);
        // The scale type is set after the drawable swap, on the wrapper that now holds the new
        // drawable.
        getScaleTypeLayer(1).setScaleType(scaleType);
    }

    public void setRetryImageResource(int i)
    {
        setRetryImage(resources.getDrawable(i));
    }

    public void setRetryImage(Drawable drawable)
    {
        setLayerDrawable(5, drawable);
    }

    public void setRetryImageWithScale(Drawable drawable, ScaleTypes.ScaleType scaleType)
    {
        setLayerDrawable(5, drawable);
        getScaleTypeLayer(5).setScaleType(scaleType);
    }

    public void setFailureImageWithScale(Drawable drawable, ScaleTypes.ScaleType scaleType)
    {
        setLayerDrawable(4, drawable);
        getScaleTypeLayer(4).setScaleType(scaleType);
    }

    public RoundingParams getRoundingParams()
    {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams roundingparams)
    {
        roundingParams = roundingparams;
        // The new rounding is applied to the root and then to every layer's parent, so drawables
        // set earlier pick it up; later ones receive it through SSSsS.
        com.facebook.drawee.generic.sss55SSsS5_2.S55s(rootDrawable, roundingParams);
        for (int i = 0; i < layers.getLayerCount(); i++)
            com.facebook.drawee.generic.sss55SSsS5_2.SssssSsSss(getParentLayer(i), roundingParams, resources);

    }

    public final boolean isWrappedAt(int i)
    {
        // True only when layer i sits inside a ScaleTypeDrawable; the layer-2 getters use this to
        // return null instead of going through getScaleTypeLayer's fallback.
        return getParentLayer(i) instanceof ScaleTypeDrawable;
    }

    @Override
    public void setRootDrawable(Drawable drawable)
    {
        // Sets the root's overlay, not its layered content.
        rootDrawable.setOverlay(drawable);
    }

    public PointF getActualImageFocusPoint()
    {
        if (!isWrappedAt(2))
        {
            return null;
        } else
        {
            return getScaleTypeLayer(2).getFocusPoint();
        }
    }

    public final ScaleTypeDrawable getScaleTypeLayer(int i)
    {
        ChildDrawable parent = getParentLayer(i);
        if (parent instanceof ScaleTypeDrawable) {
            return (ScaleTypeDrawable)parent;
        } else {
            // Without a ScaleTypeDrawable, the parent is handed to sss55SSsS5_2.S55s55s5 with the
            // DEFAULT scale type and that result is returned.
            return com.facebook.drawee.generic.sss55SSsS5_2.S55s55s5(parent, ScaleTypes.ScaleType.DEFAULT);
        }

    }

    public void setActualImageScaleType(ScaleTypes.ScaleType scaleType)
    {
        // A null scale type is rejected before the layer is touched.
        Checks.checkNotNull(scaleType);
        getScaleTypeLayer(2).setScaleType(scaleType);
    }

    public void setActualImageBounds(RectF rectf)
    {
        fadeDrawable.transformBounds(rectf);
    }

    public ScaleTypes.ScaleType getActualImageScaleType()
    {
        if (!isWrappedAt(2))
        {
            return null;
        } else
        {
            return getScaleTypeLayer(2).getScaleType();
        }
    }

    @Override
    public Drawable getTopLevelDrawable()
    {
        return rootDrawable;
    }

    @Override
    public Rect getBounds()
    {
        return rootDrawable.getBounds();
    }
}
