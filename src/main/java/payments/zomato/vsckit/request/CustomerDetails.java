/*
 * Gson request body that carries a merchant card alias and customer id under the JSON keys
 * merchantCardAlias and merchantCustId. @Expose keeps both fields when Gson excludes fields that
 * lack it. The getters and decodeChars also move two static counters shared by all instances. Each
 * getter returns only when a parity test on the new counter value passes, and otherwise throws a
 * NullPointerException.
 */
package payments.zomato.vsckit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CustomerDetails implements Serializable {
  @Expose
  @SerializedName("merchantCardAlias")
  private final String merchantCardAlias;
  @Expose
  @SerializedName("merchantCustId")
  private final String merchantCustId;
  // Counter state updated on every access; its parity guards the returns.
  public static int guardCounter = 1;
  public static int guardValue;
  public static char[] encodedChars = {};

  public final String getMerchantCardAlias() {
    int counter = guardCounter;
    int i = counter + 117;
    guardValue = i % 128;
    String s = merchantCardAlias;
    int i1 = counter + 43;
    guardValue = i1 % 128;
    // With guardCounter at its initial 1, i1 is 44, which is even, so the alias is returned. This
    // getter never changes guardCounter.
    if (!(i1 % 2 != 0)) {
      return s;
    }
    try {
      throw null;
    } catch (Throwable th) {
      throw th;
    }
  }

  public final String getMerchantCustId() {
    int i = guardCounter + 25;
    int next = guardValue = i % 128;
    String s = merchantCustId;
    int i1 = next + 39;
    guardCounter = i1 % 128;
    // With guardCounter at 1, guardValue becomes 26 and i1 is 65, which is odd, so the id is
    // returned and guardCounter becomes 65.
    if (i1 % 2 != 0) {
      return s;
    }
    try {
      throw null;
    } catch (Throwable th) {
      throw th;
    }
  }

  public CustomerDetails(String merchantCardAlias,
      String merchantCustId) {
    super();
    // The decoded values are only interned, not stored.
    decodeChars(17, 0, '\000').intern();
    decodeChars(14, 17, '\uf255').intern();
    this.merchantCardAlias = merchantCardAlias;
    this.merchantCustId = merchantCustId;
  }

  // Decodes a slice of encodedChars starting at offset with the given key.
  public static String decodeChars(int length, int offset,
      char key) {
    char[] chars = new char[length];
    int i = guardCounter + 57;
    guardValue = i % 128;
    int j = 0;
    while (j < length) {
      chars[j] = (char) (int) (encodedChars[offset + j]
          ^ j * 36780507950096962L ^ key);
      j++;
      int next = guardCounter + 111;
      guardValue = next % 128;
    }
    return new String(chars);
  }
}
