/*
 * Immutable, serializable pair of a card alias and a customer id, fixed at construction and read
 * through final getters.
 */
package payments.zomato.vsckit.models;

import java.io.Serializable;

public class VSCInitData implements Serializable {
  private final String cardAlias;
  private final String customerId;

  public final String getCardAlias() {
    return this.cardAlias;
  }

  public final String getCustomerId() {
    return this.customerId;
  }

  public VSCInitData(String cardAlias,
      String customerId) {
    super();
    this.cardAlias = cardAlias;
    this.customerId = customerId;
  }
}
