package app.combos.delivery.api;

import com.library.zomato.ordering.nitro.combo.api.data.CombosResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The delivery combos: a page of restaurants with their combos. */
public interface CombosApi {
    /**
     * params are the page's deep link params, processedResIds the restaurants of the pages already
     * shown (null for the first page), location the app's location.
     */
    @GET("combos")
    Call<CombosResponse> getCombos(@QueryMap Map<String, String> params, @Query("postback_params") String postbackParams,
                                   @Query("processed_res_ids") String processedResIds, @QueryMap Map<String, String> location);
}
