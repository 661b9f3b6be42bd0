package com.library.zomato.ordering.menucart.models

/** Where a dish's customisation sheet was opened: the menu, a dish page, the cart, a repeat or removal of a customised dish. */
enum class CustomizationType { Menu, CDMenu, Cart, Detail, Repeat, Remove }
