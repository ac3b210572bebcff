package com.zalretro.loan.data;

import com.google.gson.JsonObject;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The loan calls, posted through HttpManager; answers are JsonObject.
 */
public interface LoanService {

    @FormUrlEncoded
    @POST
    Observable<JsonObject> post(@Url String path, @FieldMap HashMap<String, Object> params);
}
