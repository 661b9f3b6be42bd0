/*
 * Immutable, serializable holder of an encrypted auth code, signed device id, paRes and
 * correlation id. The constructor and every getter also move two static counters, shared by all
 * instances, modulo 128. All of them except getEncryptedAuthCode return only when a parity test on
 * the latest counter value passes, and otherwise throw a NullPointerException. The result of a
 * getter therefore depends on earlier calls on any instance.
 */
package payments.zomato.vsckit.models;

import java.io.Serializable;

public class SubmitValidationData implements Serializable {
  // Counter state updated on every access; its parity guards the returns.
  public static int guardValue;
  public static int guardCounter = 1;
  public static char[] encodedChars = {};
  private final String encryptedAuthCode;
  private final String signedDeviceId;
  private final String paRes;
  private final String correlationId;

  public final String getEncryptedAuthCode() {
    int step = guardValue + 19;
    int next = guardCounter = step % 128;
    String value = encryptedAuthCode;
    int check = next + 119;
    guardValue = check % 128;
    return value;
  }

  public final String getSignedDeviceId() {
    int counter = guardCounter;
    int step = counter + 87;
    guardValue = step % 128;
    String value = signedDeviceId;
    int check = counter + 77;
    guardValue = check % 128;
    // Worked example: with guardCounter at its initial 1, check is 1 + 77 = 78, which is even, so
    // the value is returned. This getter reads guardCounter but never writes it.
    if (check % 2 == 0) {
      return value;
    }
    try {
      throw null;
    } catch (Throwable th) {
      throw th;
    }
  }

  public final String getPaRes() {
    int step = guardValue + 1;
    int next = guardCounter = step % 128;
    String value = paRes;
    int check = next + 83;
    guardValue = check % 128;
    if (check % 2 == 0) {
      return value;
    }
    try {
      throw null;
    } catch (Throwable th) {
      throw th;
    }
  }

  public final String getCorrelationId() {
    int step = guardCounter + 105;
    int next = guardValue = step % 128;
    String value = correlationId;
    int check = next + 73;
    guardCounter = check % 128;
    // Here the test is inverted and the return needs an odd check. With guardCounter at 1,
    // guardValue becomes 106 and check is 179, which is odd, so the id is returned and
    // guardCounter becomes 51.
    if (check % 2 != 0) {
      return value;
    }
    try {
      throw null;
    } catch (Throwable th) {
      throw th;
    }
  }

  public SubmitValidationData(String encryptedAuthCode,
      String signedDeviceId, String paRes,
      String correlationId) {
    super();
    int step = guardCounter + 45;
    guardValue = step % 128;
    char[] decoded = new char[5];
    for (int index = 0; index < 5; index++) {
      decoded[index] = (char) (int) (encodedChars[index]
          ^ index * 3127183086902398458L ^ 0);
    }
    String value = new String(decoded);
    int check = guardCounter + 97;
    guardValue = check % 128;
    // Throws before any field is set when guardCounter + 97 is odd. With the initial 1 the sum is
    // 98, so construction goes on.
    if (check % 2 != 0) {
      try {
        throw null;
      } catch (Throwable th) {
        throw th;
      }
    }
    // The decoded value is only interned, not stored.
    value.intern();
    this.encryptedAuthCode = encryptedAuthCode;
    this.signedDeviceId = signedDeviceId;
    this.paRes = paRes;
    this.correlationId = correlationId;
  }
}
