/*
 * Abstract binding for a config layout with no child view references; its config view model is
 * supplied through setViewModel, which concrete subclasses implement.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.common.snippets.ConfigViewModel;

public abstract class ConfigLayoutBinding extends ViewDataBinding {

    public static final int defaultValue = 0;

    public ConfigViewModel viewModel;

    public ConfigLayoutBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setViewModel(ConfigViewModel configViewModel);
}
