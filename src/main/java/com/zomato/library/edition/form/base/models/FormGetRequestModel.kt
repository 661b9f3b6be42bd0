package com.zomato.library.edition.form.base.models

import java.io.Serializable

/** The body of a form page's fetch; each page's request adds its own fields. */
open class FormGetRequestModel : Serializable
