package app.stories.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** What the app keeps of a story the user opened: where they stopped and whether they saw it all. */
@Entity(tableName = "z_story_position")
data class ZStoryPosition(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "index") val index: Int = 0,
    @ColumnInfo(name = "is_completed") val isCompleted: Boolean = false
)
