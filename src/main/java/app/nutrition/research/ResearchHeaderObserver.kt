/*
 * Fills the research page header from each non-null header data emission: the image, the title in
 * both the header and the toolbar, the subtitle, and the left and right boxes inside the
 * container. Null emissions, which the mapper produces while loading or after an error, leave the
 * header as it was. Each view is looked up again on every emission, and views that are not found
 * are skipped.
 */
package app.nutrition.research

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchFragment
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchHeaderData
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setImageDataOrHide
import com.zomato.ui.lib.utils.setZTextDataDefault

class ResearchHeaderObserver<T>(private val fragment: NutritionResearchFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val data = t as NutritionResearchHeaderData?


        if (data != null) {
            val headerImage = fragment.view?.findViewById<ZRoundedImageView>(R.id.header_image)


            headerImage?.let {
                setImageDataOrHide(headerImage, data?.image, 1.2f)
            }

            val title = fragment.view?.findViewById<ZTextView>(R.id.header_title)

            title?.let {

                // The header title is set with a white text colour.
                setZTextDataDefault(title, ZTextData.create(36, data?.title, textColorRes = R.color.sushi_white))

            }


            val toolbarHeaderTitle = fragment.view?.findViewById<ZTextView>(R.id.toolbarTitle)

            toolbarHeaderTitle?.let {

                // The toolbar shows the same title text but without the white colour override.
                setZTextDataDefault(toolbarHeaderTitle, ZTextData.create(36, data?.title))
            }




            val subtitle = fragment.view?.findViewById<ZTextView>(R.id.header_subtitle)

            subtitle?.let {

                setZTextDataDefault(subtitle, ZTextData.create(14, data?.subtitle, textColorRes = R.color.sushi_white))
            }




            // This lookup uses requireView rather than fragment.view, so it expects the fragment's
            // view to exist.
            val container = fragment.requireView().findViewById<LinearLayout>(R.id.container)


            container.let {

                // The container is made visible on every non-null emission.
                container.visibility = View.VISIBLE

                // The left and right boxes reuse the same child ids, so each lookup first narrows
                // to leftContainer or rightContainer. Searching the container directly would
                // return the same view for both boxes.
                val leftcontainerTitle = container?.findViewById<View>(R.id.leftContainer)?.findViewById<ZTextView>(R.id.containerItemtitle)
                leftcontainerTitle?.let {
                    // Box titles use a grey colour, while subtitles keep the default colour. A
                    // missing leftContainer or rightContainer in the data gives null text.
                    setZTextDataDefault(leftcontainerTitle, ZTextData.create(21, data.leftContainer?.title, textColorRes = R.color.sushi_grey_600))
                }

                val leftContainerSubtitle = container?.findViewById<View>(R.id.leftContainer)?.findViewById<ZTextView>(R.id.containerItemsubtitle)
                leftContainerSubtitle?.let {
                    setZTextDataDefault(leftContainerSubtitle, ZTextData.create(36, data.leftContainer?.subtitle))
                }

                val rightContainerTitle = container?.findViewById<View>(R.id.rightContainer)?.findViewById<ZTextView>(R.id.containerItemtitle)
                rightContainerTitle?.let {
                    setZTextDataDefault(rightContainerTitle, ZTextData.create(21, data.rightContainer?.title, textColorRes = R.color.sushi_grey_600))
                }

                val rightContainerSubtitle = container?.findViewById<View>(R.id.rightContainer)?.findViewById<ZTextView>(R.id.containerItemsubtitle)
                rightContainerSubtitle?.let {
                    setZTextDataDefault(rightContainerSubtitle, ZTextData.create(36, data.rightContainer?.subtitle))
                }
            }



        }
    }
}
