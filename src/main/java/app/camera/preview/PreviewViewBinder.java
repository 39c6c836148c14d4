/*
 * Binds a PreviewView to double-tap gesture listening; the constructor only stores the given view
 * in a public final field.
 */
package app.camera.preview;

import androidx.camera.view.PreviewView;

import widget.gesture.DoubleTapGestureView;

public final class PreviewViewBinder implements DoubleTapGestureView.Listener {
    public final PreviewView previewView;

    public PreviewViewBinder(PreviewView previewView) {
        this.previewView = previewView;
    }
}
