package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.menucart.listeners.DismissClickListener
import app.menucart.listeners.PeekHeightRunnable
import app.menucart.listeners.PrimaryButtonClickListener
import app.menucart.listeners.SecondaryButtonClickListener
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.R
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.setImageDataDefault
import java.io.Serializable

/**
 * The sheet the cart shows when its answer says the delivery address is off from where the user
 * is: a title, a subtitle, a banner, and two buttons whose actions go to the host (the cart); the
 * close view dismisses it. Its peek height is the sum of its views, measured after layout.
 */
class LocationCorrectionPromptFragment : BaseBottomSheetProviderFragment() {

    /** What the prompt shows (the cart answer's "location_correction_prompt"). */
    class LocationCorrectionPromptInitModel(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("subtitle") val subtitle: TextData? = null,
        @SerializedName("image") val image: ImageData? = null,
        @SerializedName("primary_button") val primaryButton: ButtonData? = null,
        @SerializedName("secondary_button") val secondaryButton: ButtonData? = null
    ) : Serializable

    /** Who takes a button's action (the cart page that shows the prompt). */
    interface Host {
        fun onLocationCorrectionAction(action: ActionItemData)
    }

    val initModel: LocationCorrectionPromptInitModel?
        get() = arguments?.getSerializable(INIT_MODEL) as? LocationCorrectionPromptInitModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_location_correction_prompt, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = initModel
        view.findViewById<ZTextView>(R.id.title).text = model?.title?.text
        view.findViewById<ZTextView>(R.id.subtitle).text = model?.subtitle?.text
        view.findViewById<android.widget.ImageView>(R.id.bannerImage).setImageDataDefault(model?.image)
        view.findViewById<ZButton>(R.id.primaryButton).apply {
            setButtonData(model?.primaryButton)
            visibility = if (model?.primaryButton == null) View.GONE else View.VISIBLE
            setOnClickListener(PrimaryButtonClickListener(this@LocationCorrectionPromptFragment, model))
        }
        view.findViewById<ZButton>(R.id.secondaryButton).apply {
            setButtonData(model?.secondaryButton)
            visibility = if (model?.secondaryButton == null) View.GONE else View.VISIBLE
            setOnClickListener(SecondaryButtonClickListener(this@LocationCorrectionPromptFragment, model))
        }
        view.findViewById<View>(R.id.closeButton).setOnClickListener(DismissClickListener(this))
        view.post(PeekHeightRunnable(this, view))
    }

    companion object {
        const val TAG = "LocationCorrectionPromptFragment"
        private const val INIT_MODEL = "init_model"

        @JvmStatic
        fun newInstance(model: LocationCorrectionPromptInitModel) = LocationCorrectionPromptFragment().apply {
            arguments = Bundle().apply { putSerializable(INIT_MODEL, model) }
        }

        /** A button tapped: the prompt closes and the button's action (if any) goes to the host. */
        @JvmStatic
        fun handleButtonClick(fragment: LocationCorrectionPromptFragment, button: ButtonData?) {
            fragment.dismiss()
            val action = button?.clickAction ?: return
            ((fragment.parentFragment ?: fragment.activity) as? Host)?.onLocationCorrectionAction(action)
        }
    }
}
