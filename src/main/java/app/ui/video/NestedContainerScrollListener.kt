package app.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.organisms.snippets.video.toro.widget.Container

/** Lets a player list's selector pick the rows to play again as the list scrolls. */
class NestedContainerScrollListener(private val container: Container) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        container.updatePlayers()
    }
}
