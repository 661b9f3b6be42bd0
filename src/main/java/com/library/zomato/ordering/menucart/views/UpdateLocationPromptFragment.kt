package com.library.zomato.ordering.menucart.views

import androidx.fragment.app.Fragment
import com.library.zomato.ordering.location.model.ZomatoLocation
import java.io.Serializable

/** The prompt that asks to change the location; the tree holds only what opens it. */
class UpdateLocationPromptFragment : Fragment() {

    /** What the prompt opens on: the backend's prompt and the location it is about. */
    class LocationPromptInitModel(
        val locationPrompt: ZomatoLocation.LocationPrompt,
        val location: ZomatoLocation?
    ) : Serializable
}
