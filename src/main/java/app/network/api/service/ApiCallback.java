package app.network.api.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback. Subclasses handle the answer and the failure either in the Impl methods, to
 * which onResponse and onFailure hand on, or by overriding onResponse and onFailure themselves.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    public void onFailureImpl(Call<T> call, Throwable t) {
    }

    public void onResponseImpl(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailureImpl(call, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onResponseImpl(call, response);
    }
}
