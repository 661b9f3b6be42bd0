/*
 * Builds the renderer list that getRenderers passes, with the interaction, to
 * SearchAdapterFactory.createHomeListAdapter, and returns that factory's result. Each renderer
 * makes its view once in createViewHolder and wires the view's callbacks there, to the interaction
 * or the first search provider. bindView then fills the view from a row's data. ProductRenderer
 * and SnippetRowRenderer answer a payload update by binding again in full. SnippetRowRenderer is
 * declared for the base UniversalRvData rather than one snippet type, and is listed both on its
 * own and inside the rail renderer for rail items.
 */
package com.library.zomato.ordering.home

import android.view.View
import android.view.ViewGroup
import app.ui.kit.base.utils.views.contracts.CardContract
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.listeners.SearchAdapterFactory
import com.library.zomato.ordering.R
import com.library.zomato.ordering.search.interaction.SearchSnippetInteractionProvider
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.viewholders.HorizontalPillView
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import com.zomato.ui.lib.data.zbutton.ZCollapsibleButtonRendererData
import com.zomato.ui.lib.organisms.snippets.imagetext.type24.ImageTextSnippetDataType24
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.type33.ImageTextSnippetDataType33
import com.zomato.ui.lib.organisms.snippets.imagetext.type33.ZImageTextSnippetType33
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type19.V2ImageTextSnippetDataType19
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type19.ZV2ImageTextSnippetType19
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.V2ImageTextSnippetDataType22
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetDataType22
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetType22
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.organisms.snippets.toggle.RightToggleButtonProvider
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.viewrenderer.ErrorType1Renderer
import com.zomato.ui.lib.utils.rv.viewrenderer.horizontal.HorizontalRvViewRenderer

/**
 * The home list's renderers: section headers, error rows, the expand / collapse button of a
 * collapsible list, pill rows, the kit's cards (image-text types 33 and v2 19), rails, and the other snippet rows (title and subtitle, a bookmark button
 * where the snippet has one, a dismiss button on a dismissable card); their taps go to the
 * interaction (the home list's view model).
 */
object HomeSnippetRendererProvider {

    /**
     * The renderers for specific types come first, and the one declared for the base row type
     * comes last. An empty searchProviders gives the pill row a null provider, so its pill view
     * gets a null listener.
     */
    fun getRenderers(
        interaction: BaseSnippetInteractionProvider,
        searchProviders: List<SearchSnippetInteractionProvider>
    ): List<UniversalRenderer<*, *>?> = SearchAdapterFactory.createHomeListAdapter(interaction, listOf(
        ErrorType1Renderer(),
        CollapsibleButtonRenderer(interaction),
        PillRowRenderer(searchProviders.firstOrNull()),
        CardRenderer(ImageTextSnippetDataType33::class.java) { ZImageTextSnippetType33(it.context) },
        CardRenderer(V2ImageTextSnippetDataType19::class.java) { ZV2ImageTextSnippetType19(it.context, clickListener = interaction) },
        ProductRenderer(interaction),
        HorizontalRvViewRenderer(listOf(SnippetRowRenderer(interaction))),
        SnippetRowRenderer(interaction)
    ))

    /** A snippet of the kit's own cards: the card's view, bound to the snippet's data. */
    private class CardRenderer<T : UniversalRvData>(type: Class<T>, private val create: (ViewGroup) -> View) :
        UniversalRenderer<T, RecyclerView.ViewHolder>(type) {
        // The view comes from the constructor's create lambda, so this one class serves both card
        // types.
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(create(parent)) {}

        // T is erased at run time, so the as? cast checks only that the view is a CardContract. A
        // view that is not one makes the cast null, and the row stays unbound.
        @Suppress("UNCHECKED_CAST")
        override fun bindView(item: T, holder: RecyclerView.ViewHolder?) {
            (holder?.itemView as? CardContract<T>)?.setData(item)
        }
    }

    /** A store product (image-text v2 type 22): its card, whose stepper's taps go to the interaction. */
    private class ProductRenderer(private val interaction: BaseSnippetInteractionProvider) :
        UniversalRenderer<V2ImageTextSnippetDataType22, RecyclerView.ViewHolder>(V2ImageTextSnippetDataType22::class.java) {
        /**
         * The listener is made once per holder and holds no item, since each callback brings the
         * card's own data.
         */
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
            ZV2ImageTextSnippetType22(parent.context, listener = object : ZV2ImageTextSnippetType22.ZV2ImageTextSnippetType22Listener {
                override fun onZV2ImageTextSnippetType22Clicked(data: ZV2ImageTextSnippetDataType22) = interaction.onZV2ImageTextSnippetType22Clicked(data)
                // Stepper taps only reach the interaction. SnippetInteractionProvider's own
                // stepper methods are empty, so a count changes only where a subclass overrides
                // them.
                override fun onZV2ImageTextSnippetType22StepperIncrease(data: ZV2ImageTextSnippetDataType22) = interaction.onZV2ImageTextSnippetType22StepperIncrease(data)
                override fun onZV2ImageTextSnippetType22StepperDecrease(data: ZV2ImageTextSnippetDataType22) = interaction.onZV2ImageTextSnippetType22StepperDecrease(data)
            })) {}

