/*
 * Part of the stand-in backend server (see StubServer): intention orders for the market's products.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Order {

    private static final String[] REQUIRED = {"intentName", "intentPhone", "intentPrice", "intentAmount", "descri"};

    static void register(StubServer server) {
        List<JsonObject> orders = new ArrayList<>();
        JsonObject products = server.data.getAsJsonObject("products");
        server.on("/mobile/market/addIntentionOrder.htm", p -> {
            if (!products.has(String.valueOf(p.get("productId")))) {
                return StubServer.fail("商品不存在");
            }
            JsonObject order = new JsonObject();
            for (String field : REQUIRED) {
                if (p.get(field) == null || p.get(field).trim().isEmpty()) {
                    return StubServer.fail("缺少" + field);
                }
            }
            p.forEach(order::addProperty);
            order.addProperty("orderId", orders.size() + 1);
            orders.add(order);
            return StubServer.ok(order);
        });
    }
}
