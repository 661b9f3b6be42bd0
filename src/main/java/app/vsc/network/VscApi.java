package app.vsc.network;

import payments.zomato.vsckit.request.InitEnrollmentRequest;
import payments.zomato.vsckit.request.SubmitValidationRequest;
import payments.zomato.vsckit.response.InitEnrollmentResponse;
import payments.zomato.vsckit.response.VSCResponseStatus;

import t9.f0.i;
import t9.f0.o;
import t9.f0.p;
import t9.f0.s;

public interface VscApi {
   @o("authcode")
   t9.d<InitEnrollmentResponse> initEnrollment(@t9.f0.a InitEnrollmentRequest request);

   /**
    * The {id} placeholder pairs with the argument annotated "id"; correlationId is bound to the
    * X-CORRELATION-ID name.
    */
   @p("devices/{id}")
   t9.d<VSCResponseStatus> submitValidation(@i("X-CORRELATION-ID") String correlationId, @s("id") String id, @t9.f0.a SubmitValidationRequest request);
}
