// Stand-in for the data-binding mapper generated for module com.zomato.library.paymentskit, none of whose binding layouts
// are in the tree: it maps no layout, like the base adapters' mapper.
package com.zomato.library.paymentskit;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
