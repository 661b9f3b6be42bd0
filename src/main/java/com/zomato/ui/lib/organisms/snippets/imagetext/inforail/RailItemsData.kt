/*
 * Row data with nothing beyond its inherited tracking.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.inforail

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class RailItemsData : BaseSnippetData(), UniversalRvData
