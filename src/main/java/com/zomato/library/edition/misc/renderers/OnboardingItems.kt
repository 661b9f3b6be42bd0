package com.zomato.library.edition.misc.renderers

import app.menu.renderers.MenuRowVR
import app.modules.library.edition.common.renderers.EditionFooterData
import app.modules.ui.lib.utils.rv.renderers.rowText
import com.zomato.library.edition.misc.models.EditionButtonData
import com.zomato.library.edition.misc.models.EditionImageTextVerticalModel
import com.zomato.library.edition.misc.models.EditionSpaceData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

// The onboarding sheet's rows. Each renders its own row kind under the sheet's common row type.

@Suppress("UNCHECKED_CAST")
private fun <T : UniversalRvData> rows(type: Class<T>) = type as Class<UniversalRvData>

/** The sheet's picture row (its data holds no text yet). */
class OnboardingHeaderItem : MenuRowVR<UniversalRvData>(rows(EditionImageTextVerticalModel::class.java), { null })

/** A text row: the question or answer. */
class OnboardingTitleItem : MenuRowVR<UniversalRvData>(rows(ZTextViewItemRendererData::class.java), {
    (it as ZTextViewItemRendererData).zTextViewItemData.run { text?.text ?: title?.text }
})

/** The footer's note. */
class OnboardingFooterItem : MenuRowVR<UniversalRvData>(rows(EditionFooterData::class.java), { (it as EditionFooterData).rowText() })

/** A button row: its text. */
class OnboardingActionItem : MenuRowVR<UniversalRvData>(rows(EditionButtonData::class.java), { (it as EditionButtonData).buttonData?.text })

/** The space closing the list. */
class OnboardingSpacerItem : MenuRowVR<UniversalRvData>(rows(EditionSpaceData::class.java), { null })
