/*
 * Abstract binding for a video view with a root frame container and a player container, plus a
 * video state model set through setStateModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container;

import lib.ui.core.video.VideoStateModel;

public abstract class VideoLayoutBinding extends ViewDataBinding {

    public final FrameLayout rootContainer;

    public VideoStateModel stateModel;

    public final Container videoContainer;

    /**
     * The FrameLayout argument becomes rootContainer and the Container argument becomes
     * videoContainer.
     */
    public VideoLayoutBinding(Object obj, View view, int i, FrameLayout frameLayout, Container container) {
        super(obj, view, i);
        this.rootContainer = frameLayout;
        this.videoContainer = container;
    }

    public abstract void setStateModel(VideoStateModel videoStateModel);
}
