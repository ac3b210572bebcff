/*
 * Part of the stand-in backend server (see StubServer): places, their travel notes and recommended
 * shops, the gold beans a place gives once per user, and the publishing of notes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Place {

    private final Set<String> claims = new HashSet<>();
    private final JsonArray notes;
    private final JsonArray shops;
    private final JsonObject places;

    private Place(JsonObject data) {
        places = data.getAsJsonObject("places");
        shops = data.getAsJsonArray("shops");
        notes = data.getAsJsonArray("notes").deepCopy();
    }

    static void register(StubServer server) {
        Place place = new Place(server.data);
        server.on("/mall/customer/merchant/detail.htm", place::detail);
        server.on("/mall/customer/merchant/getPoint.htm", place::claim);
        server.on("/mall/travelNote/list.htm", p -> StubServer.ok(page(place.notes, p, note -> note.get("merchantId").getAsString().equals(p.get("merchantId")))));
        server.on("/mall/travelNote/publish.htm", place::publish);
        server.on("/mall/store/merchant/list.htm", place::shops);
        server.on("/mall/store/merchant/detail.htm", p -> {
            for (JsonElement shop : place.shops) {
                if (shop.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                    JsonObject data = new JsonObject();
                    data.add("merchant", shop);
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail("商户不存在");
        });
    }

    /**
     * The place; its gold beans are offered ("clickSend" "1") until this user has claimed them.
     */
    private JsonObject detail(Map<String, String> p) {
        JsonObject place = places.getAsJsonObject(String.valueOf(p.get("id")));
        if (place == null) {
            return StubServer.fail("地点不存在");
        }
        place = place.deepCopy();
        place.getAsJsonObject("merchant").addProperty("clickSend", claims.contains(p.get("token") + ":" + p.get("id")) ? "0" : "1");
        return StubServer.ok(place);
    }

    private JsonObject claim(Map<String, String> p) {
        JsonObject place = places.getAsJsonObject(String.valueOf(p.get("id")));
        if (p.get("token") == null || p.get("token").isEmpty()) {
            return StubServer.fail("请先登录");
        }
        if (place == null || !place.getAsJsonObject("merchant").get("clickSendIntegral").getAsString().equals(p.get("clickSendIntegral"))) {
            return StubServer.fail("金豆数量不符");
        }
        if (!claims.add(p.get("token") + ":" + p.get("id"))) {
            return StubServer.fail("已领取过");
        }
        JsonObject data = new JsonObject();
        data.addProperty("integral", p.get("clickSendIntegral"));
        return StubServer.ok(data);
    }

    private JsonObject publish(Map<String, String> p) {
        if (p.get("title") == null || p.get("title").trim().isEmpty() || p.get("content") == null || p.get("content").trim().isEmpty()) {
            return StubServer.fail("请填写标题和内容");
        }
        JsonObject note = new JsonObject();
        note.addProperty("id", "n" + (notes.size() + 1));
        note.addProperty("merchantId", String.valueOf(p.get("merchantId")));
        note.addProperty("title", p.get("title"));
        note.addProperty("content", p.get("content"));
        note.addProperty("coverUrl", "{base}/img/note.png");
        note.addProperty("userName", "我");
        notes.add(note);
        JsonObject data = new JsonObject();
        data.add("id", note.get("id"));
        return StubServer.ok(data);
    }

    /**
     * A page of the place's shops of one type, each with its distance from the user ("850m",
     * "1.2km") when the user's GCJ-02 "lng,lat" is sent, else from the place, in plain metres.
     */
    private JsonObject shops(Map<String, String> p) {
        JsonObject place = places.getAsJsonObject(String.valueOf(p.get("countryId")));
        if (place == null) {
            return StubServer.fail("地点不存在");
        }
        JsonArray list = page(shops, p, shop -> shop.get("countryId").getAsString().equals(p.get("countryId"))
                && shop.get("countryType").getAsString().equals(p.get("countryType")));
        String user = p.get("userLocation");
        JsonObject from = place.getAsJsonObject("merchant");
        for (JsonElement element : list) {
            JsonObject shop = element.getAsJsonObject();
            double lat = shop.get("latitude").getAsDouble();
            double lng = shop.get("longitude").getAsDouble();
            if (user == null) {
                long metres = Math.round(metres(from.get("latitude").getAsDouble(), from.get("longitude").getAsDouble(), lat, lng));
                shop.addProperty("merchantDistanceStr", String.valueOf(metres));
            } else {
                String[] at = user.split(",");
                double metres = metres(Double.parseDouble(at[1]), Double.parseDouble(at[0]), lat, lng);
                shop.addProperty("merchantDistanceStr", metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000));
            }
        }
        JsonObject data = new JsonObject();
        data.add("merchantList", list);
        return StubServer.ok(data);
    }

    /**
     * Copies of the items that match, page pageNo of pageSize.
     */
    private static JsonArray page(JsonArray items, Map<String, String> p, Predicate<JsonObject> match) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int skip = (Integer.parseInt(p.getOrDefault("pageNo", "1")) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonElement item : items) {
            if (match.test(item.getAsJsonObject()) && skip-- <= 0 && page.size() < size) {
                page.add(item.deepCopy());
            }
        }
        return page;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
