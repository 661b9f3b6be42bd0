/*
 * Holds a public key with its type and size as three immutable strings, which Gson serializes
 * under the V_K keys; VSCDataStore carries one inside its record. The constructor calls
 * transformString three times and discards the results. Each getter writes this class's own static
 * counters, which are separate from the like-named counters in VSCDataStore.
 */
package payments.zomato.vsckit.storage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VSCDataStorePublicKeyObject implements Serializable {
    // Counters that drive the opaque branch conditions below.
    public static int secondaryCounter;
    public static int primaryCounter = 1;

    @Expose
    @SerializedName("V_K001")
    private final String publicKey;

    @Expose
    @SerializedName("V_K002")
    private final String keyType;

    @Expose
    @SerializedName("V_K003")
    private final String keySize;
    public VSCDataStorePublicKeyObject(String publicKey, String keyType, String keySize) {
        transformString(164, false, 9, "", 3).intern();
        transformString(166, true, 7, "", 3).intern();
        transformString(165, true, 7, "", 1).intern();
        this.publicKey = publicKey;
        this.keyType = keyType;
        this.keySize = keySize;
    }

    // Shifts each character, then optionally rotates and reverses the result.
    public static String transformString(int toAdd, boolean reverseOrder, int length, String input, int rotateShift) {
        char[] charArray;
        int start = primaryCounter + 85;
        secondaryCounter = start % 128;
        if (start % 2 == 0) {
            charArray = input.toCharArray();
        } else {
            charArray = input.toCharArray();
            throw null;
        }
        char[] transformed = new char[length];

        for (int i = 0; i < length; i++) {
            // The two steps give a net shift of toAdd - 60. With toAdd 164, 'A' (65) becomes 65 +
            // 164 - 60 = 169, and char arithmetic wraps at 65536.
            transformed[i] = (char) (charArray[i] + toAdd);
            transformed[i] = (char) (transformed[i] - 60);
        }

        if (rotateShift > 0) {
            char[] rotated = new char[length];
            System.arraycopy(transformed, 0, rotated, 0, length);
            // Left rotation: with length 4 and rotateShift 1, "abcd" becomes "bcda".
            System.arraycopy(rotated, 0, transformed, length - rotateShift, rotateShift);
            System.arraycopy(rotated, rotateShift, transformed, 0, length - rotateShift);
        }

        if (!reverseOrder) {
            return new String(transformed);
        }

        char[] reversed = new char[length];
        int idx = 0;
        while (idx < length) {
            int next = secondaryCounter + 19;
            primaryCounter = next % 128;
            if (next % 2 == 0) {
                reversed[idx] = transformed[(length % idx) >> 1];
                idx += 52;
            } else {
                // Plain reversal: output index idx takes input index length - idx - 1.
                reversed[idx] = transformed[(length - idx) - 1];
                idx++;
            }
        }

        return new String(reversed);
    }

    public final String getKeySize() {
        // Only advances the counters: from secondaryCounter 0 it sets primaryCounter to 55 and
        // secondaryCounter to 56.
        primaryCounter = (secondaryCounter + 55) % 128;
        secondaryCounter = (primaryCounter + 1) % 128;
        return keySize;
    }

    public final String getKeyType() {
        secondaryCounter = (primaryCounter + 105) % 128;
        primaryCounter = (secondaryCounter + 75) % 128;
        if (primaryCounter % 2 != 0) {
            return keyType;
        }
        throw null;
    }

    public final String getPublicKey() {
        primaryCounter = (secondaryCounter + 3) % 128;
        if (primaryCounter % 2 != 0) {
            int next = primaryCounter + 49;
            secondaryCounter = next % 128;
            if (next % 2 == 0) {
                return publicKey;
            }
            throw null;
        } else {
            throw null;
        }
    }
}
