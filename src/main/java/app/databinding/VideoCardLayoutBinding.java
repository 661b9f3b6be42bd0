/*
 * Abstract binding for a video card holding the player container view and a video card model. The
 * model has no setter here, so callers assign the public field directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container;

import lib.ui.core.player.models.VideoCardModel;

public abstract class VideoCardLayoutBinding extends ViewDataBinding {

    public final Container videoPlayerContainer;

    public VideoCardModel videoModel;

    public VideoCardLayoutBinding(Object obj, View view, int i, Container container) {
        super(obj, view, i);
        this.videoPlayerContainer = container;
    }
}
