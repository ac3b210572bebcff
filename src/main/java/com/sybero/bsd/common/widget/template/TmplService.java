package com.sybero.bsd.common.widget.template;

import com.sybero.bsd.common.retrofit.entity.BaseEntity;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's template calls, posted through HttpManager; answers are BaseEntity.
 */
public interface TmplService {

    @FormUrlEncoded
    @POST
    Observable<BaseEntity> post(@Url String path, @FieldMap HashMap<String, Object> params);
}
