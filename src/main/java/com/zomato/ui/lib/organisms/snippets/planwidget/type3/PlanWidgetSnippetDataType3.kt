/*
 * Snippet data that adds nothing to BaseSnippetData, so it can sit among UniversalRvData rows.
 */
package com.zomato.ui.lib.organisms.snippets.planwidget.type3

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class PlanWidgetSnippetDataType3 : BaseSnippetData(), UniversalRvData
