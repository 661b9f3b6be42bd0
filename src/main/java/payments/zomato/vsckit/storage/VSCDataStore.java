/*
 * Holds one device's stored enrollment record as six immutable strings and objects: device id,
 * public key object, enrollment token, entry state, last update timestamp and schema version. Gson
 * reads and writes these fields under the short keys in @SerializedName, and @Expose marks each
 * one for inclusion. Construction runs transformChars twice and drops the results before any field
 * is set. Every getter writes at least one of the static counters before returning, so the
 * counters' values depend on the order of constructions and getter calls across all instances in
 * the process. The second constructor fills in defaulted arguments, then delegates to the first.
 */
package payments.zomato.vsckit.storage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Java serialization writes only the six instance fields; the static counters and charTable are
 * not part of a serialized instance and keep whatever values the receiving process holds.
 */
public final class VSCDataStore implements Serializable {
    // Counters that drive the opaque branch conditions below.
    public static int secondaryCounter;
    public static int primaryCounter = 1;
    // Source characters for transformChars.
    public static char[] charTable = {};

    /**
     * JSON uses the V_ keys, not the Java field names, so a field can be renamed freely, but
     * changing a key stops earlier records from mapping back onto it.
     */
    @Expose
    @SerializedName("V_A001")
    private final String deviceId;

    @Expose
    @SerializedName("V_A002")
    private final VSCDataStorePublicKeyObject publicKeyObject;

    @Expose
    @SerializedName("V_A003")
    private final String enrollmentToken;

    @Expose
    @SerializedName("V_A004")
    private final String entryState;

    @Expose
    @SerializedName("V_A005")
    private final String lastUpdateTimeStamp;

    @Expose
    @SerializedName("V_C001")
    private final String schemaVersion;
    public VSCDataStore(String deviceId, VSCDataStorePublicKeyObject publicKeyObject, String enrollmentToken, String entryState, String lastUpdateTimeStamp, String schemaVersion) throws UnsupportedEncodingException {
        // Each result is interned and dropped, so only the writes to the static counters carry
        // forward. An exception here leaves the constructor before any field is assigned, and no
        // instance is built.
        transformChars("", new int[]{}, true).intern();
        transformChars("", new int[]{}, true).intern();
        this.deviceId = deviceId;
        this.publicKeyObject = publicKeyObject;
        this.enrollmentToken = enrollmentToken;
        this.entryState = entryState;
        this.lastUpdateTimeStamp = lastUpdateTimeStamp;
        this.schemaVersion = schemaVersion;
    }

