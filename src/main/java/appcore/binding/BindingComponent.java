package appcore.binding;

import androidx.databinding.DataBindingComponent;

/** The app's data-binding component: the adapter instances a binding may be handed. */
public interface BindingComponent extends DataBindingComponent {
}
