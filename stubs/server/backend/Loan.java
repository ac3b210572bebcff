/*
 * Part of the stand-in backend server (see StubServer): the guarantee loan's credit and application,
 * and the grey list.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Loan {

    private final List<JsonObject> applications = new ArrayList<>();

    static void register(StubServer server) {
        Loan loan = new Loan();
        JsonObject credited = server.data.getAsJsonObject("creditedPersons");
        JsonObject greyList = server.data.getAsJsonObject("greyList");
        server.on("/mobile/loan/findMaxCreditMoney.htm", p -> credit(credited, p.get("guarantee")));
        server.on("/mobile/loan/applyGuaranteeLoan.htm", p -> {
            JsonObject answer = credit(credited, p.get("guarantee"));
            if (answer.get("success").getAsBoolean() && answer.get("maxCreditMoney").getAsDouble() > 0) {
                JsonObject application = JsonParser.parseString(p.get("guarantee")).getAsJsonObject();
                application.add("maxCreditMoney", answer.get("maxCreditMoney"));
                loan.applications.add(application);
                answer.addProperty("applyId", loan.applications.size());
            }
            return answer;
        });
        server.on("/mobile/greyList/checkGreyList.htm", p -> {
            JsonElement tip = greyList.get(String.valueOf(p.get("userId")));
            JsonObject data = new JsonObject();
            data.addProperty("isGrey", tip != null);
            data.addProperty("tip", tip == null ? "" : tip.getAsString());
            return StubServer.ok(data);
        });
    }

    /**
     * The credit of each guarantor who is a credited person with the same name and mobile, added up.
     */
    private static JsonObject credit(JsonObject credited, String guarantee) {
        JsonArray persons;
        try {
            persons = JsonParser.parseString(guarantee).getAsJsonObject().getAsJsonArray("guaranteePerson");
        } catch (RuntimeException e) {
            return StubServer.fail("担保信息格式不正确");
        }
        double money = 0;
        for (JsonElement element : persons) {
            JsonObject person = element.getAsJsonObject();
            JsonObject known = credited.getAsJsonObject(person.get("idNo").getAsString());
            if (known != null && known.get("name").equals(person.get("name")) && known.get("mobile").equals(person.get("mobile"))) {
                money += known.get("creditMoney").getAsDouble();
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("maxCreditMoney", money);
        return answer;
    }
}
