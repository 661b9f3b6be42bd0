package com.application.zomato.genericHeaderFragmentComponents.interfaces

import java.io.Serializable

/** What a sub-tab's page is built from; handed to the page in its arguments. */
interface SubTabConfig : Serializable
