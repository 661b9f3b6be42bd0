/*
 * Immutable, serializable pair of a cert string and a SafetyNet API key, set once in the
 * constructor and read through final getters.
 */
package payments.zomato.vsckit.models;

import java.io.Serializable;

public class VSCCommonInitData implements Serializable {
  private final String cert;
  private final String safetyNetAPIKey;

  public final String getCert() {
    return this.cert;
  }

  public final String getSafetyNetAPIKey() {
    return this.safetyNetAPIKey;
  }

  public VSCCommonInitData(String cert,
      String safetyNetAPIKey) {
    super();
    this.cert = cert;
    this.safetyNetAPIKey = safetyNetAPIKey;
  }
}
