// Stand-in for the data-binding mapper generated for module payments.zomato.ui.android, none of whose binding layouts
// are in the tree: it maps no layout, like the base adapters' mapper.
package payments.zomato.ui.android;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
