// Stand-in for the app's backend, which can't be had: a small HTTP server on a loopback port that
// answers the endpoints the app calls from the JSON files of a data folder (see data/README.md),
// computing each answer from the request and that data.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendStandIn {

    private final HttpServer server;
    private final File dataDir;

    private BackendStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tabs", exchange -> answer(exchange, () -> tabs(query(exchange))));
        server.createContext("/location/lookup", exchange -> answer(exchange, () -> lookup(query(exchange))));
        server.createContext("/location/search", exchange -> answer(exchange, () -> search(query(exchange))));
        server.createContext("/location/details", exchange -> answer(exchange, () -> details(query(exchange))));
        server.createContext("/page", exchange -> answer(exchange, () -> page(query(exchange))));
        server.createContext("/home", exchange -> answer(exchange, () -> home(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        registerPayments();
        registerNutrition();
        registerNotificationPrefs();
        registerGenericHeaderPage();
        server.createContext("/order/address/get_user_addresses_with_subzones", exchange -> answer(exchange, () -> userAddresses(query(exchange))));
        registerAddressChanges();
        registerDine();
        registerMenu();
        registerEditionPollers();
        registerEditionBillStatus();
        registerListing();
        registerCart();
        registerStories();
        registerGoldPlans();
        registerBanks();
        registerPaymentOptions();
        registerOrders();
    }

    /** Starts a server on 127.0.0.1 (port 0 takes a free one) over the given data folder. */
    public static BackendStandIn start(int port, File dataDir) throws IOException {
        BackendStandIn backend = new BackendStandIn(port, dataDir);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL that the app's "api_base_url" setting takes to reach this server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An answer: HTTP status and JSON body. */
    private static final class Answer {
        final int code;
        final JsonObject body;

        Answer(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Answer failed(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "failed");
        body.addProperty("message", message);
        return new Answer(code, body);
    }

    /**
     * GET /tabs?entity_id=&entity_type= or ?lat=&lon=: the location of locations.json with that
     * entity, or the one nearest to the point, and the tabs of tabs.json offered in its city
     * (a tab without "city_ids" is offered everywhere).
     */
    private Answer tabs(Map<String, String> query) throws IOException {
        JsonArray locations = read("locations.json").getAsJsonArray();
        JsonObject location = null;
        if (query.containsKey("entity_id")) {
            for (JsonElement element : locations) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("entity_id").getAsString().equals(query.get("entity_id"))
                        && (!query.containsKey("entity_type") || candidate.get("entity_type").getAsString().equals(query.get("entity_type")))) {
                    location = candidate;
                }
            }
            if (location == null) return failed(404, "No such location");
        } else if (query.containsKey("lat") && query.containsKey("lon")) {
            location = nearest(locations, Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")), Double.MAX_VALUE);
            if (location == null) return failed(404, "No locations");
        } else {
            return failed(400, "Location not given");
        }
        JsonElement cityId = location.getAsJsonObject("city").get("id");
        JsonArray tabs = new JsonArray();
        for (JsonElement element : read("tabs.json").getAsJsonArray()) {
            JsonArray cityIds = element.getAsJsonObject().getAsJsonArray("city_ids");
            if (cityIds == null || cityIds.contains(cityId)) tabs.add(element);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("location", location);
        body.add("tabs", tabs);
        body.addProperty("default_tab_index", 0);
        return new Answer(200, body);
    }

    /**
     * GET /location/lookup?lat=&lon=: the location of locations.json nearest to the point, if one
     * lies within 50 km; else a lookup with status "failed" and a title that says so.
     */
    private Answer lookup(Map<String, String> query) throws IOException {
        if (!query.containsKey("lat") || !query.containsKey("lon")) return failed(400, "Location not given");
        JsonObject location = nearest(read("locations.json").getAsJsonArray(),
                Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")), 50);
        JsonObject lookup = new JsonObject();
        lookup.addProperty("status", location != null ? "success" : "failed");
        if (location != null) {
            lookup.add("location", location);
        } else {
            lookup.addProperty("title", "No known place near this point");
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("location_response", lookup);
        return new Answer(200, body);
    }

    /**
     * GET /location/search?q=&city_id=: the locations whose name, title or city name holds the
     * query (ignoring case; an empty query matches all), in the city asked for if one is given.
     */
    private Answer search(Map<String, String> query) throws IOException {
        String text = query.getOrDefault("q", "").trim().toLowerCase();
        String cityId = query.get("city_id");
        JsonArray suggestions = new JsonArray();
        for (JsonElement element : read("locations.json").getAsJsonArray()) {
            JsonObject location = element.getAsJsonObject();
            JsonObject city = location.getAsJsonObject("city");
            if (cityId != null && !cityId.equals(city.get("id").getAsString())) continue;
            String names = (location.get("entity_name").getAsString() + "\n" + location.get("display_title").getAsString()
                    + "\n" + city.get("name").getAsString()).toLowerCase();
            if (names.contains(text)) suggestions.add(location);
        }
        JsonObject country = new JsonObject();
        country.add("location_suggestions", suggestions);
        JsonArray countries = new JsonArray();
        countries.add(country);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("total_count", suggestions.size());
        body.add("countries", countries);
        return new Answer(200, body);
    }

    /**
     * GET /location/details?entity_id=&entity_type=: the known location with that entity, and its
     * texts; a saved address (entity_type address) resolves to the known place within 50 km of its lat/lon.
     */
    private Answer details(Map<String, String> query) throws IOException {
        if ("address".equals(query.get("entity_type"))) return addressDetails(query);
        for (JsonElement element : read("locations.json").getAsJsonArray()) {
            JsonObject location = element.getAsJsonObject();
            if (location.get("entity_id").getAsString().equals(query.get("entity_id"))
                    && location.get("entity_type").getAsString().equals(query.get("entity_type"))) {
                JsonObject body = new JsonObject();
                body.addProperty("status", "success");
                body.add("location", location);
                body.addProperty("title", location.get("entity_name").getAsString());
                body.addProperty("subtitle", location.get("display_title").getAsString());
                return new Answer(200, body);
            }
        }
        return failed(404, "No such location");
    }

    /** The location nearest to the point, if within maxKm (flat-earth distance, fine at city scale). */
    private static JsonObject nearest(JsonArray locations, double lat, double lon, double maxKm) {
        JsonObject location = null;
        double best = maxKm;
        for (JsonElement element : locations) {
            JsonObject candidate = element.getAsJsonObject();
            double dLat = candidate.get("latitude").getAsDouble() - lat;
            double dLon = (candidate.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double km = Math.sqrt(dLat * dLat + dLon * dLon) * 111.2;
            if (km <= best) {
                best = km;
                location = candidate;
            }
        }
        return location;
    }

    /**
     * GET /page?page_type=&page_token=: the snippets of pages/{page_type}.json from the offset that
     * the token holds ("" for the first page), page_size at a time, and the token of the next page
     * ("" after the last).
     */
    private Answer page(Map<String, String> query) throws IOException {
        String pageType = query.getOrDefault("page_type", "");
        if (!pageType.matches("[a-z0-9_]+") || !new File(dataDir, "pages/" + pageType + ".json").isFile()) {
            return failed(404, "No such page");
        }
        JsonObject page = read("pages/" + pageType + ".json").getAsJsonObject();
        JsonArray snippets = page.getAsJsonArray("snippets");
        int pageSize = page.has("page_size") ? page.get("page_size").getAsInt() : 3;
        String token = query.getOrDefault("page_token", "");
        int from;
        try {
            from = token.isEmpty() ? 0 : Integer.parseInt(token);
        } catch (NumberFormatException e) {
            return failed(400, "Bad page token");
        }
        if (from < 0 || from > snippets.size()) return failed(400, "Bad page token");
        int to = Math.min(from + pageSize, snippets.size());
        JsonArray slice = new JsonArray();
        for (int i = from; i < to; i++) slice.add(withLayout(snippets.get(i).getAsJsonObject()));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("snippets", slice);
        body.addProperty("has_more", to < snippets.size());
        body.addProperty("page_token", to < snippets.size() ? String.valueOf(to) : "");
        return new Answer(200, body);
    }

    /**
     * POST /home, body {page_type, count, postback_params, location ...}: the home feed's results,
     * the snippets of pages/{page_type}.json ("order" when none is asked) from the offset that
     * postback_params holds, count at a time, each with its layout_config (withLayout), with
     * has_more and the postback_params of the next page.
     */
    private Answer home(JsonObject request) throws IOException {
        String pageType = request.has("page_type") ? request.get("page_type").getAsString() : "order";
        if (!pageType.matches("[a-z0-9_]+") || !new File(dataDir, "pages/" + pageType + ".json").isFile()) {
            return failed(404, "No such page");
        }
        JsonArray snippets = read("pages/" + pageType + ".json").getAsJsonObject().getAsJsonArray("snippets");
        int count = request.has("count") ? request.get("count").getAsInt() : 10;
        int from = request.has("postback_params") ? Integer.parseInt(request.get("postback_params").getAsString()) : 0;
        if (count <= 0 || from < 0 || from > snippets.size()) return failed(400, "Bad page");
        int to = Math.min(from + count, snippets.size());
        JsonArray results = new JsonArray();
        for (int i = from; i < to; i++) {
            results.add(withLayout(snippets.get(i).getAsJsonObject()));
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        body.addProperty("has_more", to < snippets.size());
        if (to < snippets.size()) body.addProperty("postback_params", String.valueOf(to));
        return new Answer(200, body);
    }

    /** A snippet as the app reads it: its type (and a list's collapsed_count) in layout_config. */
    private static JsonObject withLayout(JsonObject data) {
        JsonObject snippet = data.deepCopy();
        JsonObject layout = new JsonObject();
        layout.add("snippet_type", snippet.remove("type"));
        if (snippet.has("collapsed_count")) layout.add("collapsed_count", snippet.remove("collapsed_count"));
        snippet.add("layout_config", layout);
        return snippet;
    }

    // The user's saved addresses (the location search and address screens).

    /**
     * GET /order/address/get_user_addresses_with_subzones: the saved addresses of addresses.json,
     * nearest first to device_lat/device_lon when the app sends the device's location, with how
     * many of them the list shows before "see more".
     */
    private Answer userAddresses(Map<String, String> query) throws IOException {
        JsonObject data = read("addresses.json").getAsJsonObject();
        java.util.List<JsonObject> addresses = new java.util.ArrayList<>();
        data.getAsJsonArray("addresses").forEach(a -> addresses.add(a.getAsJsonObject()));
        if (query.containsKey("device_lat") && query.containsKey("device_lon")) {
            double lat = Double.parseDouble(query.get("device_lat"));
            double lon = Double.parseDouble(query.get("device_lon"));
            addresses.sort(java.util.Comparator.comparingDouble(a ->
                    Math.hypot(a.get("latitude").getAsDouble() - lat, a.get("longitude").getAsDouble() - lon)));
        }
        JsonArray list = new JsonArray();
        addresses.forEach(list::add);
        JsonObject user = new JsonObject();
        user.add("addresses", list);
        user.addProperty("no_of_addr_shown_initially", Math.min(list.size(), data.get("shown_initially").getAsInt()));
        JsonObject response = new JsonObject();
        response.add("user", user);
        JsonObject body = new JsonObject();
        body.add("response", response);
        return new Answer(200, body);
    }

    private Answer addressDetails(Map<String, String> query) throws IOException {
        JsonObject location = nearest(read("locations.json").getAsJsonArray(),
                Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")), 50);
        if (location == null) return failed(404, "No known place near this address");
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("location", location);
        body.addProperty("title", location.get("entity_name").getAsString());
        body.addProperty("subtitle", location.get("display_title").getAsString());
        return new Answer(200, body);
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private interface Handler {
        Answer handle() throws IOException;
    }

    /** Sends the handler's answer; a request the data can't answer (bad number, bad file) gets a 400. */
    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        Answer answer;
        try {
            answer = handler.handle();
        } catch (RuntimeException e) {
            answer = failed(400, String.valueOf(e.getMessage()));
        }
        byte[] bytes = new Gson().toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Payments (payments.json): the user's saved methods and credits, and the payment gateway's
    // part, which is not rebuilt: every payment is declined.

    private void registerPayments() {
        server.createContext("/get_user_default_payment", exchange -> answer(exchange, () -> defaultPayment(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.createContext("/make_payment", exchange -> answer(exchange, () -> makePayment(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /** The saved method of the asked type and id (the first saved one when none is asked) and the credits wallet. */
    private Answer defaultPayment(Map<String, String> form) throws IOException {
        JsonObject data = read("payments.json").getAsJsonObject();
        String type = form.get("payment_method_type");
        String id = form.get("payment_method_id");
        JsonObject chosen = null;
        for (JsonElement e : data.getAsJsonArray("saved_methods")) {
            JsonObject m = e.getAsJsonObject();
            boolean typeMatches = type == null || type.equals(m.get("payment_method_type").getAsString());
            boolean idMatches = id == null || id.equals(m.get("payment_method_id").getAsString());
            if (typeMatches && idMatches) {
                chosen = m;
                break;
            }
        }
        JsonObject details = new JsonObject();
        if (chosen != null) details.add("user_preferred_payment", chosen);
        details.add("zomato_wallet", data.get("credits_wallet"));
        JsonObject body = new JsonObject();
        body.add("details", details);
        return new Answer(200, body);
    }

    /** A payment of a known method type and a positive amount is declined; anything else is refused. */
    private Answer makePayment(JsonObject payload) throws IOException {
        JsonObject data = read("payments.json").getAsJsonObject();
        String type = payload.has("payment_method_type") ? payload.get("payment_method_type").getAsString() : "";
        if (!data.getAsJsonArray("method_types").contains(new com.google.gson.JsonPrimitive(type))) {
            return failed(400, "Unknown payment method: " + type);
        }
        if (!payload.has("amount") || Double.parseDouble(payload.get("amount").getAsString()) <= 0) {
            return failed(400, "No amount to pay");
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("track_id", "track-" + Math.abs((payload.toString()).hashCode()));
        JsonObject status = new JsonObject();
        status.addProperty("status", "failed");
        status.addProperty("message", "Payment declined by the bank");
        status.add("transaction", transaction);
        JsonObject body = new JsonObject();
        body.add("status_details", status);
        return new Answer(200, body);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    // Nutrition (nutrition_research.json): the research pages of the store's ingredients.

    private void registerNutrition() {
        server.createContext("/nutrition/research", exchange -> answer(exchange, () -> research(query(exchange))));
    }

    /**
     * GET /nutrition/research?ingredient_id=: the ingredient's research page, its header and its
     * snippets (each with its layout_config, see withLayout); an unknown ingredient is a 404.
     */
    private Answer research(Map<String, String> query) throws IOException {
        String id = query.getOrDefault("ingredient_id", "");
        for (JsonElement e : read("nutrition_research.json").getAsJsonObject().getAsJsonArray("ingredients")) {
            JsonObject ingredient = e.getAsJsonObject();
            if (!ingredient.get("id").getAsString().equals(id)) continue;
            JsonArray results = new JsonArray();
            for (JsonElement snippet : ingredient.getAsJsonArray("snippets")) results.add(withLayout(snippet.getAsJsonObject()));
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.add("header", ingredient.get("header"));
            body.add("results", results);
            return new Answer(200, body);
        }
        return failed(404, "No research for this ingredient");
    }

    // Notification settings (notification_prefs.json): the settings page with the saved switch
    // states laid over the data's defaults; a save changes the states of the known switches.

    private final Map<String, Boolean> savedToggles = new HashMap<>();

    private void registerNotificationPrefs() {
        server.createContext("/notification_get.json", exchange -> answer(exchange, this::notificationPrefs));
        server.createContext("/notification_post.json", exchange -> answer(exchange, () -> saveNotificationPrefs(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
    }

    /** The page: each switch in its saved state; a category's header switch is on while all its switches are. */
    private Answer notificationPrefs() throws IOException {
        JsonObject page = read("notification_prefs.json").getAsJsonObject();
        for (JsonElement c : page.getAsJsonArray("categories")) {
            boolean all = true;
            for (JsonElement item : c.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject toggle = item.getAsJsonObject().getAsJsonObject("toggle");
                Boolean saved = savedToggles.get(toggle.get("id").getAsString());
                if (saved != null) toggle.addProperty("is_selected", saved);
                all &= toggle.get("is_selected").getAsBoolean();
            }
            c.getAsJsonObject().getAsJsonObject("header_toggle").addProperty("is_selected", all);
        }
        return new Answer(200, page);
    }

    /** notification_settings: a JSON array of {"switch id": state} objects; an unknown id saves nothing. */
    private Answer saveNotificationPrefs(Map<String, String> form) throws IOException {
        Map<String, Boolean> known = new HashMap<>();
        for (JsonElement c : read("notification_prefs.json").getAsJsonObject().getAsJsonArray("categories")) {
            for (JsonElement item : c.getAsJsonObject().getAsJsonArray("items")) {
                known.put(item.getAsJsonObject().getAsJsonObject("toggle").get("id").getAsString(), true);
            }
        }
        Map<String, Boolean> changes = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(form.getOrDefault("notification_settings", "[]")).getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> change : e.getAsJsonObject().entrySet()) {
                if (!known.containsKey(change.getKey())) {
                    JsonObject body = new JsonObject();
                    body.addProperty("status", false);
                    body.addProperty("message", "Unknown setting: " + change.getKey());
                    return new Answer(200, body);
                }
                changes.put(change.getKey(), change.getValue().getAsBoolean());
            }
        }
        savedToggles.putAll(changes);
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("message", changes.size() + " notification settings saved");
        return new Answer(200, body);
    }

    // Generic header pages: a page's header and its list, from pages/<page_type>.json.

    private void registerGenericHeaderPage() {
        server.createContext("/generic_header", exchange -> answer(exchange, () -> genericHeaderPage(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /**
     * POST /generic_header, JSON body {page_type}: the page's header (its "header") and all its
     * snippets, each with its layout_config (withLayout); a page without a header is not one.
     */
    private Answer genericHeaderPage(JsonObject request) throws IOException {
        String pageType = request.has("page_type") ? request.get("page_type").getAsString() : "";
        if (!pageType.matches("[a-z0-9_]+") || !new File(dataDir, "pages/" + pageType + ".json").isFile()) {
            return failed(404, "No such page");
        }
        JsonObject page = read("pages/" + pageType + ".json").getAsJsonObject();
        if (!page.has("header")) return failed(404, "No header page");
        JsonArray results = new JsonArray();
        page.getAsJsonArray("snippets").forEach(s -> results.add(withLayout(s.getAsJsonObject())));
        JsonObject body = new JsonObject();
        body.add("header", page.get("header"));
        body.add("results", results);
        return new Answer(200, body);
    }

    // Address changes (the confirm-location page): saved back to addresses.json.

    private void registerAddressChanges() {
        server.createContext("/order/address/save", exchange -> answer(exchange, () -> saveAddress(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.createContext("/order/address/delete", exchange -> answer(exchange, () -> deleteAddress(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
    }

    /**
     * POST /order/address/save (alias, address, lat, lon; address_id to update that address): a new
     * address takes the next free id; the saved address comes back.
     */
    private synchronized Answer saveAddress(Map<String, String> form) throws IOException {
        String alias = form.getOrDefault("alias", "").trim();
        if (alias.isEmpty() || !form.containsKey("lat") || !form.containsKey("lon")) return failed(400, "Alias and point needed");
        JsonObject data = read("addresses.json").getAsJsonObject();
        JsonArray addresses = data.getAsJsonArray("addresses");
        JsonObject address = null;
        int nextId = 1;
        for (JsonElement e : addresses) {
            JsonObject a = e.getAsJsonObject();
            nextId = Math.max(nextId, a.get("id").getAsInt() + 1);
            if (a.get("id").getAsString().equals(form.get("address_id"))) address = a;
        }
        if (form.containsKey("address_id") && address == null) return failed(404, "No such address");
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", nextId);
            addresses.add(address);
        }
        address.addProperty("display_title", alias);
        address.addProperty("display_subtitle", form.getOrDefault("address", ""));
        address.addProperty("latitude", Double.parseDouble(form.get("lat")));
        address.addProperty("longitude", Double.parseDouble(form.get("lon")));
        write("addresses.json", data);
        return addressAnswer(address);
    }

    /** POST /order/address/delete (address_id): the address is removed and comes back. */
    private synchronized Answer deleteAddress(Map<String, String> form) throws IOException {
        JsonObject data = read("addresses.json").getAsJsonObject();
        JsonArray addresses = data.getAsJsonArray("addresses");
        for (JsonElement e : addresses) {
            if (e.getAsJsonObject().get("id").getAsString().equals(form.get("address_id"))) {
                addresses.remove(e);
                write("addresses.json", data);
                return addressAnswer(e.getAsJsonObject());
            }
        }
        return failed(404, "No such address");
    }

    private static Answer addressAnswer(JsonObject address) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("address", address);
        return new Answer(200, body);
    }

    private void write(String name, JsonElement data) throws IOException {
        Files.write(new File(dataDir, name).toPath(), new com.google.gson.GsonBuilder().setPrettyPrinting().create()
                .toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    // Dine-in (dine.json): a table's suborder cart, by cart id, and past dine-in orders, by order id.

    private void registerDine() {
        server.createContext("/dine/suborder_cart", exchange -> answer(exchange, () -> suborderCart(query(exchange))));
        server.createContext("/dine/history/order", exchange -> answer(exchange, () -> dineOrder(query(exchange))));
    }

    private JsonObject dineEntry(String list, String id) throws IOException {
        for (JsonElement e : read("dine.json").getAsJsonObject().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** GET /dine/suborder_cart?cart_id=: the cart's items, those no longer served apart (available false). */
    private Answer suborderCart(Map<String, String> query) throws IOException {
        JsonObject cart = dineEntry("carts", query.getOrDefault("cart_id", ""));
        if (cart == null) return failed(404, "No such cart");
        JsonArray items = new JsonArray();
        JsonArray unavailable = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            (item.has("available") && !item.get("available").getAsBoolean() ? unavailable : items).add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("unavailable_items", unavailable);
        body.add("user_details", cart.get("users"));
        JsonObject payment = new JsonObject();
        payment.add("processing_payment_text", cart.get("processing_payment_text"));
        body.add("payment_sdk_data", payment);
        return new Answer(200, body);
    }

    /** GET /dine/history/order?order_id=: the order's place, its sub-orders and their sum as the total. */
    private Answer dineOrder(Map<String, String> query) throws IOException {
        JsonObject order = dineEntry("orders", query.getOrDefault("order_id", ""));
        if (order == null) return failed(404, "No such order");
        int total = 0;
        JsonArray subOrders = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("sub_orders")) {
            JsonObject sub = e.getAsJsonObject();
            total += sub.get("amount").getAsInt();
            JsonObject header = new JsonObject();
            header.add("id", sub.get("id"));
            header.add("title", sub.get("name"));
            header.addProperty("subtitle", "\u20b9" + sub.get("amount").getAsInt());
            subOrders.add(header);
        }
        JsonObject body = new JsonObject();
        body.add("title", order.get("title"));
        body.add("sub_orders", subOrders);
        body.addProperty("total", "\u20b9" + total);
        return new Answer(200, body);
    }

    // Restaurant menus (menus.json), by restaurant id.

    private void registerMenu() {
        server.createContext("/menu", exchange -> answer(exchange, () -> menu(query(exchange))));
    }

    /**
     * GET /menu?res_id=&mode=: the restaurant's menu in that mode (delivery, pickup, dineout): the
     * dishes served in it (a dish with "modes" only in those), categories, menus and tabs left
     * empty by that dropped, the mode's order type switch selected and the service type named
     * after it, and every tab's menus again in "menus" (each naming its tab in menu_tab_id); an unknown restaurant is a 404, a mode it doesn't serve a 400.
     */
    private Answer menu(Map<String, String> query) throws IOException {
        String mode = query.getOrDefault("mode", "delivery");
        JsonObject menu = null;
        for (JsonElement e : read("menus.json").getAsJsonObject().getAsJsonArray("menus")) {
            if (e.getAsJsonObject().getAsJsonObject("restaurant").get("id").getAsString().equals(query.getOrDefault("res_id", ""))) {
                menu = e.getAsJsonObject().deepCopy();
            }
        }
        if (menu == null) return failed(404, "No such restaurant");
        boolean served = false;
        for (JsonElement e : menu.getAsJsonArray("order_type_switches")) {
            JsonObject orderTypeSwitch = e.getAsJsonObject();
            boolean selected = orderTypeSwitch.get("type").getAsString().equals(mode);
            orderTypeSwitch.addProperty("is_selected", selected);
            served |= selected;
        }
        if (!served) return failed(400, "The restaurant doesn't serve " + mode);
        JsonArray tabs = new JsonArray();
        JsonArray allMenus = new JsonArray();
        for (JsonElement tab : menu.getAsJsonArray("menu_tabs")) {
            JsonArray menus = new JsonArray();
            for (JsonElement subMenu : tab.getAsJsonObject().getAsJsonArray("menus")) {
                JsonArray categories = new JsonArray();
                for (JsonElement category : subMenu.getAsJsonObject().getAsJsonArray("categories")) {
                    JsonArray items = new JsonArray();
                    for (JsonElement item : category.getAsJsonObject().getAsJsonArray("items")) {
                        JsonArray modes = item.getAsJsonObject().getAsJsonArray("modes");
                        if (modes == null || modes.contains(new com.google.gson.JsonPrimitive(mode))) items.add(item);
                    }
                    category.getAsJsonObject().add("items", items);
                    if (!items.isEmpty()) categories.add(category);
                }
                subMenu.getAsJsonObject().add("categories", categories);
                if (!categories.isEmpty()) menus.add(subMenu);
                subMenu.getAsJsonObject().add("menu_tab_id", tab.getAsJsonObject().get("id"));
            }
            allMenus.addAll(menus);
            tab.getAsJsonObject().add("menus", menus);
            if (!menus.isEmpty()) tabs.add(tab);
        }
        menu.add("menu_tabs", tabs);
        menu.add("menus", allMenus);
        menu.addProperty("service_type", mode.toUpperCase(java.util.Locale.ROOT));
        return new Answer(200, menu);
    }

    // The card programme's pollers (edition.json "pollers"): a result that is ready after a number
    // of asks.

    private void registerEditionPollers() {
        for (String name : new String[]{"qde/check", "kyc/result"}) {
            server.createContext("/gw/edition/v1/" + name, exchange -> answer(exchange, () -> editionPoll(name, JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        }
    }

    /**
     * POST gw/edition/v1/{qde/check, kyc/result} (body: the poller's request map and `retry_count`):
     * "pending" while the ask's `retry_count` is below the poller's `ready_after`, then the
     * poller's `status`, `page_title` and `message`.
     */
    private Answer editionPoll(String name, JsonObject request) throws IOException {
        JsonObject poller = read("edition.json").getAsJsonObject().getAsJsonObject("pollers").getAsJsonObject(name);
        int asked = request.has("retry_count") ? request.get("retry_count").getAsInt() : 0;
        JsonObject body = new JsonObject();
        if (asked < poller.get("ready_after").getAsInt()) {
            body.addProperty("status", "pending");
            body.addProperty("message", "Still checking");
            return new Answer(200, body);
        }
        body.add("status", poller.get("status"));
        body.add("page_title", poller.get("page_title"));
        body.add("message", poller.get("message"));
        return new Answer(200, body);
    }

    // Generic listing: a listing is the page of pages/{path}.json, whole, with its title and
    // bottom button when the page has them.

    private void registerListing() {
        server.createContext("/listing", exchange -> answer(exchange, () -> listing(
                "POST".equals(exchange.getRequestMethod())
                        ? JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                                .getAsJsonObject().get("path").getAsString()
                        : query(exchange).getOrDefault("path", ""))));
    }

    /** GET /listing?path= (or POST /listing, body {path}): the listing's snippets; an unknown path is a 404. */
    private Answer listing(String path) throws IOException {
        if (!path.matches("[a-z0-9_]+") || !new File(dataDir, "pages/" + path + ".json").isFile()) {
            return failed(404, "No such listing");
        }
        JsonObject page = read("pages/" + path + ".json").getAsJsonObject();
        JsonArray snippets = new JsonArray();
        for (JsonElement snippet : page.getAsJsonArray("snippets")) snippets.add(withLayout(snippet.getAsJsonObject()));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("snippets", snippets);
        if (page.has("title")) body.add("title", page.get("title"));
        if (page.has("bottom_button")) body.add("bottom_button", page.get("bottom_button"));
        return new Answer(200, body);
    }

    // The cart (menus.json): a cart's lines priced from the restaurant's menu.

    private void registerCart() {
        server.createContext("/cart/calculate", exchange -> answer(exchange, () -> calculateCart(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        server.createContext("/cart/recommendations", exchange -> answer(exchange, () -> recommendations(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /**
     * POST /cart/calculate (JSON: res_id, mode, items = order lines with item_id, quantity and the
     * chosen choices in groups[].items[]): each line priced from the menu (the dish's price and its
     * choices' prices, times the quantity); dishes the menu doesn't hold or doesn't serve in the mode
     * are left out and named in unavailable_items. The bill: item total, the delivery charge (delivery
     * only), taxes (tax_percent of the item total) and the grand total; below_min_order while the item
     * total is under the restaurant's min_order. An unknown restaurant is a 404.
     */
    private Answer calculateCart(JsonObject request) throws IOException {
        String mode = request.has("mode") ? request.get("mode").getAsString() : "delivery";
        String resId = request.has("res_id") ? request.get("res_id").getAsString() : "";
        JsonObject menu = null;
        for (JsonElement e : read("menus.json").getAsJsonObject().getAsJsonArray("menus")) {
            if (e.getAsJsonObject().getAsJsonObject("restaurant").get("id").getAsString().equals(resId)) menu = e.getAsJsonObject();
        }
        if (menu == null) return failed(404, "No such restaurant");
        Map<String, JsonObject> dishes = new HashMap<>();
        for (JsonElement tab : menu.getAsJsonArray("menu_tabs")) {
            for (JsonElement subMenu : tab.getAsJsonObject().getAsJsonArray("menus")) {
                for (JsonElement category : subMenu.getAsJsonObject().getAsJsonArray("categories")) {
                    for (JsonElement item : category.getAsJsonObject().getAsJsonArray("items")) {
                        JsonArray modes = item.getAsJsonObject().getAsJsonArray("modes");
                        if (modes == null || modes.contains(new com.google.gson.JsonPrimitive(mode))) {
                            dishes.put(item.getAsJsonObject().get("id").getAsString(), item.getAsJsonObject());
                        }
                    }
                }
            }
        }
        String currency = menu.has("currency") ? menu.get("currency").getAsString() : "";
        JsonArray cart = new JsonArray();
        JsonArray unavailable = new JsonArray();
        double subtotal = 0;
        for (JsonElement e : request.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            String id = line.get("item_id").getAsString();
            JsonObject dish = dishes.get(id);
            int quantity = line.get("quantity").getAsInt();
            if (dish == null) {
                unavailable.add(id);
                continue;
            }
            double unit = dish.get("price").getAsDouble();
            if (line.has("groups")) {
                for (JsonElement group : line.getAsJsonArray("groups")) {
                    JsonArray chosen = group.getAsJsonObject().getAsJsonArray("items");
                    if (chosen == null) continue;
                    for (JsonElement choice : chosen) {
                        unit += choicePrice(dish, choice.getAsJsonObject().get("item_id").getAsString());
                    }
                }
            }
            JsonObject priced = line.deepCopy();
            priced.addProperty("item_name", dish.get("name").getAsString());
            priced.addProperty("unit_cost", unit);
            priced.addProperty("total_cost", unit * quantity);
            priced.addProperty("display_cost", money(currency, unit * quantity));
            cart.add(priced);
            subtotal += unit * quantity;
        }
        JsonArray bill = new JsonArray();
        bill.add(billItem("subtotal", "Item total", subtotal, currency));
        double total = subtotal;
        if (mode.equals("delivery") && menu.has("delivery_charge") && !cart.isEmpty()) {
            double charge = menu.get("delivery_charge").getAsDouble();
            bill.add(billItem("delivery_charge", "Delivery fee", charge, currency));
            total += charge;
        }
        if (menu.has("tax_percent")) {
            double taxes = Math.round(subtotal * menu.get("tax_percent").getAsDouble()) / 100.0;
            bill.add(billItem("taxes", "Taxes", taxes, currency));
            total += taxes;
        }
        double tip = request.has("tip_amount") && !request.get("tip_amount").isJsonNull() ? request.get("tip_amount").getAsDouble() : 0;
        if (tip > 0 && !cart.isEmpty()) {
            bill.add(billItem("tip", "Delivery partner tip", tip, currency));
            total += tip;
        }
        bill.add(billItem("grand_total", "Grand total", total, currency));
        double minOrder = menu.has("min_order") ? menu.get("min_order").getAsDouble() : 0;
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        JsonArray sections = new JsonArray();
        sections.add("cart_item");
        sections.add("bill_summary");
        cartInstructionSections(menu, request, mode, sections, body);
        body.add("sections", sections);
        body.add("cart", cart);
        body.addProperty("subtotal", subtotal);
        body.add("bill_items", bill);
        body.addProperty("grand_total", total);
        body.add("unavailable_items", unavailable);
        body.addProperty("min_order_value", minOrder);
        body.addProperty("below_min_order", subtotal < minOrder);
        return new Answer(200, body);
    }

    /**
     * POST /cart/recommendations (JSON: res_id, fetch_mode, cart_items with item_id): the menu's
     * dishes served in the mode, visible and priced, that the cart doesn't hold, under the section
     * title "Complete your meal"; an unknown restaurant is a 404.
     */
    private Answer recommendations(JsonObject request) throws IOException {
        String mode = request.has("fetch_mode") ? request.get("fetch_mode").getAsString() : "delivery";
        String resId = request.has("res_id") ? request.get("res_id").getAsString() : "";
        JsonObject menu = null;
        for (JsonElement e : read("menus.json").getAsJsonObject().getAsJsonArray("menus")) {
            if (e.getAsJsonObject().getAsJsonObject("restaurant").get("id").getAsString().equals(resId)) menu = e.getAsJsonObject();
        }
        if (menu == null) return failed(404, "No such restaurant");
        java.util.Set<String> inCart = new java.util.HashSet<>();
        for (JsonElement e : request.getAsJsonArray("cart_items")) inCart.add(e.getAsJsonObject().get("item_id").getAsString());
        JsonArray items = new JsonArray();
        for (JsonElement tab : menu.getAsJsonArray("menu_tabs")) {
            for (JsonElement subMenu : tab.getAsJsonObject().getAsJsonArray("menus")) {
                for (JsonElement category : subMenu.getAsJsonObject().getAsJsonArray("categories")) {
                    for (JsonElement e : category.getAsJsonObject().getAsJsonArray("items")) {
                        JsonObject item = e.getAsJsonObject();
                        JsonArray modes = item.getAsJsonArray("modes");
                        boolean served = modes == null || modes.contains(new com.google.gson.JsonPrimitive(mode));
                        boolean visible = !item.has("is_visible") || item.get("is_visible").getAsBoolean();
                        if (served && visible && item.get("price").getAsDouble() > 0 && !inCart.contains(item.get("id").getAsString())) items.add(item);
                    }
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("section_title", "Complete your meal");
        body.add("items", items);
        return new Answer(200, body);
    }

    private static double choicePrice(JsonObject dish, String choiceId) {
        JsonArray groups = dish.getAsJsonArray("groups");
        if (groups == null) return 0;
        for (JsonElement group : groups) {
            for (JsonElement choice : group.getAsJsonObject().getAsJsonArray("items")) {
                if (choice.getAsJsonObject().get("id").getAsString().equals(choiceId)) return choice.getAsJsonObject().get("price").getAsDouble();
            }
        }
        return 0;
    }

    private static JsonObject billItem(String type, String name, double cost, String currency) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("item_name", name);
        item.addProperty("total_cost", cost);
        item.addProperty("display_cost", money(currency, cost));
        return item;
    }

    private static String money(String currency, double amount) {
        return currency + (amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(java.util.Locale.ROOT, "%.2f", amount));
    }

    // The card programme's bill payment status (edition.json "bill_payments"), as the sheet that the
    // dashboard opens after a bill payment reads it: a list page of text rows.

    private void registerEditionBillStatus() {
        server.createContext("/gw/edition/v1/billpay/status", exchange -> answer(exchange, () -> editionBillStatus(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /** POST gw/edition/v1/billpay/status (body {order_id}): the payment's amount and state as rows; an unknown order is a 404. */
    private Answer editionBillStatus(JsonObject request) throws IOException {
        JsonObject payments = read("edition.json").getAsJsonObject().getAsJsonObject("bill_payments");
        String id = request.has("order_id") ? request.get("order_id").getAsString() : "";
        if (!payments.has(id)) return failed(404, "No such payment");
        JsonObject payment = payments.getAsJsonObject(id);
        JsonArray items = new JsonArray();
        items.add(editionTextRow(money(payment.get("currency").getAsString(), payment.get("amount").getAsDouble()) + " "
                + payment.get("state").getAsString()));
        items.add(editionTextRow("Reference " + id));
        JsonObject title = new JsonObject();
        title.addProperty("text", "Bill payment");
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("page_title", title);
        body.add("items", items);
        return new Answer(200, body);
    }

    private static JsonObject editionTextRow(String text) {
        JsonObject title = new JsonObject();
        title.addProperty("text", text);
        JsonObject data = new JsonObject();
        data.add("title", title);
        JsonObject row = new JsonObject();
        row.addProperty("type", "text_snippet");
        row.add("data", data);
        return row;
    }

    // Stories (stories.json): the story collections, each a story's pages.

    private void registerStories() {
        server.createContext("/order/stories", exchange -> answer(exchange, () -> stories(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /**
     * POST /order/stories (JSON; a story's post body's fields, e.g. story_id, with the location): the
     * collection of the story asked for, or all when none is named; an unknown story is a failure.
     */
    private Answer stories(JsonObject request) throws IOException {
        String storyId = request.has("story_id") ? request.get("story_id").getAsString() : null;
        JsonArray collections = new JsonArray();
        for (JsonElement collection : read("stories.json").getAsJsonObject().getAsJsonArray("collections")) {
            if (storyId == null || storyId.equals(collection.getAsJsonObject().get("id").getAsString())) collections.add(collection);
        }
        if (collections.isEmpty()) return failed(200, "This story is no longer available.");
        JsonObject response = new JsonObject();
        response.add("story_collections", collections);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("response", response);
        return new Answer(200, body);
    }

    // Gold plans (gold_plans.json): the plan page, page_size plans at a time.

    private void registerGoldPlans() {
        server.createContext("/gold/plan_page", exchange -> answer(exchange, () -> goldPlanPage(query(exchange))));
    }

    /**
     * GET /gold/plan_page?postback_params=: the page's header and, from the offset that
     * postback_params holds, page_size plans, each an image_text_snippet_type_3 (the plan's name;
     * its price and price per month), with load_more 1 and the next offset while plans remain.
     */
    private Answer goldPlanPage(Map<String, String> query) throws IOException {
        JsonObject data = read("gold_plans.json").getAsJsonObject();
        JsonArray plans = data.getAsJsonArray("plans");
        int from = Integer.parseInt(query.getOrDefault("postback_params", "0"));
        if (from < 0 || from > plans.size()) return failed(400, "Bad page");
        int to = Math.min(from + data.get("page_size").getAsInt(), plans.size());
        String currency = data.get("currency").getAsString();
        JsonArray results = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject plan = plans.get(i).getAsJsonObject();
            double price = plan.get("price").getAsDouble();
            JsonObject snippet = new JsonObject();
            snippet.addProperty("type", "image_text_snippet_type_3");
            snippet.addProperty("id", "plan_" + plan.get("id").getAsString());
            snippet.add("title", text(plan.get("name").getAsString()));
            snippet.add("subtitle1", text(money(currency, price) + " (" + money(currency, Math.round(price / plan.get("months").getAsInt())) + "/month)"));
            results.add(withLayout(snippet));
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("header", data.get("header"));
        body.add("results", results);
        body.addProperty("load_more", to < plans.size() ? 1 : 0);
        body.addProperty("postback_params", String.valueOf(to));
        return new Answer(200, body);
    }

    private static JsonObject text(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        return object;
    }

    // Bank lists (banks.json): the net-banking banks, or the banks offered for bank transfer, as
    // the form's payment_method_type asks.

    private void registerBanks() {
        server.createContext("/get_banks", exchange -> answer(exchange, () -> banks(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
    }

    private Answer banks(Map<String, String> form) throws IOException {
        JsonObject data = read("banks.json").getAsJsonObject();
        String type = String.valueOf(form.get("payment_method_type"));
        JsonObject list = new JsonObject();
        if (type.equals("netbanking")) {
            list.add("banks", data.get("netbanking"));
        } else if (type.equals("bank_transfer")) {
            JsonArray options = new JsonArray();
            for (JsonElement bank : data.getAsJsonArray("bank_transfer")) {
                JsonObject option = new JsonObject();
                option.add("bank", bank);
                options.add(option);
            }
            list.add("bank_transfer_options", options);
        } else {
            return failed(400, "Unknown bank list: " + type);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("data", list);
        return new Answer(200, body);
    }

    // Payment options page (payments.json): the saved methods by section, and their removal (kept
    // for as long as the server runs).

    private final java.util.Set<String> removedMethods = new java.util.HashSet<>();
    private final Map<String, String> cardNames = new HashMap<>();

    private void registerPaymentOptions() {
        server.createContext("/get_payment_methods_v3", exchange -> answer(exchange, this::paymentSections));
        server.createContext("/remove_user_vpa", exchange -> answer(exchange, () -> removeMethod("upi",
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("vpa_id"))));
        server.createContext("/payment_pref_override", exchange -> answer(exchange, () -> {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"remove".equals(form.get("action"))) return failed(400, "Unknown action: " + form.get("action"));
            return removeMethod(form.get("payment_method_type"), form.get("payment_method_id"));
        }));
        server.createContext("/remove_card", exchange -> answer(exchange, () -> removeMethod("card",
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("card_id"))));
        server.createContext("/edit_card", exchange -> answer(exchange, () -> {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String name = form.get("card_name");
            if (name == null || name.isBlank()) return failed(400, "A card needs a name");
            Answer found = savedCard(form.get("card_id"));
            if (found.code == 200) cardNames.put(form.get("card_id"), name);
            return found;
        }));
        server.createContext("/single_click_de_enroll", exchange -> answer(exchange, () -> savedCard(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("card_id"))));
    }

    /** One section a payment category (in the data's order of section titles), each saved method not removed as a row. */
    private Answer paymentSections() throws IOException {
        JsonObject data = read("payments.json").getAsJsonObject();
        JsonArray sections = new JsonArray();
        for (Map.Entry<String, JsonElement> title : data.getAsJsonObject("section_titles").entrySet()) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("saved_methods")) {
                JsonObject m = e.getAsJsonObject();
                String type = m.get("payment_method_type").getAsString();
                if (!m.get("payment_category").getAsString().equals(title.getKey())
                        || removedMethods.contains(type + ":" + m.get("payment_method_id").getAsString())) continue;
                JsonObject method = new JsonObject();
                method.add("id", m.get("payment_method_id"));
                method.addProperty("type", type);
                JsonObject object = m.getAsJsonObject("payment_object");
                if (object != null && object.has("card")) {
                    JsonObject card = object.getAsJsonObject("card").deepCopy();
                    String name = cardNames.get(m.get("payment_method_id").getAsString());
                    if (name != null) {
                        card.addProperty("card_name", name);
                        m = m.deepCopy();
                        m.addProperty("display_text", name + " •••• " + card.get("last_four_digits").getAsString());
                    }
                    method.add("card", card);
                }
                for (String key : new String[] {"display_text", "img_url", "subtitle", "subtitle_color", "description", "description_color", "status"}) {
                    if (m.has(key)) method.add(key, m.get(key));
                }
                JsonObject row = new JsonObject();
                row.addProperty("action", "select");
                row.add("payment_method_object", method);
                rows.add(row);
            }
            if (rows.size() == 0) continue;
            JsonObject section = new JsonObject();
            section.add("section_title", title.getValue());
            section.add("data", rows);
            sections.add(section);
        }
        JsonObject list = new JsonObject();
        list.add("sections", sections);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("data", list);
        return new Answer(200, body);
    }

    /** A success for a saved card that is not removed; else a 404. */
    private Answer savedCard(String id) throws IOException {
        for (JsonElement e : read("payments.json").getAsJsonObject().getAsJsonArray("saved_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("payment_method_type").getAsString().equals("card") && m.get("payment_method_id").getAsString().equals(id)
                    && !removedMethods.contains("card:" + id)) {
                JsonObject body = new JsonObject();
                body.addProperty("status", "success");
                return new Answer(200, body);
            }
        }
        return failed(404, "No saved card " + id);
    }

    /** Removes a saved method of the type; one the user has not saved is a 404. */
    private Answer removeMethod(String type, String id) throws IOException {
        for (JsonElement e : read("payments.json").getAsJsonObject().getAsJsonArray("saved_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("payment_method_type").getAsString().equals(type) && m.get("payment_method_id").getAsString().equals(id)
                    && removedMethods.add(type + ":" + id)) {
                JsonObject body = new JsonObject();
                body.addProperty("status", "success");
                return new Answer(200, body);
            }
        }
        return failed(404, "No saved " + type + " " + id);
    }

    /** java backend.BackendStandIn [port] [data folder]: serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendStandIn backend = start(port, data);
        System.out.println("Backend stand-in on " + backend.getBaseUrl() + " over " + data.getAbsolutePath());
    }

    // Orders (the cart's placement): each placed order is kept, for order tracking to read.

    private final Map<String, JsonObject> placedOrders = new java.util.LinkedHashMap<>();

    /** The order placed under this id (res_id, mode, cart, bill, grand_total, tip, instructions, payment, status), or null. */
    public JsonObject placedOrder(String orderId) {
        return placedOrders.get(orderId);
    }

    private void registerOrders() {
        server.createContext("/order/make_order", exchange -> answer(exchange, () -> makeOrder(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        server.createContext("/order/details", exchange -> answer(exchange, () -> {
            JsonObject order = placedOrders.get(query(exchange).get("order_id"));
            return order == null ? failed(404, "No such order") : new Answer(200, order);
        }));
    }

    /**
     * The cart's tip and instruction sections: the tip row (the restaurant's tip_amounts in
     * menus.json) with the tip chosen; the cooking instruction sheet's texts with the instruction
     * sent; the delivery instruction row (delivery only) with the one chosen.
     */
    private static void cartInstructionSections(JsonObject menu, JsonObject request, String mode, JsonArray sections, JsonObject body) {
        if (menu.has("tip_amounts") && mode.equals("delivery")) {
            JsonObject tip = new JsonObject();
            tip.addProperty("title", "Tip your delivery partner");
            tip.addProperty("subtitle", "All of it goes to them");
            tip.add("tip_amounts", menu.get("tip_amounts"));
            tip.addProperty("default_tip_amount", 0);
            body.add("runnr_tip", tip);
            sections.add("tip");
        }
        JsonObject config = new JsonObject();
        config.addProperty("popup_title", "Add cooking instructions");
        config.addProperty("placeholder_text", "e.g. less spicy");
        config.addProperty("max_text_length", 200);
        body.add("special_instructions_config", config);
        if (request.has("instruction") && !request.get("instruction").isJsonNull()) body.add("special_instruction", request.get("instruction"));
        if (mode.equals("delivery")) {
            JsonObject delivery = new JsonObject();
            JsonObject title = new JsonObject();
            title.addProperty("text", "Delivery instructions");
            delivery.add("title", title);
            if (request.has("delivery_instruction") && !request.get("delivery_instruction").isJsonNull()) {
                JsonObject chosen = new JsonObject();
                chosen.addProperty("text", request.get("delivery_instruction").getAsString());
                delivery.add("subtitle1", chosen);
                delivery.add("postback_params", request.get("delivery_instruction"));
            }
            body.add("delivery_instruction", delivery);
            sections.add("delivery_instruction");
        }
    }

    /**
     * POST /order/make_order (the cart's request, as /cart/calculate takes it, with payment_method_type):
     * the cart priced again; an empty cart is code 10, a cart below the restaurant's minimum code 15
     * (both with their message). Else the order is kept under a new id, placed at once when paid on delivery (cash, pay_on_delivery, or no
     * method), awaiting its payment otherwise (the answer then carries the payment's hash).
     */
    private Answer makeOrder(JsonObject request) throws IOException {
        Answer priced = calculateCart(request);
        if (priced.code != 200) return priced;
        JsonObject cart = priced.body;
        JsonObject body = new JsonObject();
        if (cart.getAsJsonArray("cart").isEmpty()) {
            body.addProperty("status", "failed");
            body.addProperty("code", 10);
            body.addProperty("message", "Your cart is empty");
            return new Answer(200, body);
        }
        if (cart.get("below_min_order").getAsBoolean()) {
            body.addProperty("status", "failed");
            body.addProperty("code", 15);
            body.addProperty("message", "Add items worth " + (cart.get("min_order_value").getAsDouble() - cart.get("subtotal").getAsDouble()) + " more to order");
            return new Answer(200, body);
        }
        String id = String.valueOf(5001 + placedOrders.size());
        String method = request.has("payment_method_type") && !request.get("payment_method_type").isJsonNull()
                ? request.get("payment_method_type").getAsString() : "cash";
        boolean online = !method.equals("cash") && !method.equals("pay_on_delivery");
        String mode = request.has("mode") ? request.get("mode").getAsString() : "delivery";
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.add("res_id", request.get("res_id"));
        order.addProperty("mode", mode);
        order.add("cart", cart.get("cart"));
        order.add("bill_items", cart.get("bill_items"));
        order.add("grand_total", cart.get("grand_total"));
        order.add("tip_amount", request.get("tip_amount"));
        order.add("instruction", request.get("instruction"));
        order.add("delivery_instruction", request.get("delivery_instruction"));
        order.addProperty("payment_method_type", method);
        order.addProperty("status", online ? "payment_pending" : "placed");
        placedOrders.put(id, order);
        JsonObject tab = new JsonObject();
        tab.addProperty("id", id);
        tab.addProperty("delivery_mode", mode);
        body.addProperty("status", "success");
        body.addProperty("code", 0);
        body.addProperty("message", "Order placed");
        body.addProperty("order_id", id);
        if (online) body.addProperty("payments_hash", "hash-" + id);
        body.add("tab", tab);
        return new Answer(200, body);
    }
}
