/*
 * Declares Retrofit upload endpoints, each a multipart POST that takes its parts as a HashMap of
 * RequestBody and returns the raw reply as a Gson JsonObject inside an RxJava Observable. Retrofit
 * names each part after its map key and throws when the map holds a null key or value.
 */
package com.sybero.bsd.common.retrofit.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 文件相关的接口
 */

public interface FileApi {

    /**
     * 变更用户头像
     */
    @POST("/mobile/changeHeadImg.htm")
    @Multipart
    Observable<JsonObject> changeHeadImg(@PartMap HashMap<String, RequestBody> file);

    /**
     * Same multipart map shape as changeHeadImg; only the path differs. The JsonObject is left for
     * the caller to interpret.
     */
    @POST("/mobile/loan/loanfileupload.htm")
    @Multipart
    Observable<JsonObject> loanfileupload(@PartMap HashMap<String, RequestBody> file);

    @POST("/mobile/api/common/uploadFile.htm")
    @Multipart
    Observable<JsonObject> uploadFile(@PartMap HashMap<String, RequestBody> file);

    @POST("/mobile/api/common/uploadMultiFile.htm")
    @Multipart
    Observable<JsonObject> uploadMultiFile(@PartMap HashMap<String, RequestBody> file);

    @POST("/mobile/loan/templetfilesave.htm")
    @Multipart
    Observable<JsonObject> templetfilesave(@PartMap HashMap<String, RequestBody> file);

    @POST("/mobile/marketorderupdate.htm")
    @Multipart
    Observable<JsonObject> marketorderupdate(@PartMap HashMap<String, RequestBody> file);

    /**
     * Shares the map shape with marketproductupdate below; the method chosen decides which path
     * receives the parts.
     */
    @POST("/mobile/market/marketProductAdd.htm")
    @Multipart
    Observable<JsonObject> marketProductAdd(@PartMap HashMap<String, RequestBody> file);

    @POST("/mobile/market/marketproductupdate.htm")
    @Multipart
    Observable<JsonObject> marketproductupdate(@PartMap HashMap<String, RequestBody> file);
}
