package app.ordering.internal.core.menucart.menu.detail

/** What a dish's detail page calls back on the page that opened it (the menu or the cart). */
interface MenuDetailViewContract
