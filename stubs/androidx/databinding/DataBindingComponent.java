// Stand-in for androidx.databinding.DataBindingComponent of databinding-runtime (not served): the
// generated component interface, which declares nothing here since the tree has no adapter instances.
package androidx.databinding;

public interface DataBindingComponent {
}
