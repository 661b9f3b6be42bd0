/*
 * Gson request body with one field, merchantAppId, serialized under that same JSON key and marked
 * @Expose. The getter always returns the stored id. The getter and the constructor also move two
 * static counters shared by all instances, with no parity check.
 */
package payments.zomato.vsckit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MerchantDetails implements Serializable {
  @Expose
  @SerializedName("merchantAppId")
  private final String merchantAppId;
  // Counter state updated on every access.
  public static int guardCounter = 1;
  public static int guardValue;
  public static char[] encodedChars = {};

  public final String getMerchantAppId() {
    // Worked example: with guardValue at its default 0, guardCounter becomes 93 and guardValue
    // becomes 198 % 128 = 70.
    int i = guardValue + 93;
    int next = guardCounter = i % 128;
    String s =  merchantAppId;
    int i1 = next + 105;
    guardValue = i1 % 128;
    return s;
  }

  public MerchantDetails(String merchantAppId) {
    super();
    char[] decoded = new char[13];
    int index = 0;
    while (index < 13) {
      int counter = guardCounter;
      int step = counter + 81;
      guardValue = step % 128;
      decoded[index] = (char) (int) (encodedChars[index]
          ^ index * 2119139012064369027L ^ 1391);
      index++;
      int next = counter + 65;
      guardValue = next % 128;
    }
    // The decoded value is only interned, not stored.
    new String(decoded).intern();
    this.merchantAppId = merchantAppId;
  }
}
