package com.sybero.bsd.common.retrofit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sybero.bsd.common.retrofit.entity.LoginEntity;
import com.yyt.net.http.HttpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import launcher.Launch;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Before
    public void startServer() throws Exception {
        Launch.startServer();
    }

    @Test
    public void userApiIsValidAndLoginComesBackParsed() {
        UserApi api = HttpManager.create(UserApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("password", "pass-1");
        LoginEntity login = api.login(params).blockingFirst();
        assertTrue(login.isSuccess());
        assertEquals("u1", login.getData().getAsJsonObject().get("userId").getAsString());

        params.put("password", "wrong");
        login = api.login(params).blockingFirst();
        assertFalse(login.isSuccess());
        assertEquals("手机号或密码错误", login.getMessage());
    }

    @Test
    public void fileApiIsValidAndAnUploadComesBackParsed() {
        FileApi api = HttpManager.create(FileApi.class);
        HashMap<String, RequestBody> parts = new HashMap<>();
        parts.put("file\"; filename=\"front.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        JsonObject answer = api.uploadFile(parts).blockingFirst();
        assertEquals(1, answer.get("fileCount").getAsInt());
        assertTrue(answer.getAsJsonObject("data").get("file").getAsString().endsWith("/front.png"));
    }
}
