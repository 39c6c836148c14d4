/*
 * Wraps a PopupWindow as the base for popups, with setters that return the subclass type for
 * chaining. Showing at an anchor registers a listener on the anchor so the popup closes when the
 * anchor leaves its window. The dismiss listener set in the constructor unregisters that listener,
 * clears the weak anchor reference, calls the onDismissed hook and then the caller's listener.
 * Outside touches dismiss the popup by default, and any dim amount other than -1 darkens the
 * window behind it once shown.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.lanlatix.frame.util.EdgeUtilKt;

import java.lang.ref.WeakReference;

/**
 * T is the concrete subclass, so each setter's return of this needs an unchecked cast.
 */
@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup> {

    public Context context;
    /**
     * -1 means no dimming; any other value is applied on every showAt.
     */
    public float dimAmount = -1f;

    public WindowManager windowManager;

    public final PopupWindow popupWindow;
    public int gravity = Gravity.NO_GRAVITY;
    /**
     * Weak so that an open popup does not keep the anchor view alive; null after a dismiss.
     */
    public WeakReference<View> anchorRef;

    public BasePopup(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        popupWindow = new PopupWindow(context);
        // A transparent but non-null background, which makes getPopupContainer take its deeper
        // parent path.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detachAnchor();
                anchorRef = null;
                onDismissed();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // touchListener is a field initializer, and field initializers run before the constructor
        // body, so it is already set here.
        setOutsideTouchable(true);
    }

    public T setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
        return (T) this;
    }

    public T setTouchable(boolean touchable) {
        popupWindow.setTouchable(touchable);
        return (T) this;
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return (T) this;
    }

    /**
     * if setOutside Cancel false ,hide the popup will not do anything
     */
    public T setOutsideTouchable(boolean outsideTouchable) {
        // Enabling also installs the interceptor that dismisses the popup on ACTION_OUTSIDE;
        // disabling removes it.
        popupWindow.setOutsideTouchable(outsideTouchable);
        if (outsideTouchable) {
            popupWindow.setTouchInterceptor(touchListener);
        } else {
            popupWindow.setTouchInterceptor(null);
        }
        return (T) this;
    }

    public T setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return (T) this;
    }

    public void onDismissed() {
    }

    /**
     * Hook for subclasses to change the window parameters inside applyDim, before they are sent to
     * the window manager.
     */
    public void configureLayoutParams(WindowManager.LayoutParams outParams) {

    }

    public PopupWindow.OnDismissListener onDismissListener;

    /**
     * Has an effect only while the popup is showing. If the container cannot be found, nothing
     * happens. It edits the live window parameters of the popup's root view and pushes them back.
     */
    public final void applyDim(float amount) {
        View decorView = getPopupContainer();
        if (decorView != null) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = amount;
            configureLayoutParams(params);
            windowManager.updateViewLayout(decorView, params);
        }
    }

    /**
     * Static access to detachAnchor for callers holding a raw BasePopup.
     */
    public static void detachAnchorOf(BasePopup basePopup) {
        basePopup.detachAnchor();
    }

    public static PopupWindow.OnDismissListener getOnDismissListener(BasePopup basePopup) {
        return basePopup.onDismissListener;
    }

    /**
     * Leaves anchorRef set; the dismiss listener clears it afterwards.
     */
    public final void detachAnchor() {
        if (anchorRef != null) {
            View view = anchorRef.get();
            if (view != null) {
                view.removeOnAttachStateChangeListener(attachStateListener);
            }
        }
    }

    public void showAt(@NonNull View anchor, int x, int y) {
        // Nothing is shown unless the anchor is attached to a window.
        if (!ViewCompat.isAttachedToWindow(anchor)) {
            return;
        }
        // Unhooks any earlier anchor first, so an old anchor leaving its window cannot close a
        // popup shown elsewhere.
        detachAnchor();
        anchor.addOnAttachStateChangeListener(attachStateListener);
        anchorRef = new WeakReference<>(anchor);
        // With NO_GRAVITY, x and y are offsets from the top-left of the anchor's window.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        // Dimming comes after showing because the container has window layout parameters only once
        // it is attached.
        if (dimAmount != -1f) {
            applyDim(dimAmount);
        }
        // A failure here is ignored and the popup stays shown.
        try {
            EdgeUtilKt.hideNavigationBarsForPopup(popupWindow);
        } catch (Exception ignore) {
        }
    }

    /**
     * Finds the view that owns the popup's window parameters. With a background on API 23 or later
     * that is the content's grandparent; with a background on older APIs, or without one on API 23
     * or later, it is the parent; otherwise it is the content view itself. Any exception, such as
     * no content view yet, gives null.
     */
    public View getPopupContainer() {
        View customPopupContainer = null;
        try {
            if (popupWindow.getBackground() == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    customPopupContainer = (View) popupWindow.getContentView().getParent();
                } else {
                    customPopupContainer = popupWindow.getContentView();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    customPopupContainer = (View) popupWindow.getContentView().getParent().getParent();
                } else {
                    customPopupContainer = (View) popupWindow.getContentView().getParent();
                }
            }
        } catch (Exception e) {
        }
        return customPopupContainer;
    }

    public final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Closing the popup here also runs the cleanup in the constructor's dismiss listener.
            BasePopup.this.dismiss();
        }
    };

    /**
     * The PopupWindow then calls the dismiss listener installed in the constructor.
     */
    public final void dismiss() {
        popupWindow.dismiss();
    }

    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes touches outside the popup after closing it; returning false lets every
            // other event go through normal handling.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        }
    };
}
