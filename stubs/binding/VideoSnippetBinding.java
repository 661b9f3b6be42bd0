// Stand-in for the generated binding of video_snippet (the data-binding compiler is not run in this
// build): the video include of a showcase card, bound to its VideoShowcaseVM as the layout's
// expressions would bind it (controls, play, mute, current time, taps on the video).
package binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.lib.R;
import com.zomato.ui.lib.atom.ZIconFontTextView;
import com.zomato.ui.lib.atom.ZTextView;
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.VideoShowcaseVM;

public class VideoSnippetBinding extends ViewDataBinding {
    public final LayoutVideoBaseBinding layoutVideoBaseIncludeId;
    public final ViewGroup controlsViewGroup;
    public final ZIconFontTextView rewindIcon;
    public final ZIconFontTextView playIcon;
    public final ZIconFontTextView forwardIcon;
    public final ZIconFontTextView muteIcon;
    public final ZTextView currentTime;
    private VideoShowcaseVM viewModel;
    private boolean dirty = true;

    VideoSnippetBinding(View root) {
        super(null, root, 1);
        layoutVideoBaseIncludeId = LayoutVideoBaseBinding.bind(root.findViewById(R.id.layoutVideoBaseIncludeId));
        setContainedBinding(layoutVideoBaseIncludeId);
        controlsViewGroup = root.findViewById(R.id.controlsViewGroup);
        rewindIcon = root.findViewById(R.id.rewindIcon);
        playIcon = root.findViewById(R.id.playIcon);
        forwardIcon = root.findViewById(R.id.forwardIcon);
        muteIcon = root.findViewById(R.id.muteIcon);
        currentTime = root.findViewById(R.id.currentTime);
    }

    /**
     * Generated bindings check the root's layout tag and throw for a view of another layout, but
     * this stub binds any root without checking.
     */
    public static VideoSnippetBinding bind(View root) {
        return new VideoSnippetBinding(root);
    }

    public void setViewModel(VideoShowcaseVM viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        layoutVideoBaseIncludeId.setViewModel(viewModel);
        if (viewModel != null) {
            playIcon.setOnClickListener(v -> viewModel.play());
            muteIcon.setOnClickListener(v -> viewModel.toggleSound());
        }
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The variableId is ignored here, while generated bindings compare it with the layout's
        // viewModel id before accepting the value.
        if (!(value instanceof VideoShowcaseVM)) return false;
        setViewModel((VideoShowcaseVM) value);
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty || layoutVideoBaseIncludeId.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (viewModel != null) {
            controlsViewGroup.setVisibility(viewModel.getPlaybackVisibility());
            playIcon.setVisibility(viewModel.getPlayButtonVisibility());
            muteIcon.setVisibility(viewModel.getMuteVisibility());
            muteIcon.setText(viewModel.getSoundIconText());
            currentTime.setText(viewModel.getCurrentTimeText());
            layoutVideoBaseIncludeId.playerView.setOnTouchListener(viewModel.getHandleTapsFunction());
        }
        executeBindingsOn(layoutVideoBaseIncludeId);
    }
}
