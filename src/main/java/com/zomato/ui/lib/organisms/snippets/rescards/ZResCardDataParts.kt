package com.zomato.ui.lib.organisms.snippets.rescards

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.listing.VerticalSubtitleListingData
import com.zomato.ui.lib.data.text.TextData

// The optional parts of a restaurant card that ZResCardBaseHelper binds when the card's data has them.

interface Subtitle2Data { val subtitle2: TextData? }

interface HorizontalSubtitlesData { val horizontalSubtitles: List<TextData>? }

interface VerticalSubtitlesData { val verticalSubtitles: List<VerticalSubtitleListingData>? }

interface BottomSubtitleData { val bottomSubtitle: TextData? }

interface RightInfoTitleData { val rightInfoTitle: TextData? }

interface ImageTopTagTextData { val imageTopTagText: TagData? }

interface ImageTopLeftTagData { val imageTopLeftTag: TagData? }

interface ImageBottomRightTagData { val imageBottomRightTag: TagData? }

interface SeparatorColorData { val separatorColor: ColorData? }

interface SeparatorColorListingData { val separatorColor: ColorData? }

interface ActionButtonsData { val actionButtons: List<ButtonData>? }

interface TopTagsData { val topTags: List<TagData>? }

interface BottomTagsData { val bottomTags: List<TagData>? }

/** A strip of text across the card, such as an offer. */
class TextStripData(val title: TextData?)

interface TextStripHolderData { val textStripData: TextStripData? }

/** Card data with texts for the card's bottom container (offers, timings ...). */
interface ResBottomContainer { val bottomContainerItems: List<TextData>? }
