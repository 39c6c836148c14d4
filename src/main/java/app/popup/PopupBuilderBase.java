package app.popup;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

/**
 * Builder-style popup: sets the content, placement and look, then shows it against an anchor view.
 * Gravity places the popup relative to the anchor (Gravity.LEFT/RIGHT beside it, TOP above,
 * anything else below), moved by the x/y offsets.
 */
@SuppressWarnings("unchecked")
public abstract class PopupBuilderBase<T extends PopupBuilderBase<T>> extends BasePopup<T> {

    private int offsetX;
    private int offsetY;
    private int arrowPosition;

    public PopupBuilderBase(Context context, int width, int height) {
        super(context);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    public T setContentView(View contentView) {
        popupWindow.setContentView(contentView);
        return (T) this;
    }

    public T setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return (T) this;
    }

    public T setGravity(int gravity) {
        this.gravity = gravity;
        return (T) this;
    }

    public T setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return (T) this;
    }

    public T setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return (T) this;
    }

    /** Kept for the content to read; the popup draws no arrow itself. */
    public T setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
        return (T) this;
    }

    public int getArrowPosition() {
        return arrowPosition;
    }

    public T setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return (T) this;
    }

    public T setElevation(int elevation) {
        popupWindow.setElevation(elevation);
        return (T) this;
    }

    public T setClippingEnabled(boolean enabled) {
        popupWindow.setClippingEnabled(enabled);
        return (T) this;
    }

    /** Clips the content view to rounded corners. */
    public T setCornerRadius(final int radius) {
        View content = popupWindow.getContentView();
        if (content != null && radius > 0) {
            content.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            content.setClipToOutline(true);
        }
        return (T) this;
    }

    /** A touch outside the popup dismisses it. */
    public T setDismissWhenTouchOutside(boolean dismiss) {
        popupWindow.setTouchInterceptor(dismiss ? touchListener : null);
        return (T) this;
    }

    /** Shows the popup beside the anchor, as gravity and the offsets say. */
    public T attachToAnchor(@NonNull View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View content = popupWindow.getContentView();
        int width = 0;
        int height = 0;
        if (content != null) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = popupWindow.getWidth() > 0 ? popupWindow.getWidth() : content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        int x = location[0];
        int y = location[1] + anchor.getHeight();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            x = location[0] - width;
            y = location[1];
        } else if (horizontal == Gravity.RIGHT) {
            x = location[0] + anchor.getWidth();
            y = location[1];
        } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            y = location[1] - height;
        }
        showAt(anchor, x + offsetX, y + offsetY);
        return (T) this;
    }

    /**
     * Shows the popup at the target's position moved by the margins (horizontal, vertical) and the
     * deltas.
     */
    public T showAtWithMargins(@NonNull View target, int horizontal, int vertical, int deltaX, int deltaY) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        showAt(target, location[0] + horizontal + deltaX + offsetX, location[1] + vertical + deltaY + offsetY);
        return (T) this;
    }
}
