/*
 * start packs the offer and the caller's extras into one intent. onCreate shows the unlock title
 * as plain text.
 */
package com.application.zomato.red.nitro.unlockflow.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.application.zomato.R
import com.zomato.restaurantkit.newRestaurant.data.RedData

/** The gold unlock page of a restaurant's gold offer ("red_data"), with the caller's arguments as extras. */
class GoldUnlockActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.gold_unlock_title) })
    }

    companion object {
        /**
         * Java callers can call GoldUnlockActivity.start directly, without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context, redData: RedData, args: Bundle?) {
            val intent = Intent(context, GoldUnlockActivity::class.java)
            intent.putExtra("red_data", redData)
            // Null args add nothing. The caller's extras go in after red_data, so an extra with
            // that same key replaces the offer.
            if (args != null) intent.putExtras(args)
            context.startActivity(intent)
        }
    }
}
