/*
 * Row data with nothing beyond its inherited tracking.
 */
package com.zomato.ui.lib.organisms.snippets.form.type1

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZFormSnippetDataType1 : BaseSnippetData(), UniversalRvData
