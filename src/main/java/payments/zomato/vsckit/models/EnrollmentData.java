/*
 * Immutable, serializable pair of a signed device id and an encrypted token, used as the argument
 * type of EnrollmentListener.onEnrolled.
 */
package payments.zomato.vsckit.models;

import java.io.Serializable;

public class EnrollmentData implements Serializable {
  private final String encryptedToken;
  private final String signedDeviceId;

  public final String getEncryptedToken() {
    return this.encryptedToken;
  }

  public final String getSignedDeviceId() {
    return this.signedDeviceId;
  }

  /**
   * Mind the argument order: the device id comes first and the token second, the reverse of the
   * field order.
   */
  public EnrollmentData(String signedDeviceId,
      String encryptedToken) {
    super();
    this.encryptedToken = encryptedToken;
    this.signedDeviceId = signedDeviceId;
  }
}
