/*
 * Maps font resource names to constant int identifiers for lookup by ID, rising from 2131296256.
 */
package payments.zomato.ui.android;

public final class R$font {

    public static final int okra = 2131296256;

    public static final int okra_bold = 2131296257;

    public static final int okra_extrabold = 2131296258;

    public static final int okra_extralight = 2131296259;

    public static final int okra_light = 2131296260;

    public static final int okra_medium = 2131296261;

    public static final int okra_regular = 2131296262;

    public static final int okra_semibold = 2131296263;

    public static final int okra_thin = 2131296264;

    public static final int wasabi = 2131296265;

    /**
     * Holds 2131296267 and skips 2131296266 after wasabi, so font IDs are not all consecutive.
     */
    public static final int zombats_android = 2131296267;

}
