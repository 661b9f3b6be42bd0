package app.helpers;

import lib.common.utils.helpers.ResourceUtils;

/** Sizes worked out from dimension resources. */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /** The width less count times the dimension, e.g. 540 less two 16 px paddings: 508. */
    public static int subtractDimen(int dimenRes, int count, int width) {
        return width - count * ResourceUtils.getDimensionPixelOffset(dimenRes);
    }
}
