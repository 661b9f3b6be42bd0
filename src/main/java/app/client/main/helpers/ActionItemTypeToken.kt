/*
 * Uses Gson's TypeToken subclassing to capture ActionItemData as a runtime type.
 */
package app.client.main.helpers

import com.google.gson.reflect.TypeToken
import com.zomato.ui.lib.data.action.ActionItemData

class ActionItemTypeToken : TypeToken<ActionItemData>()
