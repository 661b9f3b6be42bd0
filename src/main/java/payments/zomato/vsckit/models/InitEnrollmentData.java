/*
 * Immutable, serializable record of the four strings that InitListener.onInitialized receives:
 * encrypted auth code, signed device id, partner original transaction id and app id.
 */
package payments.zomato.vsckit.models;

import java.io.Serializable;

public class InitEnrollmentData implements Serializable {
  private final String partnerOriginalTransactionId;
  private final String encryptedAuthCode;
  private final String signedDeviceId;
  private final String appId;

  public final String getPartnerOriginalTransactionId() {
    return this.partnerOriginalTransactionId;
  }

  public final String getEncryptedAuthCode() {
    return this.encryptedAuthCode;
  }

  public final String getSignedDeviceId() {
    return this.signedDeviceId;
  }

  public final String getAppId() {
    return this.appId;
  }

  /**
   * The arguments come in a different order from the fields, with the transaction id third.
   * Swapping two of the string arguments still compiles but puts each value in the wrong field.
   */
  public InitEnrollmentData(
      String encryptedAuthCode,
      String signedDeviceId,
      String partnerOriginalTransactionId, String appId) {
    super();
    this.partnerOriginalTransactionId = partnerOriginalTransactionId;
    this.encryptedAuthCode = encryptedAuthCode;
    this.signedDeviceId = signedDeviceId;
    this.appId = appId;
  }
}
