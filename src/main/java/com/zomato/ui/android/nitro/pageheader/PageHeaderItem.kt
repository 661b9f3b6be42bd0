package com.zomato.ui.android.nitro.pageheader

/** A page's header: its title. */
class PageHeaderItem(val title: String?)
