package app.bradalor.navigation

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The plainest page for a screen the restaurant page opens that the app has no page of yet: its title over what
 * it was handed (each extra, "key: value").
 */
open class ExtrasPage(private val pageTitle: String) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = pageTitle
        val extras = intent.extras
        val lines = extras?.keySet()?.sorted()?.map { "$it: ${describe(extras.get(it))}" }.orEmpty()
        setContentView(ScrollView(this).apply {
            addView(TextView(this@ExtrasPage).apply {
                id = android.R.id.text1
                setPadding(32, 32, 32, 32)
                text = (listOf(pageTitle) + lines).joinToString("\n")
            })
        })
    }

    private fun describe(value: Any?): String = when (value) {
        is Bundle -> value.keySet().sorted().joinToString(", ", "{", "}") { "$it=${describe(value.get(it))}" }
        is Array<*> -> value.joinToString(", ", "[", "]")
        else -> value.toString()
    }
}
