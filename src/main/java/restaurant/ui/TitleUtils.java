/*
 * Joins the first cuisine and a title with " - ", dropping the separator when either is absent.
 */
package restaurant.ui;

import android.text.TextUtils;

import app.commons.utils.data.ListUtils;

import java.util.List;

public class TitleUtils {
    /**
     * For title "Lunch" and cuisines ["Thai", "Chinese"] this returns "Thai - Lunch"; with no
     * cuisines it returns "Lunch", and with both empty it returns "".
     */
    public static String joinTitle(String title, List<String> cuisines) {
        StringBuilder sb = new StringBuilder();
        StringBuilder cuisinesString = new StringBuilder();
        if (!(ListUtils.isEmpty(cuisines) || cuisines.size() <= 0)) {
            cuisinesString.append(cuisines.get(0));
        }
        sb.append(cuisinesString.toString());
        if (!TextUtils.isEmpty(title)) {
            if (sb.length() > 0) {
                sb.append(" - ");
            }
            sb.append(title);
        }
        return String.valueOf(sb);
    }
}
