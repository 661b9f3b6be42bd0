/*
 * Bundles the per-position item spacing and the text check for one adapter into the provider used
 * by the fragment's SpacingConfigItemDecoration.
 */
package com.zomato.library.edition.reward

import com.zomato.ui.lib.organisms.snippets.helper.BaseSpacingConfigurationProvider
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

class EditionRewardSpacingConfiguration(adapter: UniversalAdapter) : BaseSpacingConfigurationProvider(
    itemSpacing = EditionRewardItemSpacing(adapter),
    textSpacing = EditionRewardTextSpacing(adapter)
)
