// Stand-in for the data-binding mapper generated for module com.zomato.library.payments, none of whose binding layouts
// are in the tree: it maps no layout, like the base adapters' mapper.
package com.zomato.library.payments;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
