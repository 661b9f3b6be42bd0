package app.notification.prefs

import com.application.zomato.notification.data.NotificationPrefsResponse
import com.application.zomato.notification.data.NotificationSaveResponse
import t9.d
import t9.f0.c
import t9.f0.e
import t9.f0.f_2
import t9.f0.o
import t9.f0.t
import t9.f0.u

interface NotificationPrefsService {
    @e
    @o("notification_post.json?")
    fun saveSettings(@c("notification_settings") notificationPrefsJson: String): d<NotificationSaveResponse?>

    @f_2("notification_get.json?")
    fun getSettings(@t("user_id") userId: Int, @u params: MutableMap<String, String>?): d<NotificationPrefsResponse?>
}
