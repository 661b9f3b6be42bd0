package com.zomato.ui.lib.organisms.snippets.snackbar.type2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.snackbar.BaseSnackbarData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder

// Spacing getters come from the default implementations of SpacingConfigurationHolder.
data class SnackbarSnippetDataType2(@SerializedName("subtitle") @Expose var subtitleData: TextData? = null,
                                    @SerializedName("right_button") @Expose var rightButtonData: ButtonData? = null,
                                    @SerializedName("right_icon") @Expose var rightIconData: IconData? = null,
                                    override var spacingConfiguration: SpacingConfiguration? = null,
                                    var showMinimisedView: Boolean? = false) : BaseSnackbarData(), SpacingConfigurationHolder
