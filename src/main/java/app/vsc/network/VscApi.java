/*
 * Declares the Retrofit endpoints: a POST to authcode that returns the enrollment response, and a
 * PUT to devices/{id} that sends the validation body with the id in the path and a correlation
 * header.
 */
package app.vsc.network;

import payments.zomato.vsckit.request.InitEnrollmentRequest;
import payments.zomato.vsckit.request.SubmitValidationRequest;
import payments.zomato.vsckit.response.InitEnrollmentResponse;
import payments.zomato.vsckit.response.VSCResponseStatus;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.Call;
import retrofit2.http.Body;

public interface VscApi {
   @POST("authcode")
   Call<InitEnrollmentResponse> initEnrollment(@Body InitEnrollmentRequest request);

   @PUT("devices/{id}")
   Call<VSCResponseStatus> submitValidation(@Header("X-CORRELATION-ID") String correlationId, @Path("id") String id, @Body SubmitValidationRequest request);
}
