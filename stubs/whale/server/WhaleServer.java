package whale.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Whale platform server (the game's server, not part of this project): a small
 * HTTP server on 127.0.0.1 that answers the paths the Whale services call, in the
 * {"ret","data","msg"} envelope, with data built from each request. It signs in the openId it is
 * given and issues tokens for it, lists the products of its catalogue, creates a bill for each
 * order, records each payment against its bill and marks it delivered, and answers subscription,
 * survey and push-token requests from those records. A request with a token it did not issue is
 * refused. Point whale_login_uri / whale_pay_uri (or UPDATE_WHALE_DATA) at {@link #getUri()}.
 */
public final class WhaleServer {
    private static final String API = "/access/api_v";
    private final ObjectMapper json = new ObjectMapper();
    private final HttpServer http;
    /** Catalogue: productNo -> {productNo, productType, currencyType, price}. */
    private final Map<String, JsonNode> products = new LinkedHashMap<>();
    private final Map<String, String> accounts = new HashMap<>(); // openId -> accountId
    private final Map<String, String> tokens = new HashMap<>(); // pfToken -> openId
    private final Map<String, String> refreshTokens = new HashMap<>(); // refreshToken -> openId
    private final Map<String, ObjectNode> bills = new LinkedHashMap<>(); // billId -> bill
    private int lastId;

    private WhaleServer(int port, String catalogueJson) throws IOException {
        for (JsonNode product : json.readTree(catalogueJson)) {
            products.put(product.path("productNo").asText(), product);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port (0 picks a free one) with a catalogue given as a JSON array. */
    public static WhaleServer start(int port, String catalogueJson) throws IOException {
        return new WhaleServer(port, catalogueJson);
    }

    public String getUri() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Every bill created so far, with its payment once one was recorded. */
    public synchronized List<JsonNode> getBills() {
        return new ArrayList<JsonNode>(bills.values());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        JsonNode body = raw.length == 0 ? json.createObjectNode() : json.readTree(raw);
        ObjectNode reply = json.createObjectNode();
        synchronized (this) {
            try {
                reply.set("data", answer(path, query, body));
                reply.put("ret", 0).put("msg", "ok");
            } catch (Refusal refusal) {
                reply.putNull("data");
                reply.put("ret", refusal.code).put("msg", refusal.getMessage());
            }
        }
        byte[] out = json.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonNode answer(String path, Map<String, String> query, JsonNode body) throws Refusal {
        if (path.equals(API + "2/authentication")) return authenticate(query, body);
        if (path.equals(API + "2/push_message_token")) return pushToken(body);
        if (path.equals(API + "1/game/products")) return products(query);
        if (path.equals(API + "2/token")) {
            String openId = refreshTokens.remove(query.get("jwt"));
            if (openId == null) throw new Refusal(401, "unknown refresh token");
            return issueTokens(json.createObjectNode(), openId);
        }
        String openId = tokens.get(query.get("jwt"));
        if (openId == null) throw new Refusal(401, "unknown token");
        if (path.equals(API + "3/product/order")) return order(openId, body);
        if (path.equals(API + "2/bill")) return findBill(openId, "paymentOrderNo", query.get("paymentOrderNo"));
        if (path.equals(API + "2/bill/delivery")) return deliveredBills(openId);
        if (path.startsWith(API + "2/payment")) return payment(openId, body);
        if (path.startsWith(API + "2/invalid_bill")) return invalidate(openId, body);
        if (path.startsWith(API + "2/match-subscriptions")) return subscriptions(openId, body);
        if (path.startsWith(API + "2/survey/")) return surveyUrl(path, body);
        throw new Refusal(404, "no such path: " + path);
    }

    /** Signs in the openId of the SDK data (or its uid), creating its account on first sight. */
    private JsonNode authenticate(Map<String, String> query, JsonNode body) throws Refusal {
        JsonNode authData = body.path("authData");
        String openId = authData.path("openId").asText(authData.path("uid").asText(""));
        if (openId.isEmpty()) throw new Refusal(400, "no openId in authData");
        boolean newUser = !accounts.containsKey(openId);
        if (newUser) accounts.put(openId, "A" + (++lastId));
        ObjectNode data = json.createObjectNode();
        data.put("accountId", accounts.get(openId)).put("openId", openId)
                .put("platform", query.get("sdk"));
        data.putObject("userDetail").put("userId", accounts.get(openId)).put("nickname", openId)
                .put("newUser", newUser);
        data.putObject("apiPaths");
        data.putObject("extra");
        return issueTokens(data, openId);
    }

    private ObjectNode issueTokens(ObjectNode data, String openId) {
        String pfToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(pfToken, openId);
        refreshTokens.put(refreshToken, openId);
        return data.put("pfToken", pfToken).put("wkToken", pfToken).put("refreshToken", refreshToken);
    }

    /** The catalogue, each product with the same sku id (its productNo) for every SDK type asked. */
    private JsonNode products(Map<String, String> query) {
        ArrayNode list = json.createArrayNode();
        for (JsonNode product : products.values()) {
            ObjectNode item = list.addObject().setAll((ObjectNode) product.deepCopy());
            ObjectNode skuMap = item.putObject("skuMap");
            for (String sdkType : query.getOrDefault("sdkTypeList", "").split(",")) {
                if (!sdkType.isEmpty()) skuMap.put(sdkType, product.path("productNo").asText());
            }
        }
        ObjectNode data = json.createObjectNode();
        data.set("productWithSkuList", list);
        return data;
    }

    /** Creates a bill for the ordered product and answers with what the pay SDK needs for it. */
    private JsonNode order(String openId, JsonNode order) throws Refusal {
        JsonNode product = products.get(order.path("productNo").asText());
        if (product == null) throw new Refusal(404, "unknown product " + order.path("productNo").asText());
        int number = Math.max(1, order.path("number").asInt(1));
        double price = product.path("price").asDouble();
        String billId = "B" + (++lastId);
        ObjectNode bill = json.createObjectNode();
        bill.put("id", billId).put("openId", openId).put("gameOrderNo", order.path("gameOrderNo").asText())
                .putNull("paymentOrderNo");
        bill.put("productId", order.path("productId").asText()).put("productName", order.path("productName").asText())
                .put("productCode", product.path("productNo").asText()).put("delivered", false);
        bills.put(billId, bill);
        ObjectNode data = json.createObjectNode();
        data.put("billId", billId).put("billType", 0).put("productId", order.path("productId").asText())
                .put("currencyType", product.path("currencyType").asText())
                .put("productName", order.path("productName").asText())
                .put("productNo", product.path("productNo").asText())
                .put("productCode", product.path("productNo").asText())
                .put("unitPrice", price).put("number", number).put("totalPrice", price * number)
                .put("zoneId", order.path("zoneId").asInt()).put("zoneName", "")
                .put("roleId", order.path("roleId").asText()).put("roleName", order.path("roleName").asText())
                .put("roleLevel", order.path("roleLevel").asInt())
                .put("productType", product.path("productType").asInt())
                .put("sdkType", order.path("sdkType").asInt()).put("billLifeTimeMinutes", 30);
        data.putObject("sdkOrder").put("billId", billId);
        return data;
    }

    private ObjectNode findBill(String openId, String key, String value) throws Refusal {
        for (ObjectNode bill : bills.values()) {
            if (bill.path("openId").asText().equals(openId) && bill.path(key).asText().equals(value)) return bill;
        }
        throw new Refusal(404, "no bill with " + key + " " + value);
    }

    /** Records the payment on its bill and delivers it: status 1, or 4 when it was delivered before. */
    private JsonNode payment(String openId, JsonNode payment) throws Refusal {
        ObjectNode bill = findBill(openId, "id", payment.path("sdkData").path("billId").asText());
        String paymentOrderNo = payment.path("sdkData").path("paymentOrderNo")
                .asText(payment.path("paymentData").path("orderNumber").asText(""));
        int status = bill.path("delivered").asBoolean() ? 4 : 1;
        if (!paymentOrderNo.isEmpty()) bill.put("paymentOrderNo", paymentOrderNo);
        bill.put("delivered", true).put("paidAt", System.currentTimeMillis());
        bill.set("paymentData", payment.path("paymentData"));
        ObjectNode data = json.createObjectNode();
        return data.put("status", status).put("extra", "");
    }

    private JsonNode deliveredBills(String openId) {
        ArrayNode list = json.createArrayNode();
        for (ObjectNode bill : bills.values()) {
            if (bill.path("openId").asText().equals(openId) && bill.path("delivered").asBoolean()) list.add(bill);
        }
        return list;
    }

    private JsonNode invalidate(String openId, JsonNode body) throws Refusal {
        ObjectNode bill = findBill(openId, "paymentOrderNo", body.path("paymentOrderNo").asText());
        return bill.put("invalid", body.path("message").asText());
    }

    /** The paid subscription bills of the account, filtered by the request's role, zone and products. */
    private JsonNode subscriptions(String openId, JsonNode request) {
        ArrayNode list = json.createArrayNode();
        List<String> wanted = new ArrayList<>();
        for (JsonNode productNo : request.path("productNoList")) wanted.add(productNo.asText());
        for (ObjectNode bill : bills.values()) {
            JsonNode product = products.get(bill.path("productCode").asText());
            if (!bill.path("openId").asText().equals(openId) || !bill.path("delivered").asBoolean()
                    || product.path("productType").asInt() != 2
                    || (!wanted.isEmpty() && !wanted.contains(bill.path("productCode").asText()))) continue;
            list.addObject().put("subscriptionId", bill.path("id").asText()).put("openId", openId)
                    .put("accountId", accounts.get(openId)).put("transactionId", bill.path("paymentOrderNo").asText())
                    .put("productNo", bill.path("productCode").asText()).put("productCode", bill.path("productCode").asText())
                    .put("productId", bill.path("productId").asText()).put("roleId", request.path("roleId").asText(""))
                    .put("zoneId", request.path("zoneId").asInt()).put("groupId", request.path("groupId").asText(""))
                    .put("purchaseTime", bill.path("paidAt").asLong()).put("beginTime", bill.path("paidAt").asLong());
        }
        ObjectNode data = json.createObjectNode();
        data.set("userSubscriptions", list);
        data.putArray("ticketSubscriptions");
        return data;
    }

    /** The survey page's address for the game, survey and role asked for. */
    private JsonNode surveyUrl(String path, JsonNode request) {
        String gameCode = path.substring((API + "2/survey/").length()).split("/")[0];
        return json.getNodeFactory().textNode(getUri() + "/survey/" + gameCode + "/" + request.path("surveyId").asText()
                + "?roleId=" + request.path("roleId").asText("") + "&zoneId=" + request.path("zoneId").asText(""));
    }

    /** Converts a push SDK's token into the platform's token for this game and SDK. */
    private JsonNode pushToken(JsonNode request) throws Refusal {
        if (request.path("token").asText("").isEmpty()) throw new Refusal(400, "no token");
        ObjectNode data = json.createObjectNode();
        return data.put("token", request.path("gameId").asText() + ":" + request.path("sdk").asText() + ":"
                + request.path("token").asText());
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
