// Stand-in for the generated binding of layout_video_base (the data-binding compiler is not run in
// this build): the player's surface and the loader over it, shown while the view model buffers.
package binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.lib.R;
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.BaseVideoVM;

/**
 * Unlike generated bindings, which act only when variableId is the layout's viewModel id,
 * setVariable in this stub ignores variableId and binds any BaseVideoVM.
 */
public class LayoutVideoBaseBinding extends ViewDataBinding {
    public final TextureView playerView;
    public final ProgressBar videoLoader;
    private BaseVideoVM viewModel;
    private boolean dirty = true;

    LayoutVideoBaseBinding(View root) {
        super(null, root, 1);
        playerView = root.findViewById(R.id.playerView);
        videoLoader = root.findViewById(R.id.video_loader);
    }

    public static LayoutVideoBaseBinding bind(View root) {
        return new LayoutVideoBaseBinding(root);
    }

    public void setViewModel(BaseVideoVM viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (!(value instanceof BaseVideoVM)) return false;
        setViewModel((BaseVideoVM) value);
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (viewModel == null) return;
        videoLoader.setVisibility(viewModel.getLoaderVisibility());
    }
}