        /**
         * The V2 data is converted with fromV2Data, using a new default LayoutConfigData on every
         * bind. A holder whose view is not that card is skipped.
         */
        override fun bindView(item: V2ImageTextSnippetDataType22, holder: RecyclerView.ViewHolder?) {
            (holder?.itemView as? ZV2ImageTextSnippetType22)?.setData(ZV2ImageTextSnippetDataType22.fromV2Data(item, LayoutConfigData()))
        }

        /** A new stepper count (StepperCountPayload) shows by binding the card again. */
        override fun rebindView(item: V2ImageTextSnippetDataType22, holder: RecyclerView.ViewHolder?, payloads: MutableList<Any>) = bindView(item, holder)
    }

    private class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    /**
     * The button flips nothing itself. Its label is set only in bindView, so a new label shows
     * only when the row is bound again with an item whose expanded flag changed.
     */
    private class CollapsibleButtonRenderer(private val interaction: BaseSnippetInteractionProvider) :
        UniversalRenderer<ZCollapsibleButtonRendererData, RecyclerView.ViewHolder>(ZCollapsibleButtonRendererData::class.java) {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(Button(parent.context)) {}

        override fun bindView(item: ZCollapsibleButtonRendererData, holder: RecyclerView.ViewHolder?) {
            (holder?.itemView as? Button)?.apply {
                setText(if (item.expanded) R.string.home_list_see_less else R.string.home_list_see_more)
                // The listener is set on each bind, so a recycled button passes its current item,
                // not the first one it showed.
                setOnClickListener { interaction.onCollapsibleItemClicked(item) }
            }
        }
    }

    /**
     * Pill taps go to the provider's pillInteraction, set once when the view is made. Binding
     * changes only the pills' data.
     */
    private class PillRowRenderer(private val provider: SearchSnippetInteractionProvider?) :
        UniversalRenderer<HorizontalPillRvData, RecyclerView.ViewHolder>(HorizontalPillRvData::class.java) {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(HorizontalPillView(parent.context).apply { setListener(provider?.pillInteraction) }) {}

        override fun bindView(item: HorizontalPillRvData, holder: RecyclerView.ViewHolder?) {
            (holder?.itemView as? HorizontalPillView)?.setData(item)
        }
    }

    private class SnippetRowRenderer(private val interaction: BaseSnippetInteractionProvider) :
        UniversalRenderer<UniversalRvData, Holder>(UniversalRvData::class.java) {

        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val context = parent.context
            // Children are added in a fixed order: bindView reads child 0 as the TextView and
            // finds the two buttons by id.
            return Holder(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(TextView(context))
                addView(Button(context).apply { id = R.id.home_snippet_bookmark })
                addView(Button(context).apply { id = R.id.home_snippet_dismiss; setText(R.string.home_list_dismiss) })
            })
        }

        /**
         * Every bind resets the text, both buttons' visibility and label, and all three click
         * listeners, so a recycled row keeps nothing from the item it showed before.
         */
        override fun bindView(item: UniversalRvData, holder: Holder?) {
            // A null holder binds nothing. The text joins the non-null title and subtitle with a
            // newline: a title "Pizza" with no subtitle gives "Pizza", and neither gives an empty
            // text.
            val row = holder?.row ?: return
            (row.getChildAt(0) as TextView).text = listOfNotNull((item as? TitleDataProvider)?.titleData?.text,
                (item as? SubtitleDataProvider)?.subtitleData?.text).joinToString("\n")
            // A restaurant's tap goes to the page with its click action (its menu's deep link).
            row.setOnClickListener { (item as? ImageTextSnippetDataType3)?.let { interaction.onImageTextType3Click(it) } }
            // A row that is not a RightToggleButtonProvider, or whose toggle is null, hides the
            // bookmark button.
            val toggle = (item as? RightToggleButtonProvider)?.rightToggleButton
            row.findViewById<Button>(R.id.home_snippet_bookmark).apply {
                visibility = if (toggle != null) android.view.View.VISIBLE else android.view.View.GONE
                // Only an isSelected of true shows the bookmarked label; false or a null toggle
                // shows the plain one.
                setText(if (toggle?.isSelected == true) R.string.home_list_bookmarked else R.string.home_list_bookmark)
                // The tap sends the toggle and its uniqueId, or an empty id when there is no
                // toggle.
                setOnClickListener { interaction.onToggleInteracted(toggle, toggle?.uniqueId ?: "") }
            }
            row.findViewById<Button>(R.id.home_snippet_dismiss).apply {
                // Only a type 24 snippet shows the dismiss button. The base provider's
                // onSnippetDismissed is empty, so a dismissal does something only where it is
                // overridden.
                visibility = if (item is ImageTextSnippetDataType24) android.view.View.VISIBLE else android.view.View.GONE
                setOnClickListener { interaction.onSnippetDismissed(item as? ImageTextSnippetDataType24) }
            }
        }

        /** A toggle's new state (or any other change) shows by binding the row again. */
        override fun rebindView(item: UniversalRvData, holder: Holder?, payloads: MutableList<Any>) = bindView(item, holder)
    }
}
