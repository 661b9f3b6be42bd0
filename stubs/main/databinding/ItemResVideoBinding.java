// Stand-in for the generated binding of item_res_video (see main.databinding.SnippetItemBinding): the title, the
// view the video plays in and the included video controls.
package main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.application.zomato.R;
import com.zomato.ui.lib.atom.ZIconFontTextView;

import restaurant.viewmodel.VideoType1VM;

public class ItemResVideoBinding extends SnippetItemBinding<VideoType1VM> {
    public final View playerContainer;
    public final VideoControls layoutVideoControls;

    ItemResVideoBinding(View root) {
        super(root);
        playerContainer = root.findViewById(R.id.res_video_player_container);
        layoutVideoControls = new VideoControls(root.findViewById(R.id.res_video_controls));
    }

    /** The video's controls: the group that fades and its seek icons. */
    public static class VideoControls {
        public final ConstraintLayout controlsViewGroup;
        public final ZIconFontTextView rewindIcon;
        public final ZIconFontTextView forwardIcon;

        VideoControls(View root) {
            controlsViewGroup = (ConstraintLayout) root;
            rewindIcon = root.findViewById(R.id.res_video_rewind);
            forwardIcon = root.findViewById(R.id.res_video_forward);
        }
    }

    public static ItemResVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemResVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemResVideoBinding(inflater.inflate(R.layout.item_res_video, parent, attach));
    }
}
