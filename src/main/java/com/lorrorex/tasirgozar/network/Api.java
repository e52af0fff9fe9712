/*
 * Retrofit service whose one call fetches a raw response body from a caller-supplied URL.
 */
package com.lorrorex.tasirgozar.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface Api {

    @GET
    Call<ResponseBody> getDialogInfo(@Url String key);

}
