/*
 * Declares the menu page's snippet renderers, one per kind, each pairing SnippetKindVR with a Data
 * class nested inside it. Since every renderer is keyed to its own Data class, a row goes to the
 * renderer of the kind it was constructed as, even though all the Data classes hold the same title
 * and subtitle. All of them draw a row the same way, as one TextView of its title and subtitle
 * texts; they differ only in their Data type and in the constructor arguments they take.
 */
package app.ui.snippets.renderers

import app.ui.snippets.renderers.base.SnippetKindVR
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.zomato.ui.lib.data.text.TextData

/** Snippet kinds that the menu page lists (see SnippetKindVR: their data is not in the tree yet). */
class AccordionSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<AccordionSnippetVR.Data>(Data::class.java) {
    /**
     * Final and nested, so AccordionSnippetVR.Data and, for instance, BannerSnippetVR.Data are
     * different types even with equal fields; a row's kind is chosen by which Data it is built as,
     * and moving it to another kind means building that kind's Data from the same title and
     * subtitle.
     */
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * With a title whose text is "Pay" and no subtitle, the row shows just "Pay": listOfNotNull drops
 * the missing subtitle before the texts are joined.
 */
class ActionSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ActionSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * With title text "A" and subtitle text "B" the row shows "A\nB", the two texts on separate lines
 * of one TextView.
 */
class AvatarSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<AvatarSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class BadgeSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<BadgeSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * Each bind replaces the TextView's whole text, so a recycled holder keeps nothing of the row it
 * showed before.
 */
class BannerSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<BannerSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * A null holder, or a holder whose view is not a TextView, makes bindView do nothing for the row.
 */
class ButtonSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ButtonSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class CardSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<CardSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * Its rows can sit side by side by passing this renderer among those handed to HorizontalRvVR or
 * HorizontalListVR, which take a list of UniversalRenderer.
 */
class CarouselSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<CarouselSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class CollectionSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<CollectionSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * Data() with both texts left null binds with no text at all, giving a row with no visible
 * content.
 */
class CouponSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<CouponSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class ExpandableSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ExpandableSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class FooterSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<FooterSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class GridSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<GridSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * The title line always comes above the subtitle line, as the texts are joined title first.
 */
class HeaderSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<HeaderSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class IconTextSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<IconTextSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class ImageSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ImageSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class ImageTextGridVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ImageTextGridVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class ImageTextSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ImageTextSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class InfoSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<InfoSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class LabelSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<LabelSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * Every renderer in this file creates its holder the same way, a new TextView on the parent's
 * context with no layout parameters set here.
 */
class ListSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ListSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class MapSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<MapSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class NoticeSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<NoticeSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class OfferBannerSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<OfferBannerSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class OfferSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<OfferSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class PillSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<PillSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class ProgressSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ProgressSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class PromoSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<PromoSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * A row whose title text is "4.5" and subtitle text "Good" shows "4.5\nGood"; nothing here formats
 * or checks the values, they are shown as given.
 */
class RatingSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<RatingSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class ShareSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ShareSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class StepperSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<StepperSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class SubtitleSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<SubtitleSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class TagSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<TagSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class TextButtonSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<TextButtonSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * Only the text of each TextData is read when binding; the rest of a TextData does not change how
 * these rows look.
 */
class TextSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<TextSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class TimerSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<TimerSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class TitleSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<TitleSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class ToggleSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<ToggleSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
class VideoSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<VideoSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * Takes an alignment besides the provider; callers that pass only the provider get
 * TextData.ALIGNMENT.left.
 */
class AlignedTextSnippetVR(interaction: BaseSnippetInteractionProvider?, alignment: TextData.ALIGNMENT = TextData.ALIGNMENT.left) : SnippetKindVR<AlignedTextSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * Built with no arguments, unlike most renderers here, so a list can include it without an
 * interaction provider; its rows are still text rows of a title and subtitle.
 */
class DividerSnippetVR() : SnippetKindVR<DividerSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
/**
 * Also built without arguments; a row meant only as a gap of a set height is drawn by
 * EmptySnippetVR instead, which sizes an empty View from the item's height.
 */
class SpacerSnippetVR() : SnippetKindVR<SpacerSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
