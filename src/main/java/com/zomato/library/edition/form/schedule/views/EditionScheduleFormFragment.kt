package com.zomato.library.edition.form.schedule.views

import com.zomato.library.edition.form.views.EditionFormPageFragment

/** The appointment scheduling form; its fields wait for the form framework, like the basic form's. */
class EditionScheduleFormFragment : EditionFormPageFragment()
