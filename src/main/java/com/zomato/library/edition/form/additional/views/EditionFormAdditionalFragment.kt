package com.zomato.library.edition.form.additional.views

import com.zomato.library.edition.form.views.EditionFormPageFragment

/** The additional details form; its fields wait for the form framework, like the basic form's. */
class EditionFormAdditionalFragment : EditionFormPageFragment()
