package com.application.zomato.newRestaurant.view.fragments

/** The restaurant page's info-and-menu fragment, as the restaurant page (MenuActivity) makes it. */
class MenuFragment : MenuSeeAllFragment()
