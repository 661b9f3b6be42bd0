/*
 * Callback pairs for an enrollment flow: init reports its data or a failure, and enrollment
 * reports its data, an error reason or a cancellation.
 */
package payments.zomato.vsckit.client;

import payments.zomato.vsckit.models.EnrollmentData;
import payments.zomato.vsckit.models.InitEnrollmentData;

public interface VSCListener {
  interface EnrollmentListener {
    void onEnrolled(EnrollmentData enrollmentData);

    void onEnrollmentError(String reason);

    void onCancelled();
  }

  interface InitListener {
    void onInitialized(InitEnrollmentData enrollmentData);

    void onInitFailed();
  }
}
