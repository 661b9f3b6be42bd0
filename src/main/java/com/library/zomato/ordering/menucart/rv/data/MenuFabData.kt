package com.library.zomato.ordering.menucart.rv.data

import com.zomato.ui.android.fab.MenuFab

/** The menu fab's list: the shown tab's menus, each with its dish count and the header it jumps to. */
class MenuFabData(val items: List<MenuFab.FabListData>)
