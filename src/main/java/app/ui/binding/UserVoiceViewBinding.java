/*
 * Binds layout_user_voice_view, whose LinearLayoutCompat root also serves as the container for a
 * play button, an animation view and a duration text. inflate builds the tree, attaches it only
 * when asked, and passes it to bind. bind finds the three children by id and throws on the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserVoiceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnPlayVoice;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final WenextSvgaView svgaPlaying;

  @NonNull
  public final MediumTextView tvVoiceDuration;

  /**
   * container is the last parameter but the second field declared. When built through bind, it is
   * the same object as rootView.
   */
  public UserVoiceViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnPlayVoice, @NonNull WenextSvgaView svgaPlaying,
      @NonNull MediumTextView tvVoiceDuration, @NonNull LinearLayoutCompat container) {
    this.rootView = rootView;
    this.btnPlayVoice = btnPlayVoice;
    this.container = container;
    this.svgaPlaying = svgaPlaying;
    this.tvVoiceDuration = tvVoiceDuration;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView call, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_user_voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVoiceViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_play_voice;
      AppCompatImageView btnPlayVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVoice == null) {
        break missingId;
      }

      id = R.id.svga_playing;
      WenextSvgaView svgaPlaying = ViewBindings.findChildViewById(rootView, id);
      if (svgaPlaying == null) {
        break missingId;
      }

      // Example: with btn_play_voice and svga_playing present and tv_voice_duration absent, id
      // holds R.id.tv_voice_duration at the break, and the message names it.
      id = R.id.tv_voice_duration;
      MediumTextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new UserVoiceViewBinding((LinearLayoutCompat) rootView, btnPlayVoice, svgaPlaying,
          tvVoiceDuration, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
