package app.ui.paymentoption

import android.widget.ImageView
import com.zomato.zimageloader.ZImageLoader

/** Loads the image at url into this view; no url leaves it empty. */
fun ImageView.loadImage(url: String?) = ZImageLoader.loadImage(this, null, url)