    // Builds a string from a slice of charTable, then optionally rotates, reverses and shifts it.
    public static String transformChars(String input, int[] params, boolean shouldReverse) throws UnsupportedEncodingException {
        byte[] inputBytes = input.getBytes("");
        int startIndex = params[0];
        int length = params[1];
        int offset = params[2];
        int shift = params[3];
        char[] buffer = charTable;
        char[] subArray = new char[length];
        // startIndex plus length must lie within charTable, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(buffer, startIndex, subArray, 0, length);

        if (inputBytes != null) {
            int next = primaryCounter + 59;
            secondaryCounter = next % 128;
            char[] transformed;
            int i;
            // When the counter sum is odd the loop starts at 1, so transformed[0] stays char 0 and
            // prev is still 0 when index 1 is computed.
            if (next % 2 != 0) {
                transformed = new char[length];
                i = 1;
            } else {
                transformed = new char[length];
                i = 0;
            }
            char prev = 0;
            while (i < length) {
                if (!(inputBytes[i] == 1)) {
                    // Example: subArray[i] = 'A' (65) and prev = 10 gives 130 - 10 = 120. Each
                    // output char feeds the next one through prev, so changing one char changes
                    // every later one.
                    transformed[i] = (char) (((subArray[i] << 1) - prev));
                } else {
                    int step = secondaryCounter + 53;
                    primaryCounter = step % 128;
                    if (step % 2 != 0) {
                        transformed[i] = (char) (((subArray[i] << 1) + 1 - prev));
                    } else {
                        // (x - 1) + 1 equals x, so this branch yields the source char plus prev.
                        transformed[i] = (char) ((((subArray[i] - 1) + 1) + prev));
                    }
                }
                prev = transformed[i];
                i++;
            }
            subArray = transformed;
        }

        if (shift > 0) {
            int next = secondaryCounter + 115;
            primaryCounter = next % 128;
            if (next % 2 == 0) {
                char[] temp = new char[length];
                System.arraycopy(subArray, 1, temp, 1, length);
                System.arraycopy(temp, 0, subArray, length / shift, shift);
                System.arraycopy(temp, shift, subArray, 0, length / shift);
            } else {
                char[] temp = new char[length];
                System.arraycopy(subArray, 0, temp, 0, length);
                // Left rotation: with length 5 and shift 2, "abcde" becomes "cdeab", because the
                // first shift chars move to the end. A shift larger than length gives a negative
                // copy length and throws.
                System.arraycopy(temp, 0, subArray, length - shift, shift);
                System.arraycopy(temp, shift, subArray, 0, length - shift);
            }
        }

        if (shouldReverse) {
            primaryCounter = (secondaryCounter + 37) % 128;
            char[] reversed = new char[length];
            int idx = 0;
            while (idx < length) {
                secondaryCounter = (primaryCounter + 11) % 128;
                // Reads from the far end: with length 3, idx 0 takes index 2 and idx 2 takes index
                // 0.
                reversed[idx] = subArray[(length - idx) - 1];
                idx++;
            }
            subArray = reversed;
        }

        if (offset > 0) {
            int i = 0;
            while (true) {
                if (!(i < length)) {
                    break;
                }
                int next = primaryCounter + 113;
                secondaryCounter = next % 128;
                // The compound subtraction narrows back to char, so a char smaller than offset
                // wraps to a value near 65535 instead of going negative.
                subArray[i] -= offset;
                i++;
            }
        }

        return new String(subArray);
    }

    public final String getDeviceId() {
        // Starting from primaryCounter 1, secondaryCounter becomes (1 + 67) % 128 = 68 and then
        // primaryCounter becomes (68 + 5) % 128 = 73.
        secondaryCounter = (primaryCounter + 67) % 128;
        primaryCounter = (secondaryCounter + 5) % 128;
        return deviceId;
    }

    public final VSCDataStorePublicKeyObject getPublicKeyObject() {
        secondaryCounter = (primaryCounter + 101) % 128;
        if (secondaryCounter % 2 != 0) {
            throw null;
        }
        return publicKeyObject;
    }

    public final String getEnrollmentToken() {
        secondaryCounter = (primaryCounter + 51) % 128;
        secondaryCounter = (primaryCounter + 89) % 128;
        return enrollmentToken;
    }

    public final String getEntryState() {
        primaryCounter = (secondaryCounter + 73) % 128;
        if (!(primaryCounter % 2 == 0)) {
            return entryState;
        }
        throw null;
    }

    public final String getLastUpdateTimeStamp() {
        primaryCounter = (secondaryCounter + 25) % 128;
        secondaryCounter = (primaryCounter + 123) % 128;
        if (secondaryCounter % 2 == 0) {
            return lastUpdateTimeStamp;
        }
        throw null;
    }

    public final String getSchemaVersion() {
        primaryCounter = (secondaryCounter + 95) % 128;
        secondaryCounter = (primaryCounter + 119) % 128;
        if (secondaryCounter % 2 == 0) {
            return schemaVersion;
        }
        int divisionByZero = 49 / 0;
        return schemaVersion;
    }


    /**
     * Kotlin default-argument constructor. Bit 16 of mask marks the fifth argument as defaulted,
     * so lastUpdateTimeStamp becomes the current epoch milliseconds as a decimal string. Bit 32
     * replaces the given schemaVersion with the fixed literal. Mask 48 applies both defaults, and
     * no other bit has an effect.
     */
    public VSCDataStore(String deviceId, VSCDataStorePublicKeyObject publicKeyObject, String enrollmentToken, String entryState, String lastUpdateTimeStamp, String schemaVersion, int mask, DefaultConstructorMarker marker) throws UnsupportedEncodingException {
        this(deviceId, publicKeyObject, enrollmentToken, entryState,
                ((mask & 16) != 0) ? String.valueOf(System.currentTimeMillis()) : lastUpdateTimeStamp,
                ((mask & 32) != 0) ? "" : schemaVersion);
    }
}
