/*
 * Abstract binding for a section, holding a single frame container for its content and a section
 * view model supplied through the abstract setSectionModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.sections.view.SectionViewModel;

public abstract class SectionLayoutBinding extends ViewDataBinding {

    public SectionViewModel sectionModel;

    public final FrameLayout sectionContainer;

    public SectionLayoutBinding(Object obj, View view, int i, FrameLayout frameLayout) {
        super(obj, view, i);
        this.sectionContainer = frameLayout;
    }

    public abstract void setSectionModel(SectionViewModel sectionViewModel);
}
