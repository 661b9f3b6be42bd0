package app.ui.kit.common.layout.span

import com.zomato.ui.lib.data.interfaces.ClickActionProvider
import com.zomato.ui.lib.data.interfaces.ImageDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigProvider

/** Snippet data laid out in a span grid: its title, image, tap action and span. */
interface SnippetDataHolder : TitleDataProvider, ImageDataProvider, ClickActionProvider, SpanLayoutConfigProvider
