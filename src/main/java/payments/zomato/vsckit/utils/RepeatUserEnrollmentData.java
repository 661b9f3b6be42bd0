/*
 * Holds an ID token, SafetyNet data and a timestamp as immutable strings, which Gson serializes
 * under keys equal to the field names. The constructor runs transformPairs three times and
 * discards the results. transformPairs passes each two-char pair to um.J3 with four fixed char
 * constants, reads the pair back, and cuts the output by a count stored in its first char. Getters
 * write the static counters before returning a field.
 */
package payments.zomato.vsckit.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import f.j.b.f.h.a.um;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class RepeatUserEnrollmentData implements Serializable {
    // Counters that drive the opaque branch conditions below.
    public static int secondaryCounter;
    public static int primaryCounter = 1;

    @Expose
    @SerializedName("idToken")
    private final String idToken;

    @Expose
    @SerializedName("safetyNetData")
    private final String safetyNetData;

    @Expose
    @SerializedName("timestamp")
    private final String timestamp;
    public RepeatUserEnrollmentData(String idToken, String safetyNetData, String timestamp) {
        transformPairs("").intern();
        transformPairs("").intern();
        transformPairs("").intern();
        this.idToken = idToken;
        this.safetyNetData = safetyNetData;
        this.timestamp = timestamp;
    }

    // Transforms the input two characters at a time; the first result character holds the output length.
    public static String transformPairs(String input) {
        primaryCounter = (secondaryCounter + 107) % 128;
        char[] inputChars = input.toCharArray();
        char[] result = new char[inputChars.length];
        // This one array is reused for every pair. Its contents are copied into result right after
        // um.J3 returns, before the next pair overwrites them.
        char[] pair = new char[2];

        for (int i = 0; !(i >= inputChars.length); i += 2) {
            primaryCounter = (secondaryCounter + 57) % 128;
            pair[0] = inputChars[i];
            int nextIndex = i + 1;
            pair[1] = inputChars[nextIndex];
            um.J3(pair, '\u3ad4', '\ua4d6', '\u3026', '\u5161');
            result[i] = pair[0];
            result[nextIndex] = pair[1];
        }
        int prefixLength = result[0];
        return new String(result, 1, prefixLength);
    }

    public final String getIdToken() {
        String token;
        int next = primaryCounter + 63;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            token = idToken;
            int divisionByZero = 68 / 0;
        } else {
            token = idToken;
        }
        next = primaryCounter + 59;
        secondaryCounter = next % 128;
        if (next % 2 == 0) {
            return token;
        }
        throw null;
    }

    public final String getSafetyNetData() {
        int next = primaryCounter + 105;
        secondaryCounter = next % 128;
        String data;
        if (next % 2 != 0) {
            data = safetyNetData;
            int x = 79 / 0;
        } else {
            data = safetyNetData;
        }
        // Unlike the other getters, this one writes primaryCounter again after choosing its
        // branch, so calling it shifts the next getter's starting value.
        primaryCounter = (secondaryCounter + 11) % 128;
        return data;
    }

    public final String getTimestamp() {
        secondaryCounter = (primaryCounter + 25) % 128;
        if (secondaryCounter % 2 != 0) {
            int divisionByZero = 5 / 0;
        }
        return timestamp;
    }


    /**
     * Kotlin default-argument constructor. Bit 4 of mask marks the third argument as defaulted, so
     * timestamp becomes the current epoch milliseconds as a decimal string. With mask 0, all three
     * arguments pass through unchanged.
     */
    public RepeatUserEnrollmentData(String idToken, String safetyNetData, String timestamp, int mask, DefaultConstructorMarker marker) {
        this(idToken, safetyNetData, (mask & 4) != 0 ? String.valueOf(System.currentTimeMillis()) : timestamp);
    }
}
