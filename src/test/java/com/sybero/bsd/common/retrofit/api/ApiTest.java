/*
 * Builds UserApi and FileApi through HttpManager.create and checks them against the stub server,
 * reading what it received through the StubServer that Launch.startServer returns. Results are
 * taken synchronously with blockingFirst or blockingSubscribe.
 */
package com.sybero.bsd.common.retrofit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sybero.bsd.common.retrofit.entity.LoginEntity;
import com.yyt.net.http.HttpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.StubServer;
import launcher.Launch;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Launch.startServer();
    }

    @Test
    public void userApiIsValidAndLoginComesBackParsed() {
        UserApi api = HttpManager.create(UserApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("password", "pass-1");
        // A matching mobile and password succeeds with userId u1 in data; the same map with a
        // changed password comes back unsuccessful with the server's message.
        LoginEntity login = api.login(params).blockingFirst();
        assertTrue(login.isSuccess());
        assertEquals("u1", login.getData().getAsJsonObject().get("userId").getAsString());

        params.put("password", "wrong");
        login = api.login(params).blockingFirst();
        assertFalse(login.isSuccess());
        assertEquals("手机号或密码错误", login.getMessage());
    }

    @Test
    public void passwordsOfRegisterAndForgottenPasswordTravelInTheBodyNotTheUrl() {
        UserApi api = HttpManager.create(UserApi.class);
        // Both handlers are empty, so neither the answer nor an error fails the test; only what
        // the server recorded for the path is asserted: the password in the body and no query
        // string.
        api.toRegister("13800000009", "new-pass", "1234", "1", "ab12", "n9", "王九", null, null).blockingSubscribe(answer -> { }, error -> { });
        assertEquals("new-pass", server.lastParams("/mobile/regist.htm").get("password"));
        assertNull(server.lastQuery("/mobile/regist.htm"));

        api.toFindPassword(null, "13800000009", "reset-pass", "5678", "ab12").blockingSubscribe(answer -> { }, error -> { });
        assertEquals("reset-pass", server.lastParams("/mobile/findPassword.htm").get("password"));
        assertNull(server.lastQuery("/mobile/findPassword.htm"));
    }

    @Test
    public void fileApiIsValidAndAnUploadComesBackParsed() {
        FileApi api = HttpManager.create(FileApi.class);
        HashMap<String, RequestBody> parts = new HashMap<>();
        // The key embeds a filename in the part's Content-Disposition header, so the server stores
        // the upload as front.png.
        parts.put("file\"; filename=\"front.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        JsonObject answer = api.uploadFile(parts).blockingFirst();
        assertEquals(1, answer.get("fileCount").getAsInt());
        assertTrue(answer.getAsJsonObject("data").get("file").getAsString().endsWith("/front.png"));
    }
}
