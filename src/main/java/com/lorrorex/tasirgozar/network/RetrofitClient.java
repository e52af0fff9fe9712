/*
 * Lazily builds one shared Retrofit instance with a Gson converter on the first getDialogClient
 * call and returns it afterwards; relative @Url paths resolve against its fixed base URL.
 */
package com.lorrorex.tasirgozar.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient
{
    private static Retrofit retrofitDi  = null;

    private static RetrofitClient instance = null;


    public static Retrofit getDialogClient()
    {
        if(retrofitDi == null)
        {
            retrofitDi = new Retrofit.Builder().baseUrl("http://backend.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofitDi;
    }
}
