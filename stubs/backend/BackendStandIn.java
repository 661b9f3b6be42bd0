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
        registerLogin();
        registerSearch();
        registerProfiles();
        registerCardRecache();
        registerRestaurantMenus();
        registerEditionDashboardAndRewards();
        registerEditionOtpAndKyc();
        registerEditionOnboarding();
        registerPlacedOrders();
        registerAddressLookup();
        registerRestaurantPhotos();
        registerOrderHistory();
        registerGoldMemberships();
        registerPaymentCancel();
        registerEditionCardControlsAndForm();
        registerFeedback();
        registerSchedule();
        registerNutritionCart();
        registerBookings();
        registerUploads();
        registerDonationCart();
        registerGoldPlanRows();
        registerCombos();
        registerTableSlots();
        registerCartSheets();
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
     * texts; a saved address (entity_type address) resolves to the known place within 50 km of its lat/lon,
     * which names the saved address there (within 100 m) in address_id.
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
        JsonObject saved = nearest(read("addresses.json").getAsJsonObject().getAsJsonArray("addresses"),
                Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")), 0.1);
        if (saved != null) {
            location = location.deepCopy();
            location.add("address_id", saved.get("id"));
        }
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
        JsonObject user = nutritionUser(null);
        if (user != null && newUsers.containsValue(user)) chosen = null;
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
        issuedTracks.add(transaction.get("track_id").getAsString());
        JsonObject status = new JsonObject();
        status.addProperty("status", gatewayPays ? "success" : "failed");
        status.addProperty("message", gatewayPays ? "Paid" : "Payment declined by the bank");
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

    // Nutrition (nutrition_research.json): the research pages of the store's ingredients; the
    // store's pages (pages/<page_type>.json) page through as the home feed does.

    private void registerNutrition() {
        server.createContext("/nutrition/research", exchange -> answer(exchange, () -> research(query(exchange))));
        server.createContext("/nutrition/store", exchange -> answer(exchange, () -> home(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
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
        server.createContext("/menu", exchange -> answer(exchange, () -> menu(query(exchange), bearer(exchange))));
    }

    /**
     * GET /menu?res_id=&mode=: the restaurant's menu in that mode (delivery, pickup, dineout): the
     * dishes served in it (a dish with "modes" only in those), categories, menus and tabs left
     * empty by that dropped, the mode's order type switch selected and the service type named
     * after it, and every tab's menus again in "menus" (each naming its tab in menu_tab_id); an unknown restaurant is a 404, a mode it doesn't serve a 400.
     * Asked with a signed-in session's token, the menu names its user (menuUser).
     */
    private Answer menu(Map<String, String> query, String token) throws IOException {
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
        Integer userId = token == null ? null : accessTokens.get(token);
        JsonObject user = userId == null ? null : userById(userId);
        if (user != null) menu.add("user", menuUser(user));
        return new Answer(200, menu);
    }

    /**
     * The session's user as the menu carries it: the name (delivery_alias), the phone (the one the
     * user verified while the server runs, else the account's), whether it is verified (so, or the
     * account's phone_verified) and the saved addresses (addresses.json; none for a user made at sign-in).
     */
    private synchronized JsonObject menuUser(JsonObject user) throws IOException {
        int id = user.get("id").getAsInt();
        JsonObject answer = new JsonObject();
        if (user.has("name")) answer.add("delivery_alias", user.get("name"));
        answer.addProperty("phone", verifiedPhones.containsKey(id) ? verifiedPhones.get(id) : user.has("phone") ? user.get("phone").getAsString() : null);
        answer.addProperty("is_phone_verified", verifiedPhones.containsKey(id) || user.has("phone_verified") && user.get("phone_verified").getAsBoolean());
        answer.add("addresses", newUsers.containsValue(user) ? new JsonArray() : read("addresses.json").getAsJsonObject().get("addresses"));
        return answer;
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
        cartAddOnDishes(resId, dishes);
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
        cartSheetSections(resId, request, mode, cart, sections, body);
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
        // Paying on delivery (cash) is no saved method: offered last while the backend accepts it.
        if (data.getAsJsonArray("method_types").contains(new com.google.gson.JsonPrimitive("pay_on_delivery"))) {
            JsonObject cash = new JsonObject();
            cash.addProperty("id", 0);
            cash.addProperty("type", "pay_on_delivery");
            cash.addProperty("display_text", "Cash");
            cash.addProperty("status", 1);
            JsonObject row = new JsonObject();
            row.addProperty("action", "select");
            row.add("payment_method_object", cash);
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject section = new JsonObject();
            section.addProperty("section_title", "Pay on delivery");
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

    // Sign-in (users.json): the OAuth steps and login calls of the login kit. The sign-in service is
    // not rebuilt: the stand-in keeps its challenges, OTPs, codes and tokens in memory, sends an OTP
    // "by SMS" to the phone it is asked about (otpSentTo) and accepts only that code.

    private final Map<String, String> loginChallenges = new HashMap<>();
    private final Map<String, String> loginHashes = new HashMap<>();
    private final Map<String, String> sentOtps = new HashMap<>();
    private final Map<String, Integer> consentChallenges = new HashMap<>();
    private final Map<String, Integer> authCodes = new HashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final Map<String, JsonObject> newUsers = new HashMap<>();
    /** The phone each user verified (login/phone type=verify), by user id. */
    private final Map<Integer, String> verifiedPhones = new HashMap<>();

    /** The last OTP sent to the phone, as its owner reads it off the SMS; null when none was sent. */
    public synchronized String otpSentTo(String phone) {
        return sentOtps.get(phone);
    }

    private void registerLogin() {
        server.createContext("/oauth2/auth", exchange -> redirect(exchange, "oauth2/login?login_challenge=" + newLoginChallenge()));
        server.createContext("/oauth2/", exchange -> answer(exchange, () -> success()));
        server.createContext("/oauth/redirect", exchange -> answer(exchange, () -> success()));
        server.createContext("/login/phone", exchange -> answer(exchange, () -> phoneLogin(bearer(exchange),
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.createContext("/login/google", exchange -> answer(exchange, () -> socialLogin("google_id_token",
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("id_token"))));
        server.createContext("/login/facebook", exchange -> answer(exchange, () -> socialLogin("facebook_token",
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("token"))));
        server.createContext("/consent", exchange -> answer(exchange, () -> consent(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("cc"))));
        server.createContext("/token", exchange -> answer(exchange, () -> exchange.getRequestURI().getPath().equals("/token/refresh")
                ? refreshToken(bearer(exchange)) : token(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("code"))));
        server.createContext("/signout", exchange -> answer(exchange, () -> signOut(bearer(exchange))));
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private void redirect(HttpExchange exchange, String path) throws IOException {
        exchange.getResponseHeaders().add("Location", getBaseUrl() + path);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static Answer success() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return new Answer(200, body);
    }

    /** A refused step: status failed and the message, which the app shows (HTTP 200, as the kit reads it). */
    private static Answer refused(String message) {
        return failed(200, message);
    }

    private synchronized String newLoginChallenge() {
        String challenge = "lc-" + java.util.UUID.randomUUID();
        loginChallenges.put(challenge, "");
        return challenge;
    }

    /**
     * POST /login/phone, by its type: initiate (number, lc: sends an OTP to the number, answers the
     * login's hash), verify_otp_link (hash, otp: the right code goes on to the consent step for the
     * phone's user, a new one for an unknown phone), verify (number, otp, with the signed-in user's
     * token: the phone is verified for that user, login_case 1), send_login_link (hash: a user's
     * e-mail, which gets a login link). A token the server doesn't know is a 401.
     */
    private synchronized Answer phoneLogin(String token, Map<String, String> form) throws IOException {
        if (token != null && !accessTokens.containsKey(token)) return failed(401, "Session expired");
        String type = form.getOrDefault("type", "");
        if (type.equals("initiate")) {
            String number = form.getOrDefault("number", "");
            if (token == null && !loginChallenges.containsKey(form.get("lc"))) return refused("Your login session has expired. Please try again.");
            if (!number.matches("\\d{6,15}")) return refused("Please enter a valid phone number.");
            String otp = String.format("%04d", new java.util.Random().nextInt(10000));
            String hash = "h-" + java.util.UUID.randomUUID();
            sentOtps.put(number, otp);
            loginHashes.put(hash, number);
            Answer answer = success();
            answer.body.addProperty("message", "OTP sent to " + number);
            answer.body.addProperty("hash", hash);
            return answer;
        }
        if (type.equals("verify_otp_link")) {
            String phone = loginHashes.get(form.get("hash"));
            if (phone == null) return refused("Your login session has expired. Please try again.");
            if (!form.getOrDefault("otp", "").equals(sentOtps.get(phone))) return refused("The OTP entered is incorrect.");
            sentOtps.remove(phone);
            loginHashes.remove(form.get("hash"));
            return consentStep(userWith("phone", phone, true));
        }
        if (type.equals("verify")) {
            if (token == null) return refused("Please sign in to verify your phone.");
            String phone = form.getOrDefault("number", "");
            if (!form.getOrDefault("otp", "").equals(sentOtps.get(phone))) return refused("The OTP entered is incorrect.");
            sentOtps.remove(phone);
            verifiedPhones.put(accessTokens.get(token), phone);
            Answer answer = success();
            answer.body.addProperty("message", "Phone verified");
            answer.body.addProperty("login_case", 1);
            answer.body.addProperty("user_id", accessTokens.get(token));
            return answer;
        }
        if (type.equals("link")) {
            // A phone's pending login (its hash) verified through the Google or Facebook account of that phone's user.
            String phone = loginHashes.get(form.get("hash"));
            if (phone == null) return refused("Your login session has expired. Please try again.");
            String idToken = form.getOrDefault("id_token", ""), fbToken = form.getOrDefault("fb_token", "");
            JsonObject user = !idToken.isEmpty() ? userWith("google_id_token", idToken, false)
                    : !fbToken.isEmpty() ? userWith("facebook_token", fbToken, false) : null;
            if (user == null || !user.has("phone") || !phone.equals(user.get("phone").getAsString())) return refused("This account is not linked to this phone.");
            loginHashes.remove(form.get("hash"));
            return consentStep(user);
        }
        if (type.equals("send_login_link")) {
            JsonObject user = userWith("email", form.getOrDefault("hash", ""), false);
            if (user == null) return refused("No account uses this e-mail.");
            Answer answer = success();
            answer.body.addProperty("message", "Login link sent to " + user.get("email").getAsString());
            return answer;
        }
        return refused("Unknown login step: " + type);
    }

    /** POST /login/google (id_token), /login/facebook (token): the account's user goes on to the consent step. */
    private synchronized Answer socialLogin(String field, String accountToken) throws IOException {
        JsonObject user = accountToken == null ? null : userWith(field, accountToken, false);
        return user == null ? refused("This account is not linked to any user.") : consentStep(user);
    }

    /** The user of users.json (or made at sign-in) whose field has the value; with create, a new user for a phone. */
    private JsonObject userWith(String field, String value, boolean create) throws IOException {
        for (JsonElement e : read("users.json").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(field) && user.get(field).getAsString().equals(value)) return user;
        }
        if (!create) return null;
        return newUsers.computeIfAbsent(value, phone -> {
            JsonObject user = new JsonObject();
            user.addProperty("id", 1000 + newUsers.size() + 1);
            user.addProperty("phone", phone);
            return user;
        });
    }

    private JsonObject userById(int id) throws IOException {
        for (JsonElement e : read("users.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        for (JsonObject user : newUsers.values()) if (user.get("id").getAsInt() == id) return user;
        return null;
    }

    private Answer consentStep(JsonObject user) {
        String challenge = "cc-" + java.util.UUID.randomUUID();
        consentChallenges.put(challenge, user.get("id").getAsInt());
        Answer answer = success();
        answer.body.addProperty("redirect_url", getBaseUrl() + "oauth2/consent?consent_challenge=" + challenge);
        return answer;
    }

    /** POST /consent (cc): the consent of a challenge this server made goes on to the app's redirect with a code. */
    private synchronized Answer consent(String challenge) {
        Integer userId = challenge == null ? null : consentChallenges.remove(challenge);
        if (userId == null) return refused("Your login session has expired. Please try again.");
        String code = "code-" + java.util.UUID.randomUUID();
        authCodes.put(code, userId);
        Answer answer = success();
        answer.body.addProperty("redirect_url", getBaseUrl() + "oauth/redirect?code=" + code);
        return answer;
    }

    /** POST /token (code): a code this server gave, once, for the user's new tokens and details. */
    private synchronized Answer token(String code) throws IOException {
        Integer userId = code == null ? null : authCodes.remove(code);
        if (userId == null) return refused("Invalid authorization code.");
        JsonObject user = userById(userId);
        Answer answer = success();
        JsonObject tokens = newTokens(userId);
        answer.body.addProperty("access_token", tokens.get("access_token").getAsString());
        answer.body.add("oauth_token", tokens);
        JsonObject id = new JsonObject();
        id.addProperty("id", userId);
        answer.body.add("user", id);
        if (user.has("name")) answer.body.add("name", user.get("name"));
        if (user.has("email")) answer.body.add("email", user.get("email"));
        return answer;
    }

    private JsonObject newTokens(int userId) {
        JsonObject tokens = new JsonObject();
        String access = "at-" + java.util.UUID.randomUUID();
        String refresh = "rt-" + java.util.UUID.randomUUID();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        tokens.addProperty("access_token", access);
        tokens.addProperty("refresh_token", refresh);
        return tokens;
    }

    /** POST /token/refresh with the refresh token: new tokens for its user; the old refresh token is spent. */
    private synchronized Answer refreshToken(String refresh) {
        Integer userId = refresh == null ? null : refreshTokens.remove(refresh);
        if (userId == null) return failed(401, "Session expired");
        Answer answer = success();
        answer.body.add("oauth_token", newTokens(userId));
        return answer;
    }

    /** POST /signout with the refresh token: the session's tokens stop working. */
    private synchronized Answer signOut(String refresh) {
        Integer userId = refresh == null ? null : refreshTokens.remove(refresh);
        if (userId != null) accessTokens.values().removeIf(userId::equals);
        return success();
    }

    // Search (search.json): suggestions for the typed text from the restaurants and their dishes,
    // and the blank state's rows.

    private void registerSearch() {
        server.createContext("/gateway/search/v1/get_suggestions", exchange -> answer(exchange, () -> suggestions(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        server.createContext("/gateway/search/v1/get_blank_state", exchange -> answer(exchange, this::blankState));
        server.createContext("/gateway/search/v1/get_search_results", exchange -> answer(exchange, () -> searchResults(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /** An image_text_snippet_type_3 row (title, subtitle) that opens the deep link. */
    private static JsonObject searchRow(String title, String subtitle, String deeplink) {
        JsonObject row = new JsonObject();
        row.addProperty("type", "image_text_snippet_type_3");
        row.add("title", textOf(title));
        row.add("subtitle1", textOf(subtitle));
        JsonObject data = new JsonObject();
        data.addProperty("url", deeplink);
        JsonObject action = new JsonObject();
        action.addProperty("type", "deeplink");
        action.add("data", data);
        row.add("click_action", action);
        return withLayout(row);
    }

    private static JsonObject textOf(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        return o;
    }

    private static String restaurantLink(JsonObject r) {
        return "ordering://menu?res_id=" + r.get("id").getAsInt();
    }

    /**
     * POST /gateway/search/v1/get_suggestions (JSON body keyword): the restaurants whose name holds the
     * keyword (ignoring case), then the dishes that do (each once), with result_count.
     */
    private Answer suggestions(JsonObject request) throws IOException {
        String keyword = request.has("keyword") ? request.get("keyword").getAsString().trim().toLowerCase() : "";
        if (keyword.isEmpty()) return failed(400, "No keyword");
        JsonArray results = new JsonArray();
        java.util.Set<String> dishes = new java.util.LinkedHashSet<>();
        for (JsonElement e : read("search.json").getAsJsonObject().getAsJsonArray("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("name").getAsString().toLowerCase().contains(keyword)) {
                results.add(searchRow(r.get("name").getAsString(), "Restaurant, " + r.get("cuisine").getAsString(), restaurantLink(r)));
            }
            for (JsonElement d : r.getAsJsonArray("dishes")) {
                if (d.getAsString().toLowerCase().contains(keyword)) dishes.add(d.getAsString());
            }
        }
        for (String dish : dishes) {
            results.add(searchRow(dish, "Dish", "ordering://search?q=" + java.net.URLEncoder.encode(dish, StandardCharsets.UTF_8)));
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        body.addProperty("result_count", results.size());
        return new Answer(200, body);
    }

    /**
     * POST /gateway/search/v1/get_search_results (JSON body keyword, location.entity_id, filters =
     * applied filter keys joined by commas, postback_params = offset): the restaurants of the
     * location's city whose name, cuisine or a dish holds the keyword, that every applied filter
     * keeps (its min_rating, veg), page_size at a time with has_more and the next postback_params
     * (those that the keyword names first, then a res_separator row, then those that only serve such a dish),
     * and the filter sheet (filter_info.filter_dialog, the applied items marked); none is a lone
     * filter_info_card with the error message.
     */
    private Answer searchResults(JsonObject request) throws IOException {
        JsonObject data = read("search.json").getAsJsonObject();
        String keyword = request.has("keyword") ? request.get("keyword").getAsString().trim().toLowerCase() : "";
        Integer cityId = null;
        JsonObject location = request.has("location") && request.get("location").isJsonObject() ? request.getAsJsonObject("location") : null;
        if (location != null && location.has("entity_id") && !location.get("entity_id").isJsonNull()) {
            int entityId = location.get("entity_id").getAsInt();
            for (JsonElement e : read("locations.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("entity_id").getAsInt() == entityId) cityId = e.getAsJsonObject().getAsJsonObject("city").get("id").getAsInt();
            }
        }
        java.util.Set<String> applied = new java.util.HashSet<>();
        if (request.has("filters")) for (String key : request.get("filters").getAsString().split(",")) if (!key.isEmpty()) applied.add(key);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            if (cityId != null && r.get("city_id").getAsInt() != cityId) continue;
            if (!keyword.isEmpty() && !r.get("name").getAsString().toLowerCase().contains(keyword)
                    && !r.get("cuisine").getAsString().toLowerCase().contains(keyword)
                    && !r.getAsJsonArray("dishes").toString().toLowerCase().contains(keyword)) continue;
            boolean kept = true;
            for (JsonObject filter : filterItems(data)) {
                if (!applied.contains(filter.get("key").getAsString())) continue;
                if (filter.has("min_rating") && r.get("rating").getAsDouble() < filter.get("min_rating").getAsDouble()) kept = false;
                if (filter.has("veg") && r.get("veg").getAsBoolean() != filter.get("veg").getAsBoolean()) kept = false;
            }
            if (kept) found.add(r);
        }
        // The restaurants that the query names (name or cuisine) come first, then those that only serve a dish it names.
        java.util.List<JsonObject> named = new java.util.ArrayList<>();
        for (JsonObject r : found) {
            if (r.get("name").getAsString().toLowerCase().contains(keyword) || r.get("cuisine").getAsString().toLowerCase().contains(keyword)) named.add(r);
        }
        found.removeAll(named);
        found.addAll(0, named);
        JsonObject body = new JsonObject();
        body.addProperty("search_id", Integer.toHexString((keyword + applied).hashCode()));
        JsonObject dialog = data.getAsJsonObject("filter_dialog").deepCopy();
        for (JsonObject item : filterItems(dialog)) item.addProperty("is_applied", applied.contains(item.get("key").getAsString()));
        JsonObject filterInfo = new JsonObject();
        filterInfo.add("filter_dialog", dialog);
        body.add("filter_info", filterInfo);
        JsonArray results = new JsonArray();
        if (found.isEmpty()) {
            JsonObject card = new JsonObject();
            card.addProperty("type", "filter_info_card");
            results.add(withLayout(card));
            body.add("results", results);
            body.add("error_message", textOf("No results for \"" + keyword + "\""));
            return new Answer(200, body);
        }
        int from = request.has("postback_params") ? Integer.parseInt(request.get("postback_params").getAsString()) : 0;
        int to = Math.min(found.size(), from + data.get("page_size").getAsInt());
        for (int i = Math.min(from, found.size()); i < to; i++) {
            JsonObject r = found.get(i);
            if (i == named.size() && i > 0) {
                JsonObject separator = new JsonObject();
                separator.addProperty("type", "res_separator");
                results.add(withLayout(separator));
            }
            results.add(searchRow(r.get("name").getAsString(), r.get("cuisine").getAsString() + ", " + r.get("rating").getAsDouble(), restaurantLink(r)));
        }
        body.add("results", results);
        body.addProperty("has_more", to < found.size());
        body.addProperty("postback_params", String.valueOf(to));
        return new Answer(200, body);
    }

    /** The items of the filter sheet's containers (in search.json, or a copy of its filter_dialog). */
    private static java.util.List<JsonObject> filterItems(JsonObject dataOrDialog) {
        JsonObject dialog = dataOrDialog.has("filter_dialog") ? dataOrDialog.getAsJsonObject("filter_dialog") : dataOrDialog;
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        for (JsonElement c : dialog.getAsJsonArray("containers")) c.getAsJsonObject().getAsJsonArray("items").forEach(i -> items.add(i.getAsJsonObject()));
        return items;
    }

    /** POST /gateway/search/v1/get_blank_state: the best-rated restaurants (page_size of them), to start from. */
    private Answer blankState() throws IOException {
        JsonObject data = read("search.json").getAsJsonObject();
        java.util.List<JsonObject> restaurants = new java.util.ArrayList<>();
        data.getAsJsonArray("restaurants").forEach(e -> restaurants.add(e.getAsJsonObject()));
        restaurants.sort((a, b) -> Double.compare(b.get("rating").getAsDouble(), a.get("rating").getAsDouble()));
        JsonArray results = new JsonArray();
        for (JsonObject r : restaurants.subList(0, Math.min(restaurants.size(), data.get("page_size").getAsInt()))) {
            results.add(searchRow(r.get("name").getAsString(), r.get("cuisine").getAsString() + ", " + r.get("rating").getAsDouble(), restaurantLink(r)));
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        return new Answer(200, body);
    }

    // Profiles (profiles.json): a user's profile page with the card of the user's orders.

    private void registerProfiles() {
        server.createContext("/user/profile", exchange -> answer(exchange, () -> profile(query(exchange))));
        server.createContext("/feed/posts", exchange -> answer(exchange, () -> feedPosts(query(exchange))));
        server.createContext("/feed/post/likes", exchange -> answer(exchange, () -> postLikes(query(exchange))));
    }

    /**
     * GET /feed/posts?user_id=: the user's posts with their likes count and an action sheet
     * (share, report: each a deep link with the post's id).
     */
    private Answer feedPosts(Map<String, String> query) throws IOException {
        JsonArray posts = new JsonArray();
        for (JsonElement e : read("profiles.json").getAsJsonObject().getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (!post.get("user_id").getAsString().equals(query.get("user_id"))) continue;
            String id = post.get("id").getAsString();
            post.addProperty("likes_count", post.getAsJsonArray("liked_by").size());
            post.remove("liked_by");
            JsonArray items = new JsonArray();
            for (String action : new String[] {"Share", "Report"}) {
                JsonObject item = new JsonObject();
                item.add("title", text(action));
                JsonObject click = new JsonObject();
                click.addProperty("type", "deeplink");
                JsonObject data = new JsonObject();
                data.addProperty("url", "app://" + action.toLowerCase() + "_post?post_id=" + id);
                click.add("data", data);
                item.add("click_action", click);
                items.add(item);
            }
            JsonObject sheet = new JsonObject();
            sheet.add("items", items);
            post.add("action_sheet", sheet);
            posts.add(post);
        }
        JsonObject body = new JsonObject();
        body.add("posts", posts);
        return new Answer(200, body);
    }

    /** GET /feed/post/likes?post_id=: the users who liked the post (id and name). */
    private Answer postLikes(Map<String, String> query) throws IOException {
        JsonObject data = read("profiles.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (!post.get("id").getAsString().equals(query.get("post_id"))) continue;
            JsonArray users = new JsonArray();
            for (JsonElement liker : post.getAsJsonArray("liked_by")) {
                for (JsonElement u : data.getAsJsonArray("users")) {
                    if (u.getAsJsonObject().get("id").getAsInt() != liker.getAsInt()) continue;
                    JsonObject user = new JsonObject();
                    user.add("id", u.getAsJsonObject().get("id"));
                    user.add("name", u.getAsJsonObject().get("name"));
                    users.add(user);
                }
            }
            JsonObject body = new JsonObject();
            body.add("users", users);
            return new Answer(200, body);
        }
        return failed(404, "No such post");
    }

    /**
     * GET /user/profile?user_id=: the user's fields and, when the user has orders, "orders_card":
     * titled "Your orders", labelled with the count and the latest order's restaurant, whose deep
     * link opens that order in the order history.
     */
    private Answer profile(Map<String, String> query) throws IOException {
        JsonObject data = read("profiles.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!user.get("id").getAsString().equals(query.get("user_id"))) continue;
            int count = 0;
            JsonObject latest = null;
            for (JsonElement o : data.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("user_id").getAsInt() != user.get("id").getAsInt()) continue;
                count++;
                if (latest == null || order.get("placed_at").getAsString().compareTo(latest.get("placed_at").getAsString()) > 0) latest = order;
            }
            if (latest != null) {
                JsonObject card = new JsonObject();
                card.addProperty("title", "Your orders");
                card.addProperty("label", count + (count == 1 ? " order" : " orders") + ", last from " + latest.get("restaurant").getAsString());
                card.addProperty("deeplink", "ordering://order_history?order_id=" + latest.get("id").getAsString());
                user.add("orders_card", card);
            }
            return new Answer(200, user);
        }
        // A user the stand-in signs in who has no profile yet: their name, no followers, no orders.
        JsonObject signedIn = query.get("user_id") == null || !query.get("user_id").matches("\\d+") ? null : userById(Integer.parseInt(query.get("user_id")));
        if (signedIn == null) return failed(404, "No such user");
        JsonObject user = new JsonObject();
        user.add("id", signedIn.get("id"));
        user.addProperty("name", signedIn.has("name") ? signedIn.get("name").getAsString() : signedIn.get("phone").getAsString());
        JsonArray tabs = new JsonArray();
        for (String tab : new String[] {"Feed", "Reviews"}) {
            JsonObject t = new JsonObject();
            t.addProperty("id", tab.toLowerCase());
            t.addProperty("title", tab);
            tabs.add(t);
        }
        user.add("tabs", tabs);
        return new Answer(200, user);
    }

    // Restaurant menu images (restaurant_menus.json): a restaurant's menu types and their pages.

    private void registerRestaurantMenus() {
        server.createContext("/restaurant/menus", exchange -> answer(exchange, () -> restaurantMenus(query(exchange),
                "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")));
    }

    /**
     * GET /restaurant/menus?res_id=: the restaurant's menu types ("menus": "label" and its pages,
     * each a "url" under this server's address); an unknown restaurant is a 404.
     */
    private Answer restaurantMenus(Map<String, String> query, String base) throws IOException {
        String resId = query.get("res_id");
        for (JsonElement element : read("restaurant_menus.json").getAsJsonObject().getAsJsonArray("restaurants")) {
            JsonObject restaurant = element.getAsJsonObject();
            if (!restaurant.get("res_id").getAsString().equals(resId)) continue;
            JsonArray types = new JsonArray();
            for (JsonElement menu : restaurant.getAsJsonArray("menus")) {
                JsonArray pages = new JsonArray();
                for (JsonElement path : menu.getAsJsonObject().getAsJsonArray("pages")) {
                    JsonObject page = new JsonObject();
                    page.addProperty("url", base + path.getAsString());
                    pages.add(page);
                }
                JsonObject type = new JsonObject();
                type.add("label", menu.getAsJsonObject().get("label"));
                type.add("menus", pages);
                types.add(type);
            }
            JsonObject body = new JsonObject();
            body.add("menus", types);
            return new Answer(200, body);
        }
        return failed(404, "No restaurant " + resId);
    }

    /** java backend.BackendStandIn [port] [data folder]: serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendStandIn backend = start(port, data);
        System.out.println("Backend stand-in on " + backend.getBaseUrl() + " over " + data.getAbsolutePath());
    }

    // Orders (orders.json, and the orders placed while the server runs): live tracking of an order,
    // its actions, call masking and saved instructions. An order's status advances one step every
    // fetches_per_step fetches of its tracking page (or when it is marked delivered); its rider moves
    // along its rider_route with the status.

    /** Orders placed while the server runs, by tab id (make_order puts each here: tab_id, res_id, restaurant, items). */
    final Map<String, JsonObject> placedOrders = new java.util.LinkedHashMap<>();
    private final Map<String, Integer> trackingFetches = new HashMap<>();
    private final Map<String, Integer> orderSteps = new HashMap<>();
    private final Map<String, String> orderInstructions = new HashMap<>();

    private void registerOrders() {
        server.createContext("/order/crystal", exchange -> answer(exchange, () -> crystal(query(exchange))));
        server.createContext("/order/crystal/action", exchange -> answer(exchange, () -> crystalAction(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.createContext("/order/crystal/call_masking", exchange -> answer(exchange, () -> callMasking(query(exchange))));
        server.createContext("/order/crystal/instructions", exchange -> answer(exchange, () -> saveInstructions(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /** The order of the tab id: a placed one first, else one of orders.json; null when none. */
    private JsonObject order(String tabId) throws IOException {
        if (tabId == null) return null;
        if (placedOrders.containsKey(tabId)) return placedOrders.get(tabId);
        for (JsonElement e : read("orders.json").getAsJsonObject().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("tab_id").getAsString().equals(tabId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The order's status step now: its data's step (0 for a placed order) plus the steps its fetches advanced it. */
    private int step(JsonObject order, int last) {
        String tabId = order.get("tab_id").getAsString();
        int start = order.has("step") ? order.get("step").getAsInt() : 0;
        return Math.min(orderSteps.getOrDefault(tabId, start), last);
    }

    /**
     * GET /order/crystal?tab_id=: the order's tracking page. Each fetch counts; every
     * fetches_per_step fetches move the status one step (placed, preparing, picked up, delivered).
     * The page: header (restaurant, order number), top tracker (status title, subtitle, ETA tag),
     * the status timeline, the map (customer, restaurant and rider markers, the rider's route as an
     * encoded polyline), the rider and restaurant rows (a masked call each), a placed order's dishes and grand total, the delivery
     * instructions row, a rating row once delivered, the live updates' channel while not delivered,
     * and polling_time (0 once delivered).
     */
    private Answer crystal(Map<String, String> query) throws IOException {
        JsonObject data = read("orders.json").getAsJsonObject();
        JsonObject order = order(query.get("tab_id"));
        if (order == null) return failed(404, "No such order");
        String tabId = order.get("tab_id").getAsString();
        JsonArray statuses = data.getAsJsonArray("statuses");
        int last = statuses.size() - 1;
        int fetches = trackingFetches.merge(tabId, 1, Integer::sum);
        int step = step(order, last);
        if (step < last && fetches > 1 && (fetches - 1) % data.get("fetches_per_step").getAsInt() == 0) step++;
        orderSteps.put(tabId, step);
        JsonObject status = statuses.get(step).getAsJsonObject();
        boolean delivered = step == last;

        JsonObject details = new JsonObject();
        details.addProperty("res_id", order.get("res_id").getAsInt());
        details.addProperty("tab_id", tabId);
        details.addProperty("business_type", "delivery");
        details.addProperty("status", status.get("status").getAsString());
        JsonObject polling = new JsonObject();
        polling.addProperty("polling_time", delivered ? 0 : data.get("polling_seconds").getAsInt());
        details.add("polling_data", polling);
        if (!delivered) {
            JsonObject channel = new JsonObject();
            JsonArray names = new JsonArray();
            names.add("order/" + tabId);
            channel.add("name", names);
            channel.addProperty("qos", 1);
            JsonObject client = new JsonObject();
            client.addProperty("username", "order-" + tabId);
            client.addProperty("password", Integer.toHexString(("order-" + tabId).hashCode()));
            client.addProperty("keepalive_interval", 60);
            channel.add("client", client);
            JsonObject mqtt = new JsonObject();
            mqtt.add("subscriber_channel", channel);
            details.add("mqtt_data", mqtt);
        }

        JsonObject header = new JsonObject();
        header.add("title", text(order.has("restaurant") ? order.get("restaurant").getAsString() : "Order"));
        header.add("subtitle", text("Order #" + tabId));

        JsonObject tracker = new JsonObject();
        tracker.add("title", text(status.get("title").getAsString()));
        tracker.add("subtitle", text(status.get("subtitle").getAsString()));
        JsonObject tag = new JsonObject();
        tag.add("title", text(delivered ? "Delivered" : status.get("eta_minutes").getAsInt() + " min"));
        tracker.add("right_tag", tag);
        JsonArray timeline = new JsonArray();
        for (int i = 0; i <= last; i++) {
            JsonObject row = new JsonObject();
            row.add("data", text(statuses.get(i).getAsJsonObject().get("title").getAsString() + (i <= step ? " ✓" : "")));
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject entry = new JsonObject();
            entry.add("items", rows);
            entry.addProperty("is_collapsed_state", i == step);
            timeline.add(entry);
        }
        JsonObject timelineSnippet = new JsonObject();
        timelineSnippet.addProperty("type", "timeline_snippet_type_1");
        timelineSnippet.add("timeline", timeline);
        JsonArray timelineItems = new JsonArray();
        timelineItems.add(section("STATUS_TIMELINE", timelineSnippet));
        JsonObject timelineData = new JsonObject();
        timelineData.add("top_tracker", tracker);
        timelineData.add("order_status_timeline_data", timelineItems);

        JsonObject body = new JsonObject();
        body.addProperty("server_timestamp", System.currentTimeMillis() / 1000);
        body.add("order_details", details);
        body.add("header_data", header);
        body.add("timeline_data", timelineData);
        JsonObject orderStatus = new JsonObject();
        orderStatus.add("title", tracker.get("title"));
        orderStatus.add("subtitle1", tracker.get("subtitle"));
        body.add("order_status_data", orderStatus);
        if (status.has("blocker")) body.add("blocker_data", status.get("blocker"));
        if (order.has("rider_route")) body.add("map_data", mapData(order, step, last));
        JsonArray items = new JsonArray();
        JsonObject rider = order.has("rider") ? order.getAsJsonObject("rider") : null;
        if (rider != null && !delivered) {
            items.add(section("RIDER_INFO", contact(rider.get("name").getAsString(), "Your delivery partner", rider.get("phone").getAsString(), "RIDER")));
        }
        if (order.has("restaurant_phone")) {
            items.add(section("RES_INFO", contact(order.get("restaurant").getAsString(), "Restaurant", order.get("restaurant_phone").getAsString(), "RESTAURANT")));
        }
        if (order.has("cart")) {
            // A placed order: its dishes and what it comes to, as its cart was priced.
            StringBuilder dishes = new StringBuilder();
            for (JsonElement e : order.getAsJsonArray("cart")) {
                JsonObject line = e.getAsJsonObject();
                dishes.append(dishes.length() == 0 ? "" : ", ").append(line.get("quantity").getAsInt()).append(" x ").append(line.get("item_name").getAsString());
            }
            String total = "";
            for (JsonElement e : order.getAsJsonArray("bill_items")) {
                if (e.getAsJsonObject().get("type").getAsString().equals("grand_total")) total = e.getAsJsonObject().get("display_cost").getAsString();
            }
            items.add(section("ORDER_DETAILS", contact(dishes.toString(), "Grand total " + total, null, null)));
        }
        if (!delivered) items.add(instructionsSection(tabId));
        if (orderStatus(order)[1].equals("pending")) {
            // Its payment is still due: "pay now" opens the post-order payment of its grand total.
            String currency = orderMenu(order).get("currency").getAsString();
            JsonArray bill = orderBill(order, orderLines(order, currency), currency);
            JsonObject total = bill.get(bill.size() - 1).getAsJsonObject();
            JsonObject pay = new JsonObject();
            pay.addProperty("order_id", tabId);
            pay.addProperty("payments_hash", "hash-" + tabId);
            pay.add("res_id", order.get("res_id"));
            pay.addProperty("tab_id", tabId);
            pay.add("amount", total.get("total_cost"));
            items.add(section("PAY_NOW", contact("Pay now", total.get("display_cost").getAsString() + " due", null, null),
                    action("next_page_data_select_payment_method", pay)));
        }
        if (delivered) {
            JsonObject review = new JsonObject();
            JsonObject postback = new JsonObject();
            postback.addProperty("tab_id", tabId);
            postback.addProperty("res_id", order.get("res_id").getAsInt());
            review.addProperty("postback_params", postback.toString());
            JsonObject rated = orderFeedback.get(tabId);
            items.add(section("RATED_RES", contact(rated == null ? "Rate your order" : "You rated " + rated.get("rating").getAsInt() + " ★",
                    "Tell us how it was", null, null), action("post_order_review", review)));
        }
        body.add("items", items);
        return new Answer(200, body);
    }

    /** The map: customer, restaurant and rider markers (the rider where the status puts it on its route) and the route left to ride. */
    private static JsonObject mapData(JsonObject order, int step, int last) {
        JsonArray route = order.getAsJsonArray("rider_route");
        int at = (int) Math.round((double) step / last * (route.size() - 1));
        JsonArray markers = new JsonArray();
        markers.add(marker("customer", order.getAsJsonArray("customer_location")));
        markers.add(marker("restaurant", order.getAsJsonArray("restaurant_location")));
        JsonObject rider = marker("rider", route.get(at).getAsJsonArray());
        markers.add(rider);
        StringBuilder polyline = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (int i = at; i < route.size(); i++) {
            long lat = Math.round(route.get(i).getAsJsonArray().get(0).getAsDouble() * 1e5);
            long lon = Math.round(route.get(i).getAsJsonArray().get(1).getAsDouble() * 1e5);
            encode(lat - lastLat, polyline);
            encode(lon - lastLon, polyline);
            lastLat = lat;
            lastLon = lon;
        }
        JsonObject path = new JsonObject();
        path.addProperty("type", "road");
        path.addProperty("polyline", polyline.toString());
        JsonArray paths = new JsonArray();
        paths.add(path);
        JsonObject map = new JsonObject();
        map.addProperty("anchor_height", 0.5);
        map.addProperty("should_smoothen_map", true);
        map.add("markers", markers);
        map.add("paths", paths);
        map.add("rider_details", rider);
        return map;
    }

    private static JsonObject marker(String type, JsonArray point) {
        JsonObject marker = new JsonObject();
        marker.addProperty("type", type);
        marker.addProperty("latitude", point.get(0).getAsDouble());
        marker.addProperty("longitude", point.get(1).getAsDouble());
        return marker;
    }

    /** One value of an encoded polyline (the format the maps library decodes). */
    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** A contact row (crystal_snippet_type_1) whose tap asks for a masked number to call. */
    private static JsonObject contact(String title, String subtitle, String phone, String callType) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("type", "crystal_snippet_type_1");
        snippet.add("title", text(title));
        snippet.add("subtitle", text(subtitle));
        if (phone != null) {
            JsonObject call = new JsonObject();
            call.addProperty("number", phone);
            call.addProperty("type", callType);
            snippet.add("click_action", action("mask_call", call));
        }
        return snippet;
    }

    private static JsonObject action(String type, JsonObject data) {
        JsonObject action = new JsonObject();
        action.addProperty("type", type);
        action.add("data", data);
        return action;
    }

    private static JsonObject section(String identifier, JsonObject snippet, JsonObject clickAction) {
        snippet.add("click_action", clickAction);
        return section(identifier, snippet);
    }

    /** A page section: the snippet with its layout and its identifier. */
    private static JsonObject section(String identifier, JsonObject snippet) {
        JsonObject section = withLayout(snippet);
        JsonObject config = new JsonObject();
        config.addProperty("identifier", identifier);
        section.add("snippet_config", config);
        return section;
    }

    /** The delivery instructions row: the saved instruction, or an invitation to add one; a tap opens the sheet. */
    private JsonObject instructionsSection(String tabId) {
        String saved = orderInstructions.get(tabId);
        JsonObject open = new JsonObject();
        open.addProperty("title", "Delivery instructions");
        return section("DELIVERY_INSTRUCTIONS", contact(saved != null ? "Instructions: " + saved : "Add delivery instructions",
                "For the delivery partner", null, null), action("add_delivery_instruction", open));
    }

    /**
     * POST /order/crystal/action (form tab_id and type, or postback_params holding them as JSON):
     * mark_order_delivered moves the order to its last status; mark_widget_shown, donate_otof and
     * claim_otof are taken. An unknown order or type is refused.
     */
    private Answer crystalAction(Map<String, String> form) throws IOException {
        if (form.containsKey("postback_params") && !form.get("postback_params").isEmpty()) {
            JsonObject postback = JsonParser.parseString(form.get("postback_params")).getAsJsonObject();
            for (String key : postback.keySet()) form.put(key, postback.get(key).getAsString());
        }
        JsonObject order = order(form.get("tab_id"));
        if (order == null) return failed(404, "No such order");
        String type = form.getOrDefault("type", "");
        switch (type) {
            case "mark_order_delivered":
                orderSteps.put(order.get("tab_id").getAsString(), read("orders.json").getAsJsonObject().getAsJsonArray("statuses").size() - 1);
                break;
            case "mark_widget_shown":
            case "donate_otof":
            case "claim_otof":
                break;
            default:
                return failed(400, "Unknown action " + type);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("items", new JsonArray());
        return new Answer(200, body);
    }

    /**
     * GET /order/crystal/call_masking?tab_id=&number=&type=: a masked number for the order's rider
     * or restaurant (the number is the order's rider's or restaurant's; anything else is refused).
     */
    private Answer callMasking(Map<String, String> query) throws IOException {
        JsonObject order = order(query.get("tab_id"));
        if (order == null) return failed(404, "No such order");
        String type = query.getOrDefault("type", "");
        String number = query.getOrDefault("number", "");
        boolean known = "RIDER".equals(type) && order.has("rider") && order.getAsJsonObject("rider").get("phone").getAsString().equals(number)
                || "RESTAURANT".equals(type) && order.has("restaurant_phone") && order.get("restaurant_phone").getAsString().equals(number);
        if (!known) return failed(400, "Not a number of this order");
        JsonObject masked = new JsonObject();
        masked.addProperty("masked_number", "+9180" + String.format("%06d", Math.abs((order.get("tab_id").getAsString() + type).hashCode()) % 1000000));
        JsonObject body = new JsonObject();
        body.add("call_masking_data", masked);
        return new Answer(200, body);
    }

    /** POST /order/crystal/instructions (JSON tab_id, type, instructions[].value): saves them; answers the changed row. */
    private Answer saveInstructions(JsonObject request) throws IOException {
        JsonObject order = order(request.has("tab_id") ? request.get("tab_id").getAsString() : null);
        if (order == null) return failed(404, "No such order");
        StringBuilder text = new StringBuilder();
        for (JsonElement e : request.getAsJsonArray("instructions")) {
            JsonElement value = e.getAsJsonObject().get("value");
            if (value != null && !value.getAsString().isBlank()) text.append(text.length() > 0 ? ", " : "").append(value.getAsString());
        }
        String tabId = order.get("tab_id").getAsString();
        if (text.length() == 0) orderInstructions.remove(tabId); else orderInstructions.put(tabId, text.toString());
        JsonArray items = new JsonArray();
        items.add(instructionsSection(tabId));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("items", items);
        return new Answer(200, body);
    }

    // Card re-cache (payments.json): a saved card's CVV is asked again; the card vault is not rebuilt,
    // so a re-cache succeeds for a card the user has saved and fails for any other.

    private void registerCardRecache() {
        server.createContext("/recache_card", exchange -> answer(exchange, () -> {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject body = new JsonObject();
            body.addProperty("status", "failed");
            body.addProperty("message", "This card is not saved");
            for (JsonElement e : read("payments.json").getAsJsonObject().getAsJsonArray("saved_methods")) {
                JsonObject object = e.getAsJsonObject().getAsJsonObject("payment_object");
                if (object != null && object.has("card")
                        && object.getAsJsonObject("card").get("card_id").getAsString().equals(form.get("card_id"))) {
                    body.addProperty("status", "success");
                    body.addProperty("message", "Card saved again");
                }
            }
            return new Answer(200, body);
        }));
    }

    // Card programme dashboard and rewards (edition.json's dashboard and rewards).

    private void registerEditionDashboardAndRewards() {
        server.createContext("/gw/edition/v1/lifecycle/page", exchange -> answer(exchange, () -> editionDashboard(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        server.createContext("/gw/edition/v1/rewards/page", exchange -> answer(exchange, () -> editionRewards(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /** The month of the list that the body's date_identifier names (the first when none); null when unknown. */
    private static JsonObject editionMonth(JsonArray months, JsonObject request) {
        if (!request.has("date_identifier") || request.get("date_identifier").isJsonNull()) return months.get(0).getAsJsonObject();
        String id = request.get("date_identifier").getAsString();
        for (JsonElement month : months) if (month.getAsJsonObject().get("id").getAsString().equals(id)) return month.getAsJsonObject();
        return null;
    }

    /** The month switcher row: the month's title, the older month on the left, the newer on the right (disabled at the ends). */
    private static JsonObject editionSwitcher(JsonArray months, JsonObject month) {
        int at = months.asList().indexOf(month);
        JsonObject switcher = new JsonObject();
        switcher.add("title", month.get("title"));
        switcher.add("left_action", editionSwitchSide(at + 1 < months.size() ? months.get(at + 1).getAsJsonObject() : null));
        switcher.add("right_action", editionSwitchSide(at > 0 ? months.get(at - 1).getAsJsonObject() : null));
        JsonObject data = new JsonObject();
        data.add("month_switcher", switcher);
        return editionEntry("month_switcher", data);
    }

    private static JsonObject editionSwitchSide(JsonObject month) {
        JsonObject side = new JsonObject();
        if (month != null) side.add("identifier", month.get("id"));
        side.addProperty("disabled", month == null);
        return side;
    }

    private static JsonObject editionEntry(String type, JsonObject data) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.add("data", data);
        return row;
    }

    private static JsonObject editionText(String text) {
        JsonObject t = new JsonObject();
        t.addProperty("text", text);
        return t;
    }

    /**
     * POST gw/edition/v1/lifecycle/page (body: date_identifier, start_sequence): the card and the
     * month's transactions from start_sequence on, page_size at a time; the first page leads with
     * the month switcher and the category rail. more_available and the next start_sequence page
     * on; an unknown month is a 404.
     */
    private Answer editionDashboard(JsonObject request) throws IOException {
        JsonObject dashboard = read("edition.json").getAsJsonObject().getAsJsonObject("dashboard");
        JsonArray months = dashboard.getAsJsonArray("months");
        JsonObject month = editionMonth(months, request);
        if (month == null) return failed(404, "No such month");
        int start = request.has("start_sequence") && !request.get("start_sequence").isJsonNull() ? request.get("start_sequence").getAsInt() : 0;
        int size = dashboard.get("page_size").getAsInt();
        JsonArray transactions = month.getAsJsonArray("transactions");
        JsonArray rows = new JsonArray();
        if (start == 0) {
            rows.add(editionSwitcher(months, month));
            JsonArray chips = new JsonArray();
            for (JsonElement c : dashboard.getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject();
                JsonObject chip = new JsonObject();
                chip.add("id", category.get("id"));
                JsonObject active = new JsonObject();
                active.add("title", editionText("[" + category.get("title").getAsString() + "]"));
                JsonObject inactive = new JsonObject();
                inactive.add("title", editionText(category.get("title").getAsString()));
                chip.add("active_state", active);
                chip.add("inactive_state", inactive);
                chips.add(chip);
            }
            JsonObject list = new JsonObject();
            list.add("items", chips);
            JsonObject data = new JsonObject();
            data.add("categories", list);
            rows.add(editionEntry("category_list", data));
        }
        for (int i = start; i < Math.min(start + size, transactions.size()); i++) {
            JsonObject t = transactions.get(i).getAsJsonObject();
            JsonObject transaction = new JsonObject();
            transaction.add("id", t.get("category"));
            transaction.add("title", t.get("title"));
            transaction.add("subtitle", editionText(money("\u20b9", t.get("amount").getAsDouble())));
            JsonObject data = new JsonObject();
            data.add("transaction", transaction);
            rows.add(editionEntry("transaction", data));
        }
        JsonObject topSection = new JsonObject();
        topSection.add("card_image", dashboard.get("card"));
        JsonObject page = new JsonObject();
        page.add("page_title", dashboard.get("page_title"));
        page.add("top_section", topSection);
        page.add("bottom_list", rows);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("more_available", start + size < transactions.size());
        body.addProperty("start_sequence", start + size);
        body.add("date_identifier", month.get("id"));
        body.add("data", page);
        return new Answer(200, body);
    }

    /**
     * POST gw/edition/v1/rewards/page (body: date_identifier): the month's rewards as rows under
     * the month switcher, their points' total, and the share of the month's target as progress;
     * an unknown month is a 404.
     */
    private Answer editionRewards(JsonObject request) throws IOException {
        JsonObject rewards = read("edition.json").getAsJsonObject().getAsJsonObject("rewards");
        JsonArray months = rewards.getAsJsonArray("months");
        JsonObject month = editionMonth(months, request);
        if (month == null) return failed(404, "No such month");
        JsonArray items = new JsonArray();
        items.add(editionSwitcher(months, month));
        int total = 0;
        for (JsonElement r : month.getAsJsonArray("rewards")) {
            JsonObject reward = r.getAsJsonObject();
            total += reward.get("points").getAsInt();
            items.add(editionTextRow(reward.get("title").getAsString() + "  +" + reward.get("points").getAsInt()));
        }
        items.add(editionTextRow("Total " + total + " points"));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("page_title", rewards.get("page_title"));
        body.addProperty("progress", Math.min(100f, total * 100f / rewards.get("monthly_target").getAsInt()));
        body.add("items", items);
        return new Answer(200, body);
    }

    // Card programme OTP steps and KYC options (edition.json's otp and kyc_options).

    private void registerEditionOtpAndKyc() {
        for (String step : new String[]{"qde", "ckyc"}) {
            server.createContext("/gw/edition/v1/" + step + "/otp/submit", exchange -> answer(exchange, () -> editionOtpSubmit(step, JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
            server.createContext("/gw/edition/v1/" + step + "/otp/resend", exchange -> answer(exchange, () -> editionOtpResend(step, JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        }
        server.createContext("/gw/edition/v1/kyc/page", exchange -> answer(exchange, this::editionKycPage));
        server.createContext("/gw/edition/v1/kyc/submit", exchange -> answer(exchange, () -> editionKycSubmit(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /** The code issued for the step's request (the body's request_id, 0 when none), or null when no code was issued for it. */
    private String editionIssuedCode(String step, JsonObject request) throws IOException {
        JsonObject codes = read("edition.json").getAsJsonObject().getAsJsonObject("otp").getAsJsonObject(step);
        String id = request.has("request_id") && !request.get("request_id").isJsonNull() ? request.get("request_id").getAsString() : "0";
        return codes.has(id) ? codes.get(id).getAsString() : null;
    }

    /** POST gw/edition/v1/{qde,ckyc}/otp/submit (body code, request_id): success when the code is the one issued for the request, else a 400. */
    private Answer editionOtpSubmit(String step, JsonObject request) throws IOException {
        String issued = editionIssuedCode(step, request);
        if (issued == null) return failed(404, "No such request");
        if (!request.has("code") || !issued.equals(request.get("code").getAsString())) return failed(400, "Wrong code");
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return new Answer(200, body);
    }

    /** POST gw/edition/v1/{qde,ckyc}/otp/resend (body request_id, resend_count): the code is sent again for a known request. */
    private Answer editionOtpResend(String step, JsonObject request) throws IOException {
        if (editionIssuedCode(step, request) == null) return failed(404, "No such request");
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "Code sent");
        return new Answer(200, body);
    }

    /** POST gw/edition/v1/kyc/page: the KYC options page (header, banner, footer), each option a card with its button. */
    private Answer editionKycPage() throws IOException {
        JsonObject kyc = read("edition.json").getAsJsonObject().getAsJsonObject("kyc_options");
        JsonArray cards = new JsonArray();
        for (JsonElement o : kyc.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            JsonObject card = new JsonObject();
            card.add("id", option.get("id"));
            card.add("capture_location", option.get("capture_location"));
            JsonObject image = new JsonObject();
            image.add("title", editionText(option.get("title").getAsString()));
            card.add("image_section", image);
            JsonObject info = new JsonObject();
            info.add("title", editionText(option.get("info").getAsString()));
            card.add("info", info);
            JsonObject button = new JsonObject();
            button.addProperty("text", "Choose");
            card.add("button", button);
            cards.add(card);
        }
        JsonObject list = new JsonObject();
        list.add("items", cards);
        JsonObject banner = new JsonObject();
        banner.add("title", editionText(kyc.get("banner").getAsString()));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("header_text", editionText(kyc.get("header").getAsString()));
        body.add("footer_text", editionText(kyc.get("footer").getAsString()));
        body.add("banner", banner);
        body.add("edition_kyc_card", list);
        return new Answer(200, body);
    }

    /**
     * POST gw/edition/v1/kyc/submit (body option_id, latitude, longitude): the option's answer, a
     * web page to open (webview), the next page (next_action, a deep link) or back; an option that
     * needs the location without one is a 400, an unknown option a 404.
     */
    private Answer editionKycSubmit(JsonObject request) throws IOException {
        String id = request.has("option_id") && !request.get("option_id").isJsonNull() ? request.get("option_id").getAsString() : "";
        for (JsonElement o : read("edition.json").getAsJsonObject().getAsJsonObject("kyc_options").getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            if (!option.get("id").getAsString().equals(id)) continue;
            if (option.get("capture_location").getAsBoolean() && (!request.has("latitude") || request.get("latitude").isJsonNull())) {
                return failed(400, "Your location is needed for this option");
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            JsonObject then = option.getAsJsonObject("then");
            switch (then.get("type").getAsString()) {
                case "webview": {
                    JsonObject web = new JsonObject();
                    web.add("checkout_url", then.get("url"));
                    web.add("listen_url", then.get("listen_url"));
                    web.add("title", option.get("title"));
                    body.add("webview", web);
                    break;
                }
                case "next": {
                    JsonObject data = new JsonObject();
                    data.add("url", then.get("url"));
                    JsonObject action = new JsonObject();
                    action.addProperty("type", "deeplink");
                    action.add("data", data);
                    body.add("next_action", action);
                    break;
                }
                default:
                    body.add("back", new JsonObject());
            }
            return new Answer(200, body);
        }
        return failed(404, "No such option");
    }

    // Card programme onboarding sheet (edition.json's onboarding).

    private void registerEditionOnboarding() {
        server.createContext("/gw/edition/v1/invite/faq", exchange -> answer(exchange, () -> editionOnboarding(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /**
     * POST gw/edition/v1/invite/faq (body card_type): the card's questions and answers as rows,
     * and its button, whose action opens the card's application form; an unknown card is a 404.
     */
    private Answer editionOnboarding(JsonObject request) throws IOException {
        JsonObject cards = read("edition.json").getAsJsonObject().getAsJsonObject("onboarding");
        String type = request.has("card_type") ? request.get("card_type").getAsString() : "";
        if (!cards.has(type)) return failed(404, "No such card");
        JsonObject card = cards.getAsJsonObject(type);
        JsonArray items = new JsonArray();
        for (JsonElement f : card.getAsJsonArray("faq")) {
            items.add(editionTextRow(f.getAsJsonObject().get("question").getAsString()));
            items.add(editionTextRow(f.getAsJsonObject().get("answer").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", "app://edition/form?type=basic&card=" + type);
        JsonObject action = new JsonObject();
        action.addProperty("type", "deeplink");
        action.add("data", data);
        JsonObject button = new JsonObject();
        button.add("text", card.get("button"));
        button.add("click_action", action);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("page_title", editionText(card.get("title").getAsString()));
        body.add("items", items);
        body.add("submit_button", button);
        return new Answer(200, body);
    }

    // Orders (the cart's placement): each placed order is kept, for order tracking to read.

    /** The order placed under this id (res_id, mode, cart, bill, grand_total, tip, instructions, payment, status), or null. */
    public JsonObject placedOrder(String orderId) {
        return placedOrders.get(orderId);
    }

    private void registerPlacedOrders() {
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
            // Its button opens the instructions page with the instructions chosen so far.
            JsonObject button = new JsonObject();
            button.addProperty("text", delivery.has("subtitle1") ? "Change" : "Add");
            JsonObject forAddress = new JsonObject();
            if (request.has("address_id")) forAddress.add("address_id", request.get("address_id"));
            button.add("click_action", action("delivery_instruction", forAddress));
            delivery.add("top_right_button", button);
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
        order.addProperty("tab_id", id);
        order.add("res_id", request.get("res_id"));
        for (JsonElement e : read("menus.json").getAsJsonObject().getAsJsonArray("menus")) {
            JsonObject restaurant = e.getAsJsonObject().getAsJsonObject("restaurant");
            if (restaurant.get("id").getAsString().equals(request.get("res_id").getAsString())) order.add("restaurant", restaurant.get("name"));
        }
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

    // The confirm-on-map page's reverse look-up (locations.json, addresses.json).

    private void registerAddressLookup() {
        server.createContext("/order/address/lookup", exchange -> answer(exchange, () -> lookupAddress(query(exchange))));
    }

    /**
     * GET /order/address/lookup?lat=&lon=: the address at the point (a saved address within 100 m,
     * else a new one, id 0, named after the nearest place), that place moved to the point, and the
     * other saved addresses within 2 km as points of interest; status "failed" when no place lies
     * within 50 km.
     */
    private Answer lookupAddress(Map<String, String> query) throws IOException {
        if (!query.containsKey("lat") || !query.containsKey("lon")) return failed(400, "Location not given");
        double lat = Double.parseDouble(query.get("lat")), lon = Double.parseDouble(query.get("lon"));
        JsonObject place = nearest(read("locations.json").getAsJsonArray(), lat, lon, 50);
        if (place == null) return failed(200, "No known place near this point");
        JsonObject address = nearest(read("addresses.json").getAsJsonObject().getAsJsonArray("addresses"), lat, lon, 0.1);
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", 0);
            address.addProperty("display_title", place.get("entity_name").getAsString());
            address.addProperty("display_subtitle", place.get("display_title").getAsString());
            address.addProperty("latitude", lat);
            address.addProperty("longitude", lon);
        }
        JsonObject location = place.deepCopy();
        location.addProperty("latitude", lat);
        location.addProperty("longitude", lon);
        JsonArray pois = new JsonArray();
        for (JsonElement e : read("addresses.json").getAsJsonObject().getAsJsonArray("addresses")) {
            JsonObject saved = e.getAsJsonObject();
            if (saved.get("id").getAsInt() == address.get("id").getAsInt() || nearest(single(saved), lat, lon, 2) == null) continue;
            JsonObject poi = new JsonObject();
            poi.add("name", saved.get("display_title"));
            poi.add("latitude", saved.get("latitude"));
            poi.add("longitude", saved.get("longitude"));
            pois.add(poi);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("address", address);
        body.add("location", location);
        body.add("pois", pois);
        return new Answer(200, body);
    }

    private static JsonArray single(JsonObject element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private void registerRestaurantPhotos() {
        server.createContext("/restaurant/photos", exchange -> answer(exchange, () -> restaurantPhotos(query(exchange),
                "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")));
        server.createContext("/restaurant/photo", exchange -> answer(exchange, () -> restaurantPhoto(query(exchange),
                "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")));
    }

    /** A restaurant's photos of restaurant_photos.json, in the category asked ("all" or none: every one). */
    private java.util.List<JsonObject> photosOf(String resId, String category) throws IOException {
        java.util.List<JsonObject> photos = new java.util.ArrayList<>();
        for (JsonElement element : read("restaurant_photos.json").getAsJsonObject().getAsJsonArray("restaurants")) {
            JsonObject restaurant = element.getAsJsonObject();
            if (resId != null && !restaurant.get("res_id").getAsString().equals(resId)) continue;
            for (JsonElement photo : restaurant.getAsJsonArray("photos")) {
                String of = photo.getAsJsonObject().get("category").getAsString();
                if (category == null || category.isEmpty() || category.equals("all") || category.equals(of)) photos.add(photo.getAsJsonObject());
            }
        }
        return photos;
    }

    private static JsonObject photoAnswer(JsonObject photo, String base) {
        JsonObject out = new JsonObject();
        out.add("id", photo.get("id"));
        out.addProperty("url", base + photo.get("path").getAsString());
        out.addProperty("thumb_url", base + photo.get("path").getAsString() + "?thumb=1");
        return out;
    }

    /**
     * GET /restaurant/photos?res_id=&start=&count=&category=: count photos of the restaurant from
     * index start ("photos", each "id", "url", "thumb_url") and how many there are ("total").
     */
    private Answer restaurantPhotos(Map<String, String> query, String base) throws IOException {
        java.util.List<JsonObject> photos = photosOf(query.get("res_id"), query.get("category"));
        int start = Math.max(0, Integer.parseInt(query.getOrDefault("start", "0")));
        int count = Math.max(0, Integer.parseInt(query.getOrDefault("count", "10")));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(photos.size(), start + count); i++) page.add(photoAnswer(photos.get(i), base));
        JsonObject body = new JsonObject();
        body.add("photos", page);
        body.addProperty("total", photos.size());
        return new Answer(200, body);
    }

    /** GET /restaurant/photo?photo_id=: one photo's details; an unknown id is a 404. */
    private Answer restaurantPhoto(Map<String, String> query, String base) throws IOException {
        for (JsonObject photo : photosOf(null, null)) {
            if (photo.get("id").getAsString().equals(query.get("photo_id"))) return new Answer(200, photoAnswer(photo, base));
        }
        return failed(404, "No photo " + query.get("photo_id"));
    }

    // Order history and summaries (orders.json, and the orders placed while the server runs).

    private void registerOrderHistory() {
        server.createContext("/order/history", exchange -> answer(exchange, () -> orderHistory(query(exchange))));
        server.createContext("/order/summary", exchange -> answer(exchange, () -> orderSummary(query(exchange))));
    }

    /** Every order, newest first: those placed while the server runs (the last placed first), then orders.json's by placed_on. */
    private java.util.List<JsonObject> allOrders() throws IOException {
        java.util.List<JsonObject> orders = new java.util.ArrayList<>(placedOrders.values());
        java.util.Collections.reverse(orders);
        java.util.List<JsonObject> known = new java.util.ArrayList<>();
        for (JsonElement e : read("orders.json").getAsJsonObject().getAsJsonArray("orders")) known.add(e.getAsJsonObject());
        known.sort((a, b) -> b.get("placed_on").getAsString().compareTo(a.get("placed_on").getAsString()));
        orders.addAll(known);
        return orders;
    }

    /** The order's restaurant in menus.json (name, currency), or null. */
    private JsonObject orderMenu(JsonObject order) throws IOException {
        for (JsonElement e : read("menus.json").getAsJsonObject().getAsJsonArray("menus")) {
            if (e.getAsJsonObject().getAsJsonObject("restaurant").get("id").getAsString().equals(order.get("res_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The order's dish lines (item_name, quantity, unit_cost, total_cost, display_cost, type "dish"): orders.json's items, or the placed cart. */
    private static JsonArray orderLines(JsonObject order, String currency) {
        JsonArray lines = new JsonArray();
        boolean placed = !order.has("items");
        for (JsonElement e : order.getAsJsonArray(placed ? "cart" : "items")) {
            JsonObject item = e.getAsJsonObject();
            int quantity = item.get("quantity").getAsInt();
            double unit = item.get(placed ? "unit_cost" : "price").getAsDouble();
            JsonObject line = new JsonObject();
            line.addProperty("type", "dish");
            line.addProperty("item_name", item.get(placed ? "item_name" : "name").getAsString());
            line.addProperty("quantity", quantity);
            line.addProperty("unit_cost", unit);
            line.addProperty("total_cost", unit * quantity);
            line.addProperty("display_cost", money(currency, unit * quantity));
            lines.add(line);
        }
        return lines;
    }

    /** The bill: a placed order's own; else item total, delivery charge, taxes (tax_percent of the item total) and grand total. */
    private static JsonArray orderBill(JsonObject order, JsonArray lines, String currency) {
        if (order.has("bill_items")) return order.getAsJsonArray("bill_items");
        double subtotal = 0;
        for (JsonElement line : lines) subtotal += line.getAsJsonObject().get("total_cost").getAsDouble();
        JsonArray bill = new JsonArray();
        bill.add(billItem("subtotal", "Item total", subtotal, currency));
        double charge = order.get("delivery_charge").getAsDouble();
        if (charge > 0) bill.add(billItem("delivery_charge", "Delivery fee", charge, currency));
        double taxes = Math.round(subtotal * order.get("tax_percent").getAsDouble()) / 100.0;
        bill.add(billItem("taxes", "Taxes", taxes, currency));
        bill.add(billItem("grand_total", "Grand total", subtotal + charge + taxes, currency));
        return bill;
    }

    /** The order's status now: cancelled, awaiting its payment, or its tracking step's title (and whether it is the last). */
    private String[] orderStatus(JsonObject order) throws IOException {
        if (order.has("cancelled") && order.get("cancelled").getAsBoolean()) return new String[]{"Cancelled", "cancelled"};
        if (order.has("status") && order.get("status").getAsString().equals("payment_pending")) return new String[]{"Awaiting payment", "pending"};
        JsonArray statuses = read("orders.json").getAsJsonObject().getAsJsonArray("statuses");
        int step = step(order, statuses.size() - 1);
        return new String[]{statuses.get(step).getAsJsonObject().get("title").getAsString(), step == statuses.size() - 1 ? "delivered" : "running"};
    }

    /**
     * GET /order/history?page=&type=&include_cancelled=&include_refunds=: a page (history_page_size
     * of orders.json) of the orders, newest first, of the mode asked ("all" for every one), cancelled
     * ones only when asked; each a card (restaurant, status, items, total, date; its refund when
     * asked; running while on its way). has_more and next_page while orders remain.
     */
    private Answer orderHistory(Map<String, String> query) throws IOException {
        String type = query.getOrDefault("type", "all");
        boolean cancelled = "true".equals(query.get("include_cancelled"));
        boolean refunds = "true".equals(query.get("include_refunds"));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = read("orders.json").getAsJsonObject().get("history_page_size").getAsInt();
        JsonArray cards = new JsonArray();
        for (JsonObject order : allOrders()) {
            String mode = order.has("mode") ? order.get("mode").getAsString() : "delivery";
            String[] status = orderStatus(order);
            if (!type.equals("all") && !type.equals(mode) || status[1].equals("cancelled") && !cancelled) continue;
            JsonObject menu = orderMenu(order);
            String currency = menu != null ? menu.get("currency").getAsString() : "";
            JsonArray lines = orderLines(order, currency);
            JsonArray bill = orderBill(order, lines, currency);
            StringBuilder items = new StringBuilder();
            for (JsonElement line : lines) {
                items.append(items.length() > 0 ? ", " : "").append(line.getAsJsonObject().get("quantity").getAsInt()).append(" x ")
                        .append(line.getAsJsonObject().get("item_name").getAsString());
            }
            JsonObject card = new JsonObject();
            card.add("tab_id", order.get("tab_id"));
            card.add("res_id", order.get("res_id"));
            card.addProperty("restaurant", order.has("restaurant") ? order.get("restaurant").getAsString() : menu != null ? menu.getAsJsonObject("restaurant").get("name").getAsString() : "");
            card.addProperty("status_text", status[0]);
            card.addProperty("items_text", items.toString());
            card.add("total", bill.get(bill.size() - 1).getAsJsonObject().get("display_cost"));
            if (order.has("placed_on")) card.add("placed_on", order.get("placed_on"));
            if (refunds && order.has("refund") && order.get("refund").getAsDouble() > 0) {
                card.addProperty("refund_text", money(currency, order.get("refund").getAsDouble()) + " refunded");
            }
            card.addProperty("running", status[1].equals("running"));
            cards.add(card);
        }
        JsonArray pageCards = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(cards.size(), page * size); i++) pageCards.add(cards.get(i));
        JsonObject body = new JsonObject();
        body.add("orders", pageCards);
        body.addProperty("has_more", page * size < cards.size());
        body.addProperty("next_page", page + 1);
        return new Answer(200, body);
    }

    /**
     * GET /order/summary?tab_id=: the order in full (its "tab"): restaurant (name, phone), status,
     * dish and bill lines, date, payment, refund (the amount back to credits), masked calls, and
     * the reorder button once it is delivered or cancelled. An unknown order is a 404.
     */
    private Answer orderSummary(Map<String, String> query) throws IOException {
        JsonObject order = order(query.get("tab_id"));
        if (order == null) return failed(404, "No such order");
        JsonObject menu = orderMenu(order);
        String currency = menu != null ? menu.get("currency").getAsString() : "";
        String[] status = orderStatus(order);
        JsonArray lines = orderLines(order, currency);
        lines.addAll(orderBill(order, lines, currency));
        JsonObject restaurant = new JsonObject();
        restaurant.add("id", order.get("res_id"));
        restaurant.addProperty("name", order.has("restaurant") ? order.get("restaurant").getAsString() : menu != null ? menu.getAsJsonObject("restaurant").get("name").getAsString() : "");
        if (order.has("restaurant_phone")) restaurant.add("phone", order.get("restaurant_phone"));
        JsonObject items = new JsonObject();
        items.add("items", lines);
        JsonObject tab = new JsonObject();
        tab.add("id", order.get("tab_id"));
        tab.addProperty("status", status[1].equals("cancelled") ? 8 : 1);
        tab.addProperty("payment_status", status[1].equals("pending") ? 0 : 1);
        tab.addProperty("current_status", status[0]);
        tab.addProperty("order_summary_string", status[0] + (order.has("placed_on") ? " · ordered on " + order.get("placed_on").getAsString() : ""));
        tab.add("restaurant", restaurant);
        tab.add("order", items);
        tab.addProperty("currency", currency);
        if (order.has("placed_on")) tab.add("created_at_str", order.get("placed_on"));
        tab.addProperty("delivery_text", "Paid by " + (order.has("payment_method_type") ? order.get("payment_method_type").getAsString() : "cash"));
        if (order.has("refund") && order.get("refund").getAsDouble() > 0) {
            tab.addProperty("payment_refund_string", money(currency, order.get("refund").getAsDouble()) + " refunded to your credits");
            tab.addProperty("payment_refund_sub_string", "Use them on your next order");
        }
        tab.addProperty("call_masking_enabled", order.has("restaurant_phone"));
        tab.addProperty("show_reorder_button", status[1].equals("delivered") || status[1].equals("cancelled"));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("tab", tab);
        return new Answer(200, body);
    }

    // Gold memberships (gold_memberships.json, with the plans of gold_plans.json): the cancel page
    // of a membership, its cancel, and the gold sign-up.

    private final Map<String, String> cancelledMemberships = new HashMap<>();

    private void registerGoldMemberships() {
        server.createContext("/gold/refund_membership", exchange -> answer(exchange, () -> refundPage(query(exchange))));
        server.createContext("/gold/cancel_reason", exchange -> answer(exchange, () -> cancelMembership(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.createContext("/gold/signup", exchange -> answer(exchange, () -> goldSignup(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
    }

    private final Map<String, JsonObject> goldSignups = new HashMap<>();

    /**
     * POST /gold/signup (form email, phone, city_id, plan_id): keeps the sign-up while the server
     * runs, one per e-mail. An e-mail without "@", a phone without 10 digits, a plan of no
     * gold_plans.json entry, a city of no locations.json place or an e-mail signed up already is a 400.
     */
    private Answer goldSignup(Map<String, String> form) throws IOException {
        String email = String.valueOf(form.get("email"));
        String phone = String.valueOf(form.get("phone")).replaceAll("[^0-9]", "");
        if (!email.contains("@") || phone.length() != 10) return failed(400, "Invalid e-mail or phone");
        JsonObject plan = null;
        for (JsonElement element : read("gold_plans.json").getAsJsonObject().getAsJsonArray("plans")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(form.get("plan_id"))) plan = element.getAsJsonObject();
        }
        boolean city = false;
        for (JsonElement element : read("locations.json").getAsJsonArray()) {
            city |= element.getAsJsonObject().getAsJsonObject("city").get("id").getAsString().equals(form.get("city_id"));
        }
        if (plan == null || !city) return failed(400, "Unknown plan or city");
        if (goldSignups.containsKey(email)) return failed(400, "Already signed up");
        JsonObject signup = new JsonObject();
        signup.addProperty("phone", phone);
        signup.addProperty("city_id", form.get("city_id"));
        signup.add("plan_id", plan.get("id"));
        goldSignups.put(email, signup);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "Signed up for " + plan.get("name").getAsString());
        return new Answer(200, body);
    }

    /** The membership of a refund id with its plan ("plan") and its refund ("refund", "unused_days"); null for an unknown id. */
    private JsonObject membership(String refundId) throws IOException {
        JsonObject data = read("gold_memberships.json").getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("memberships")) {
            JsonObject membership = element.getAsJsonObject().deepCopy();
            if (!membership.get("refund_id").getAsString().equals(refundId)) continue;
            for (JsonElement plan : read("gold_plans.json").getAsJsonObject().getAsJsonArray("plans")) {
                if (plan.getAsJsonObject().get("id").getAsInt() != membership.get("plan_id").getAsInt()) continue;
                int days = plan.getAsJsonObject().get("months").getAsInt() * data.get("days_per_month").getAsInt();
                int unused = Math.max(0, days - membership.get("days_used").getAsInt());
                membership.add("plan", plan);
                membership.addProperty("unused_days", unused);
                membership.addProperty("refund", Math.round(plan.getAsJsonObject().get("price").getAsDouble() * unused / days));
                return membership;
            }
        }
        return null;
    }

    /**
     * GET /gold/refund_membership?refund_id=: a membership's cancel page (its plan, the refund for
     * the unused days of the plan's price, the cancel reasons and the button) or, once cancelled,
     * its status (the refund on its way and the reason given). An unknown id is a 404.
     */
    private Answer refundPage(Map<String, String> query) throws IOException {
        JsonObject membership = membership(query.get("refund_id"));
        if (membership == null) return failed(404, "No such membership");
        String currency = read("gold_plans.json").getAsJsonObject().get("currency").getAsString();
        String refund = money(currency, membership.get("refund").getAsLong());
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        String reason = cancelledMemberships.get(query.get("refund_id"));
        if (reason != null) {
            body.add("title", text(membership.getAsJsonObject("plan").get("name").getAsString() + " cancelled"));
            body.add("subtitle", text(refund + " will be refunded. Reason: " + reason));
            return new Answer(200, body);
        }
        body.add("title", text("Cancel " + membership.getAsJsonObject("plan").get("name").getAsString()));
        body.add("subtitle", text("Refund " + refund + " for " + membership.get("unused_days").getAsInt() + " unused days"));
        JsonArray items = new JsonArray();
        for (JsonElement element : read("gold_memberships.json").getAsJsonObject().getAsJsonArray("cancel_reasons")) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "cancel_reason");
            item.add("id", element.getAsJsonObject().get("id"));
            item.add("title", text(element.getAsJsonObject().get("title").getAsString()));
            items.add(item);
        }
        body.add("items", items);
        JsonObject button = new JsonObject();
        button.addProperty("text", "Cancel membership");
        body.add("button", button);
        return new Answer(200, body);
    }

    /**
     * POST /gold/cancel_reason (form refund_id, reason_id): cancels the membership with that reason
     * while the server runs. An unknown membership is a 404; an unknown reason or one already
     * cancelled a 400.
     */
    private Answer cancelMembership(Map<String, String> form) throws IOException {
        String refundId = form.get("refund_id");
        if (membership(refundId) == null) return failed(404, "No such membership");
        if (cancelledMemberships.containsKey(refundId)) return failed(400, "Already cancelled");
        for (JsonElement element : read("gold_memberships.json").getAsJsonObject().getAsJsonArray("cancel_reasons")) {
            if (!element.getAsJsonObject().get("id").getAsString().equals(form.get("reason_id"))) continue;
            cancelledMemberships.put(refundId, element.getAsJsonObject().get("title").getAsString());
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            return new Answer(200, body);
        }
        return failed(400, "No such reason");
    }

    // Cancelling a payment (cancel_payment, a form with track_id and reason_code): a payment that
    // make_payment started is cancelled once; any other track id is refused.
    private final java.util.Set<String> issuedTracks = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private void registerPaymentCancel() {
        server.createContext("/cancel_payment", exchange -> answer(exchange, () -> {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String track = form.get("track_id");
            boolean cancelled = track != null && form.get("reason_code") != null && issuedTracks.remove(track);
            JsonObject data = new JsonObject();
            data.addProperty("status", cancelled ? "success" : "failed");
            data.addProperty("message", cancelled ? "Payment cancelled" : "No such payment to cancel");
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.add("data", data);
            return new Answer(200, body);
        }));
    }

    // Card programme: card settings with their OTP step, and the additional details form
    // (edition.json's card_settings and ckyc_form).

    /** The codes issued for card controls' OTP requests, by request id. */
    private final Map<Integer, String> cardControlOtps = new HashMap<>();

    /** The code sent for a card controls' OTP request (what the card holder's phone receives), or null. */
    public synchronized String cardControlsOtp(int requestId) {
        return cardControlOtps.get(requestId);
    }

    private void registerEditionCardControlsAndForm() {
        server.createContext("/gw/edition/v1/cardcontrols/page", exchange -> answer(exchange, this::editionCardControlsPage));
        server.createContext("/gw/edition/v1/cardcontrols/otp/generate", exchange -> answer(exchange, () -> editionCardControlsOtp(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        server.createContext("/gw/edition/v1/cardcontrols/otp/validate", exchange -> answer(exchange, () -> editionCardControlsValidate(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        server.createContext("/gw/edition/v1/ckyc/page", exchange -> answer(exchange, this::editionCkycPage));
        server.createContext("/gw/edition/v1/ckyc/submit", exchange -> answer(exchange, () -> editionCkycSubmit(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /** GET gw/edition/v1/cardcontrols/page: the card's controls as check boxes (a control may replace others: deselect_ids), and the save button. */
    private Answer editionCardControlsPage() throws IOException {
        JsonObject settings = read("edition.json").getAsJsonObject().getAsJsonObject("card_settings");
        JsonObject list = new JsonObject();
        list.add("title", editionText(settings.get("title").getAsString()));
        list.add("items", settings.get("controls"));
        JsonObject data = new JsonObject();
        data.add("checkbox_list", list);
        JsonArray fields = new JsonArray();
        fields.add(editionEntry("checkbox_snippet_type_2", data));
        JsonObject form = new JsonObject();
        form.add("fields", fields);
        JsonObject button = new JsonObject();
        button.add("text", settings.get("button"));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("page_title", editionText(settings.get("page_title").getAsString()));
        body.add("form", form);
        body.add("submit_button", button);
        return new Answer(200, body);
    }

    /**
     * POST gw/edition/v1/cardcontrols/otp/generate: a new 6-digit code for a new request, and the
     * verification step that asks for it; with a known request_id (a resend) the same code again.
     */
    private synchronized Answer editionCardControlsOtp(JsonObject request) throws IOException {
        JsonObject settings = read("edition.json").getAsJsonObject().getAsJsonObject("card_settings");
        int requestId;
        if (request.has("request_id") && !request.get("request_id").isJsonNull()) {
            requestId = request.get("request_id").getAsInt();
            if (!cardControlOtps.containsKey(requestId)) return failed(404, "No such request");
        } else {
            requestId = 8000 + cardControlOtps.size() + 1;
            cardControlOtps.put(requestId, String.format("%06d", new java.util.Random().nextInt(1000000)));
        }
        JsonObject verification = new JsonObject();
        verification.addProperty("otp_reference_number", "CC" + requestId);
        verification.addProperty("request_id", requestId);
        verification.add("country_id", settings.get("country_id"));
        verification.add("country_isd_code", settings.get("country_isd_code"));
        verification.add("title", editionText(settings.get("otp_title").getAsString()));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "Code sent");
        body.add("verification", verification);
        return new Answer(200, body);
    }

    /** POST gw/edition/v1/cardcontrols/otp/validate (body code, request_id): success for the code issued for the request, else a 400. */
    private synchronized Answer editionCardControlsValidate(JsonObject request) {
        int requestId = request.has("request_id") ? request.get("request_id").getAsInt() : 0;
        String issued = cardControlOtps.get(requestId);
        if (issued == null) return failed(404, "No such request");
        if (!request.has("code") || !issued.equals(request.get("code").getAsString())) return failed(400, "Wrong code");
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return new Answer(200, body);
    }

    /** GET gw/edition/v1/ckyc/page: the additional details form (its fields as list entries) and its button. */
    private Answer editionCkycPage() throws IOException {
        JsonObject form = read("edition.json").getAsJsonObject().getAsJsonObject("ckyc_form");
        JsonObject template = new JsonObject();
        template.add("fields", form.get("fields"));
        JsonObject button = new JsonObject();
        button.add("text", form.get("button"));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("header_text", editionText(form.get("title").getAsString()));
        body.add("form", template);
        body.add("submit_button", button);
        return new Answer(200, body);
    }

    /**
     * POST gw/edition/v1/ckyc/submit (body form_data): each of the form's mandatory fields must be
     * filled (and match its regex); then the form's next action, else a failed status naming the field.
     */
    private Answer editionCkycSubmit(JsonObject request) throws IOException {
        JsonObject form = read("edition.json").getAsJsonObject().getAsJsonObject("ckyc_form");
        JsonObject values = request.has("form_data") && request.get("form_data").isJsonObject() ? request.getAsJsonObject("form_data") : new JsonObject();
        JsonObject body = new JsonObject();
        for (JsonElement f : form.getAsJsonArray("fields")) {
            JsonObject data = f.getAsJsonObject().getAsJsonObject("data");
            JsonObject input = data == null ? null : data.getAsJsonObject("input_text");
            if (input == null || !input.has("is_mandatory") || !input.get("is_mandatory").getAsBoolean()) continue;
            String id = input.get("id").getAsString();
            String value = values.has(id) && !values.get(id).isJsonNull() ? values.get(id).getAsString().trim() : "";
            boolean matches = !input.has("regex") || value.matches(input.get("regex").getAsString());
            if (value.isEmpty() || !matches) {
                body.addProperty("status", "failed");
                body.addProperty("message", "Check " + id);
                return new Answer(200, body);
            }
        }
        body.addProperty("status", "success");
        body.add("next_action", form.get("next_action"));
        return new Answer(200, body);
    }

    // Order reviews (feedback.json): the review page of an order and its submission, kept while the server runs.
    private final Map<String, JsonObject> orderFeedback = new HashMap<>();

    private void registerFeedback() {
        server.createContext("/order/feedback", exchange -> answer(exchange, () -> feedbackPage(query(exchange))));
        server.createContext("/order/feedback/submit", exchange -> answer(exchange, () -> submitFeedback(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
    }

    /**
     * GET /order/feedback?tab_id=: the review page of the order: its restaurant, the rating saved
     * (0 when none), feedback.json's reasons, the order's dishes and the comment's hint.
     */
    private Answer feedbackPage(Map<String, String> query) throws IOException {
        JsonObject order = order(query.get("tab_id"));
        if (order == null) return failed(404, "No such order");
        JsonObject data = read("feedback.json").getAsJsonObject();
        JsonObject saved = orderFeedback.get(order.get("tab_id").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("title", data.get("title").getAsString());
        body.addProperty("subtitle", order.has("restaurant") ? order.get("restaurant").getAsString() : "");
        body.addProperty("rating_title", data.get("rating_title").getAsString());
        body.addProperty("rating", saved == null ? 0 : saved.get("rating").getAsInt());
        body.addProperty("reasons_title", data.get("reasons_title").getAsString());
        body.add("reasons", data.get("reasons"));
        JsonArray dishes = new JsonArray();
        if (order.has("items")) for (JsonElement e : order.getAsJsonArray("items")) dishes.add(e.getAsJsonObject().get("name").getAsString());
        body.add("items", dishes);
        body.addProperty("comment_hint", data.get("comment_hint").getAsString());
        return new Answer(200, body);
    }

    /**
     * POST /order/feedback/submit (form tab_id, rating 1 to 5, reasons, liked_items, disliked_items
     * comma-separated, comment): saves the order's review; a rating out of range, a reason that
     * feedback.json doesn't offer or a dish not in the order is refused.
     */
    private Answer submitFeedback(Map<String, String> form) throws IOException {
        JsonObject order = order(form.get("tab_id"));
        if (order == null) return failed(404, "No such order");
        int rating;
        try {
            rating = Integer.parseInt(form.getOrDefault("rating", ""));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) return failed(400, "Rate the order from 1 to 5");
        JsonObject data = read("feedback.json").getAsJsonObject();
        java.util.Set<String> dishes = new java.util.HashSet<>();
        if (order.has("items")) for (JsonElement e : order.getAsJsonArray("items")) dishes.add(e.getAsJsonObject().get("name").getAsString());
        JsonObject review = new JsonObject();
        review.addProperty("rating", rating);
        for (String key : new String[] {"reasons", "liked_items", "disliked_items"}) {
            JsonArray values = new JsonArray();
            for (String value : form.getOrDefault(key, "").split(",")) {
                if (value.isBlank()) continue;
                boolean known = key.equals("reasons") ? data.getAsJsonArray("reasons").contains(new com.google.gson.JsonPrimitive(value)) : dishes.contains(value);
                if (!known) return failed(400, "Unknown " + (key.equals("reasons") ? "reason " : "dish ") + value);
                values.add(value);
            }
            review.add(key, values);
        }
        review.addProperty("comment", form.getOrDefault("comment", ""));
        orderFeedback.put(order.get("tab_id").getAsString(), review);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "Thanks for rating " + (order.has("restaurant") ? order.get("restaurant").getAsString() : "your order"));
        return new Answer(200, body);
    }

    // Order scheduling (schedule.json): the days ahead and their delivery slots.

    private void registerSchedule() {
        server.createContext("/order/schedule/slots", exchange -> answer(exchange, this::scheduleSlots));
    }

    /**
     * POST /order/schedule/slots: a tab for each of the next "days" days that still has a slot
     * (today's slots begin "lead_minutes" after now, "now" in the data or the clock), each slot
     * "slot_minutes" long between "open" and "close" hours in "time_zone", with its start and end
     * (epoch seconds); the sheet's title, colours and buttons.
     */
    private Answer scheduleSlots() throws IOException {
        JsonObject data = read("schedule.json").getAsJsonObject();
        java.time.ZoneId zone = java.time.ZoneId.of(data.get("time_zone").getAsString());
        java.time.ZonedDateTime now = java.time.Instant.ofEpochSecond(data.has("now") ? data.get("now").getAsLong()
                : java.time.Instant.now().getEpochSecond()).atZone(zone);
        java.time.ZonedDateTime earliest = now.plusMinutes(data.get("lead_minutes").getAsInt());
        int minutes = data.get("slot_minutes").getAsInt();
        java.time.format.DateTimeFormatter hour = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
        JsonArray days = new JsonArray();
        for (int d = 0; d < data.get("days").getAsInt(); d++) {
            java.time.LocalDate date = now.toLocalDate().plusDays(d);
            java.time.ZonedDateTime close = date.atTime(java.time.LocalTime.parse(data.get("close").getAsString())).atZone(zone);
            JsonArray slots = new JsonArray();
            for (java.time.ZonedDateTime start = date.atTime(java.time.LocalTime.parse(data.get("open").getAsString())).atZone(zone);
                 !start.plusMinutes(minutes).isAfter(close); start = start.plusMinutes(minutes)) {
                if (start.isBefore(earliest)) continue;
                JsonObject slot = new JsonObject();
                slot.add("title", text(start.format(hour) + " - " + start.plusMinutes(minutes).format(hour)));
                slot.addProperty("slot_start", start.toEpochSecond());
                slot.addProperty("slot_end", start.plusMinutes(minutes).toEpochSecond());
                slots.add(slot);
            }
            if (slots.size() == 0) continue;
            JsonObject day = new JsonObject();
            JsonArray names = data.getAsJsonArray("day_titles");
            day.add("title", text(d < names.size() ? names.get(d).getAsString()
                    : date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH)));
            day.add("subtitle", text(date.format(java.time.format.DateTimeFormatter.ofPattern("d MMM", java.util.Locale.ENGLISH))));
            day.add("data", slots);
            days.add(day);
        }
        JsonObject config = new JsonObject();
        for (String part : new String[] {"header_config", "item_config"}) {
            JsonObject colours = new JsonObject();
            colours.addProperty("default_selected_title", 0);
            colours.add("selected_title_color", data.get("selected_color"));
            colours.add("unselected_title_color", data.get("unselected_color"));
            colours.add("selected_subtitle_color", data.get("selected_color"));
            colours.add("unselected_subtitle_color", data.get("unselected_color"));
            config.add(part, colours);
        }
        JsonObject header = new JsonObject();
        header.add("title", text(data.get("title").getAsString()));
        JsonObject body = new JsonObject();
        body.add("header", header);
        body.add("items", days);
        body.add("config", config);
        if (days.size() > 0) body.add("primary_button", data.get("primary_button"));
        body.add("secondary_button", data.get("secondary_button"));
        return new Answer(200, body);
    }

    // Nutrition cart (nutrition_cart.json): the store's cart priced from the store pages' products
    // (pages/*.json: each product's click_action menu_item), with delivery, tip and promos; its order
    // placed for the signed-in user, and the order's payment status "pending" until it is asked again.

    private final Map<String, JsonObject> nutritionOrders = new HashMap<>();
    private boolean gatewayPays;

    /** A test's own call: the payment gateway pays (make_payment answers success) from now on; it declines by default. */
    public void setPaymentGatewayPays(boolean pays) {
        gatewayPays = pays;
    }

    private void registerNutritionCart() {
        server.createContext("/nutrition/cart", exchange -> answer(exchange, () -> nutritionCart(jsonBody(exchange), bearer(exchange))));
        server.createContext("/nutrition/make_order", exchange -> answer(exchange, () -> nutritionMakeOrder(jsonBody(exchange), bearer(exchange))));
        server.createContext("/nutrition/payment_status", exchange -> answer(exchange, () -> nutritionPaymentStatus(jsonBody(exchange))));
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The store's products by variant id: each menu_item of the pages' nutrition_menu_item actions. */
    private Map<String, JsonObject> nutritionProducts() throws IOException {
        Map<String, JsonObject> products = new HashMap<>();
        File[] pages = new File(dataDir, "pages").listFiles((dir, name) -> name.endsWith(".json"));
        for (File page : pages == null ? new File[0] : pages) {
            JsonElement data = read("pages/" + page.getName());
            if (!data.isJsonObject() || !data.getAsJsonObject().has("snippets")) continue;
            for (JsonElement e : data.getAsJsonObject().getAsJsonArray("snippets")) {
                JsonObject action = e.getAsJsonObject().getAsJsonObject("click_action");
                if (action == null || !"nutrition_menu_item".equals(action.get("type").getAsString())) continue;
                JsonObject item = action.getAsJsonObject("data").getAsJsonObject("menu_item");
                products.put(item.get("variant_id").getAsString(), item);
            }
        }
        return products;
    }

    private static String rupees(double amount) {
        return String.format(java.util.Locale.US, "\u20b9%.2f", amount);
    }

    /** The cart's lines (known variants, at most each one's max quantity) and its bill: item total, delivery, tip, promos, grand total. */
    private JsonObject nutritionPrice(JsonObject cart, JsonObject request) throws IOException {
        JsonObject data = read("nutrition_cart.json").getAsJsonObject();
        Map<String, JsonObject> products = nutritionProducts();
        JsonArray lines = new JsonArray();
        JsonArray validated = new JsonArray();
        double itemTotal = 0;
        JsonArray items = cart != null && cart.has("items") ? cart.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject sku = e.getAsJsonObject();
            JsonArray variants = new JsonArray();
            for (JsonElement v : sku.has("variants") ? sku.getAsJsonArray("variants") : new JsonArray()) {
                String variantId = v.getAsJsonObject().get("variant_id").getAsString();
                JsonObject product = products.get(variantId);
                JsonObject asked = v.getAsJsonObject().getAsJsonObject("data");
                int quantity = asked == null || !asked.has("quantity") ? 0 : asked.get("quantity").getAsInt();
                if (product == null || quantity <= 0) continue;
                quantity = Math.min(quantity, product.get("max_quantity").getAsInt());
                double price = product.get("price").getAsDouble();
                itemTotal += price * quantity;
                JsonObject line = new JsonObject();
                line.add("menu_item", product);
                line.addProperty("quantity", quantity);
                line.addProperty("total_price", price * quantity);
                lines.add(line);
                JsonObject variantData = new JsonObject();
                variantData.addProperty("quantity", quantity);
                variantData.addProperty("price", price);
                variantData.add("max_quantity", product.get("max_quantity"));
                JsonObject variant = new JsonObject();
                variant.addProperty("variant_id", variantId);
                variant.add("data", variantData);
                variants.add(variant);
            }
            if (variants.size() == 0) continue;
            JsonObject validSku = new JsonObject();
            validSku.add("sku_id", sku.get("sku_id"));
            validSku.add("variants", variants);
            validated.add(validSku);
        }
        double delivery = lines.size() == 0 || itemTotal >= data.get("free_delivery_above").getAsDouble() ? 0 : data.get("delivery_fee").getAsDouble();
        boolean tipRemoved = request.has("tip_removed") && request.get("tip_removed").getAsInt() == 1;
        double tip = tipRemoved || !request.has("total_tip") ? 0 : Math.max(0, request.get("total_tip").getAsDouble());
        JsonArray bill = new JsonArray();
        bill.add(billLine("Item total", rupees(itemTotal)));
        bill.add(billLine("Delivery fee", delivery == 0 ? "FREE" : rupees(delivery)));
        if (tip > 0) bill.add(billLine("Tip", rupees(tip)));
        double discount = 0;
        for (JsonElement e : data.getAsJsonArray("promos")) {
            JsonObject promo = e.getAsJsonObject();
            String code = promo.get("code").getAsString();
            if (!request.has(code) || request.get(code).getAsInt() != 1) continue;
            double off = Math.min(itemTotal * promo.get("percent").getAsDouble() / 100, promo.get("max_discount").getAsDouble());
            discount += off;
            bill.add(billLine("Promo " + code, "-" + rupees(off)));
        }
        double grandTotal = itemTotal + delivery + tip - discount;
        bill.add(billLine("Grand total", rupees(grandTotal)));
        JsonObject priced = new JsonObject();
        priced.add("lines", lines);
        priced.add("bill", bill);
        priced.addProperty("tip", tip);
        priced.addProperty("grand_total", grandTotal);
        JsonObject validatedCart = new JsonObject();
        validatedCart.add("items", validated);
        priced.add("validated_cart", validatedCart);
        return priced;
    }

    private static JsonObject billLine(String title, String value) {
        JsonObject line = new JsonObject();
        line.add("title", text(title));
        line.add("subtitle", text(value));
        return line;
    }

    /** The cart's user: the token's, else (the app's service sends none) the user of the session this server gave the device, if any. */
    private JsonObject nutritionUser(String token) throws IOException {
        Integer userId = token != null ? accessTokens.get(token) : accessTokens.values().stream().findFirst().orElse(null);
        return userId == null ? null : userById(userId);
    }

    /** POST /nutrition/cart (cart, total_tip, tip_removed, a promo code: 1): the priced cart's sections (items, bill, tip, each promo), the payment's data for the signed-in user and the page's tracking. */
    private Answer nutritionCart(JsonObject request, String token) throws IOException {
        if (token != null && !accessTokens.containsKey(token)) return failed(401, "Session expired");
        JsonObject cart = request.has("cart") && request.get("cart").isJsonObject() ? request.getAsJsonObject("cart") : null;
        JsonObject priced = nutritionPrice(cart, request);
        JsonObject data = read("nutrition_cart.json").getAsJsonObject();
        JsonObject user = nutritionUser(token);
        // A new user's name as given on the cart's details page.
        if (user != null && newUsers.containsValue(user) && request.has("name")) user.addProperty("name", request.get("name").getAsString());
        JsonObject address = user == null ? null : newUsers.containsValue(user) ? addressNamed(request)
                : read("addresses.json").getAsJsonObject().getAsJsonArray("addresses").get(0).getAsJsonObject();
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        JsonObject header = new JsonObject();
        header.add("location_info", text("Delivering to " + (address == null ? "your location" : address.get("display_title").getAsString())));
        header.add("delivery_info", text(read("nutrition_cart.json").getAsJsonObject().get("delivery_time").getAsString()));
        body.add("header", header);
        JsonArray sections = new JsonArray();
        JsonObject itemsSection = new JsonObject();
        itemsSection.addProperty("type", "items");
        itemsSection.add("items", priced.get("lines"));
        sections.add(itemsSection);
        JsonObject billSection = new JsonObject();
        billSection.addProperty("type", "bill");
        billSection.add("items", priced.get("bill"));
        sections.add(billSection);
        JsonObject tipSection = new JsonObject();
        tipSection.addProperty("type", "tip");
        tipSection.add("amount", priced.get("tip"));
        tipSection.add("title", data.get("tip_title"));
        tipSection.add("tip_amounts", data.get("tip_amounts"));
        sections.add(tipSection);
        for (JsonElement e : data.getAsJsonArray("promos")) {
            String code = e.getAsJsonObject().get("code").getAsString();
            JsonObject promoSection = new JsonObject();
            promoSection.addProperty("type", "promo");
            promoSection.addProperty("code", code);
            promoSection.add("title", e.getAsJsonObject().get("title"));
            promoSection.addProperty("is_applied", request.has(code) && request.get(code).getAsInt() == 1);
            sections.add(promoSection);
        }
        body.add("sections", sections);
        body.add("validated_cart", priced.get("validated_cart"));
        JsonObject meta = new JsonObject();
        meta.addProperty("user_has_addresses", address != null);
        body.add("meta_data", meta);
        if (address != null) body.add("user_address", address);
        JsonObject sdk = new JsonObject();
        sdk.addProperty("service_type", "nutrition");
        String total = String.format(java.util.Locale.US, "%.2f", priced.get("grand_total").getAsDouble());
        sdk.addProperty("order_value", total);
        sdk.addProperty("price_text", total);
        sdk.add("processing_payment_text", text("Paying " + rupees(priced.get("grand_total").getAsDouble())));
        if (user != null) {
            JsonObject details = new JsonObject();
            details.addProperty("country_id", 1);
            details.addProperty("country_isd_code", "91");
            details.add("phone", user.get("phone"));
            details.addProperty("phone_verified", newUsers.containsValue(user) && !verifiedPhones.containsKey(user.get("id").getAsInt()) ? 0 : 1);
            if (user.has("name")) details.add("name", user.get("name"));
            sdk.add("user_details", details);
        }
        body.add("payment_sdk_data", sdk);
        body.add("tracking_data", data.get("tracking_data"));
        return new Answer(200, body);
    }

    /** The saved address (addresses.json) that the request's location names by its address_id; null when none. */
    private JsonObject addressNamed(JsonObject request) throws IOException {
        JsonObject location = request.has("location") && request.get("location").isJsonObject() ? request.getAsJsonObject("location") : null;
        if (location == null || !location.has("address_id")) return null;
        for (JsonElement e : read("addresses.json").getAsJsonObject().getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(location.get("address_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** POST /nutrition/make_order (cart as JSON text, total_tip, ...): the signed-in user's order of the priced cart, kept under a new id. */
    private synchronized Answer nutritionMakeOrder(JsonObject request, String token) throws IOException {
        JsonObject user = nutritionUser(token);
        if (user == null) return refused("Please log in to place your order.");
        JsonElement cart = request.has("cart") ? JsonParser.parseString(request.get("cart").getAsString()) : null;
        JsonObject priced = nutritionPrice(cart != null && cart.isJsonObject() ? cart.getAsJsonObject() : null, request);
        if (priced.getAsJsonArray("lines").size() == 0) return refused("Your cart is empty.");
        String orderId = String.valueOf(7000 + nutritionOrders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("amount", String.format(java.util.Locale.US, "%.2f", priced.get("grand_total").getAsDouble()));
        order.addProperty("polls", 0);
        nutritionOrders.put(orderId, order);
        Answer answer = success();
        answer.body.addProperty("order_id", orderId);
        answer.body.addProperty("payments_hash", "hash-" + orderId);
        answer.body.add("amount", order.get("amount"));
        return answer;
    }

    /** POST /nutrition/payment_status (order_id): "pending" for the first pending_polls asks of an order, then "success" with its id. */
    private synchronized Answer nutritionPaymentStatus(JsonObject request) throws IOException {
        String orderId = request.has("order_id") ? request.get("order_id").getAsString() : "";
        JsonObject order = nutritionOrders.get(orderId);
        if (order == null) return refused("No such order.");
        int polls = order.get("polls").getAsInt() + 1;
        order.addProperty("polls", polls);
        JsonObject body = new JsonObject();
        if (polls <= read("nutrition_cart.json").getAsJsonObject().get("pending_polls").getAsInt()) {
            body.addProperty("status", "pending");
            body.addProperty("retry_count", 3);
            body.addProperty("delay", 0);
        } else {
            body.addProperty("status", "success");
            body.addProperty("order_id", orderId);
            body.addProperty("message", "Order placed");
        }
        return new Answer(200, body);
    }

    // Table bookings (bookings.json; restaurants' names from search.json): the bookings the server
    // keeps (those of the file, then the changes made while it runs).

    private JsonArray bookings;

    private void registerBookings() {
        server.createContext("/book/history", exchange -> answer(exchange, () -> bookingHistory(query(exchange))));
        server.createContext("/restaurant/info", exchange -> answer(exchange, () -> restaurantInfo(query(exchange))));
        server.createContext("/book/cancel", exchange -> answer(exchange, () -> cancelBooking(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
    }

    private synchronized JsonArray bookings() throws IOException {
        if (bookings == null) bookings = read("bookings.json").getAsJsonObject().getAsJsonArray("bookings").deepCopy();
        return bookings;
    }

    /**
     * GET /book/history?user_id=&res_id=&page=: the user's bookings (of that restaurant when res_id isn't 0), ten a
     * page, split into "upcoming" (confirmed: with the reasons it may be cancelled for) and "past"; "has_more".
     */
    private synchronized Answer bookingHistory(Map<String, String> query) throws IOException {
        JsonObject data = read("bookings.json").getAsJsonObject();
        String resId = query.getOrDefault("res_id", "0");
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : bookings()) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("user_id").getAsString().equals(query.get("user_id"))) continue;
            if (!resId.equals("0") && !b.get("res_id").getAsString().equals(resId)) continue;
            mine.add(b);
        }
        JsonArray upcoming = new JsonArray();
        JsonArray past = new JsonArray();
        for (int i = page * 10; i < Math.min(mine.size(), page * 10 + 10); i++) {
            JsonObject b = mine.get(i).deepCopy();
            JsonObject restaurant = searchRestaurant(b.get("res_id").getAsString());
            if (restaurant == null) restaurant = infoRestaurant(b.get("res_id").getAsString());
            if (restaurant != null) b.add("res_name", restaurant.get("name"));
            if (b.get("status").getAsString().equals("confirmed")) {
                b.add("cancel_reasons", data.get("cancel_reasons"));
                upcoming.add(b);
            } else {
                past.add(b);
            }
        }
        JsonObject body = new JsonObject();
        body.add("upcoming", upcoming);
        body.add("past", past);
        body.addProperty("has_more", mine.size() > page * 10 + 10);
        return new Answer(200, body);
    }

    /**
     * POST /book/cancel (order_id, reason_id, user_id): cancels the user's confirmed booking for one of the
     * cancel reasons, kept with that reason; another's or an unknown booking is a 404, a booking no longer
     * confirmed or an unknown reason a 400.
     */
    private synchronized Answer cancelBooking(Map<String, String> form) throws IOException {
        JsonObject reason = null;
        for (JsonElement r : read("bookings.json").getAsJsonObject().getAsJsonObject("cancel_reasons").getAsJsonArray("reasons")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(form.get("reason_id"))) reason = r.getAsJsonObject();
        }
        for (JsonElement e : bookings()) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("order_id").getAsString().equals(form.get("order_id")) || !b.get("user_id").getAsString().equals(form.get("user_id"))) continue;
            if (!b.get("status").getAsString().equals("confirmed")) return failed(400, "This booking can no longer be cancelled");
            if (reason == null) return failed(400, "Pick a reason");
            b.addProperty("status", "cancelled");
            b.add("cancel_reason", reason.get("text"));
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.add("booking", b);
            return new Answer(200, body);
        }
        return failed(404, "No booking " + form.get("order_id"));
    }

    /**
     * GET /restaurant/info?res_id=: the restaurant's name, cuisine, rating and cost for two (search.json, or for a
     * restaurant that search doesn't list its restaurant_info.json entry) with its address, phone, timings and
     * highlights (restaurant_info.json); an unknown restaurant is a 404.
     */
    private Answer restaurantInfo(Map<String, String> query) throws IOException {
        String resId = query.get("res_id");
        JsonObject restaurant = searchRestaurant(resId);
        JsonObject info = infoRestaurant(resId);
        if (restaurant != null || info != null) {
            JsonObject body = new JsonObject();
            body.addProperty("res_id", Integer.parseInt(resId));
            if (restaurant != null) for (String key : new String[]{"name", "cuisine", "rating", "cost_for_two"}) body.add(key, restaurant.get(key));
            if (info != null) for (Map.Entry<String, JsonElement> e : info.entrySet()) if (!e.getKey().equals("res_id")) body.add(e.getKey(), e.getValue());
            JsonObject booking = bookingRestaurant(resId);
            if (booking != null) {
                JsonObject tableBooking = new JsonObject();
                tableBooking.add("medio_support", booking.get("medio_support"));
                tableBooking.add("provider", booking.get("provider"));
                body.add("table_booking", tableBooking);
            }
            return new Answer(200, body);
        }
        return failed(404, "No restaurant " + resId);
    }

    // Uploads: reviews and restaurant photos sent as multipart forms, kept while the server runs.

    private final java.util.List<JsonObject> reviews = new java.util.ArrayList<>();
    private final java.util.List<JsonObject> uploadedPhotos = new java.util.ArrayList<>();

    /** The reviews posted while the server runs (review_id, experience, text, photos, restaurant id and name). */
    public java.util.List<JsonObject> reviews() {
        return reviews;
    }

    private void registerUploads() {
        server.createContext("/review/add", exchange -> answer(exchange, () -> saveReview(multipart(exchange), null)));
        server.createContext("/review/edit", exchange -> answer(exchange, () -> saveReview(multipart(exchange), query(exchange).get("review_id"))));
        server.createContext("/review/update", exchange -> answer(exchange, () -> saveReview(multipart(exchange), query(exchange).get("review_id"))));
        server.createContext("/uploadrestaurantphotocomplete.json", exchange -> answer(exchange, () -> uploadPhoto(multipart(exchange),
                "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")));
    }

    /** A multipart form's parts: text parts by name; a file part's name maps to its size in bytes. */
    private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type == null || !type.contains("boundary=")) return parts;
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            parts.put(name.group(1), headers.contains("filename=") ? String.valueOf(value.length())
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private JsonObject searchRestaurant(String resId) throws IOException {
        for (JsonElement r : read("search.json").getAsJsonObject().getAsJsonArray("restaurants")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(resId)) return r.getAsJsonObject();
        }
        return null;
    }

    /** The restaurant's entry of restaurant_info.json (its page's details), or null. */
    private JsonObject infoRestaurant(String resId) throws IOException {
        for (JsonElement r : read("restaurant_info.json").getAsJsonObject().getAsJsonArray("restaurants")) {
            if (r.getAsJsonObject().get("res_id").getAsString().equals(resId)) return r.getAsJsonObject();
        }
        return null;
    }

    /**
     * POST /review/add, /review/edit?review_id=, /review/update?review_id= (res_id of search.json or
     * restaurant_info.json, rating 1 to 5, review_text, photo_<n> files): keeps the review (a new id, or over
     * the one named) and answers it with its restaurant.
     */
    private synchronized Answer saveReview(Map<String, String> form, String reviewId) throws IOException {
        JsonObject restaurant = searchRestaurant(form.get("res_id"));
        if (restaurant == null) restaurant = infoRestaurant(form.get("res_id"));
        if (restaurant == null) return failed(400, "No restaurant " + form.get("res_id"));
        double rating = Double.parseDouble(form.getOrDefault("rating", "0"));
        if (rating < 1 || rating > 5) return failed(400, "Rate the restaurant from 1 to 5");
        JsonObject review = null;
        for (JsonObject r : reviews) if (r.get("review_id").getAsString().equals(reviewId)) review = r;
        if (reviewId != null && review == null) return failed(404, "No review " + reviewId);
        if (review == null) {
            review = new JsonObject();
            review.addProperty("review_id", 9001 + reviews.size());
            reviews.add(review);
        }
        review.addProperty("experience", rating);
        review.addProperty("text", form.getOrDefault("review_text", ""));
        int photos = 0;
        while (form.containsKey("photo_" + photos)) photos++;
        review.addProperty("photos", photos);
        JsonObject of = new JsonObject();
        of.add("id", restaurant.has("id") ? restaurant.get("id") : restaurant.get("res_id"));
        of.add("name", restaurant.get("name"));
        review.add("restaurant", of);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "Review posted");
        body.add("review", review);
        return new Answer(200, body);
    }

    /**
     * POST /uploadrestaurantphotocomplete.json (res_id, caption, filter, photo file or photo_id): keeps the photo
     * and answers "success" with it and the counts; a photo_id already kept answers "exists"; no photo, or an
     * unknown restaurant, "failed".
     */
    private synchronized Answer uploadPhoto(Map<String, String> form, String base) throws IOException {
        JsonObject response = new JsonObject();
        String resId = form.get("res_id");
        String photoId = form.get("photo_id");
        boolean kept = false;
        for (JsonObject p : uploadedPhotos) kept |= photoId != null && p.get("id").getAsString().equals(photoId);
        if (searchRestaurant(resId) == null || (photoId == null && Integer.parseInt(form.getOrDefault("photo", "0")) == 0)) {
            response.addProperty("status", "failed");
        } else if (kept) {
            response.addProperty("status", "exists");
        } else {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", photoId != null ? photoId : "up" + (1001 + uploadedPhotos.size()));
            photo.addProperty("res_id", resId);
            photo.addProperty("url", base + "uploads/" + photo.get("id").getAsString() + ".jpg");
            photo.addProperty("caption", form.getOrDefault("caption", ""));
            uploadedPhotos.add(photo);
            response.addProperty("status", "success");
            response.add("photo", photo);
        }
        int ofRestaurant = 0;
        for (JsonObject p : uploadedPhotos) if (p.get("res_id").getAsString().equals(resId)) ofRestaurant++;
        response.addProperty("user_photos_count", uploadedPhotos.size());
        response.addProperty("rest_user_photos_count", ofRestaurant);
        JsonObject body = new JsonObject();
        body.add("response", response);
        return new Answer(200, body);
    }

    // The donation cart (donations.json): its page, orders made from a picked option (the amount
    // is the option's) and the donor's required entries, and each order's payment status. The
    // gateway stand-in declines every payment, so an order stays pending for the data's
    // pending_asks asks and then fails.

    private final Map<String, int[]> donationAsks = new HashMap<>();

    private void registerDonationCart() {
        server.createContext("/ralrerio/get_cart", exchange -> answer(exchange, () -> {
            JsonObject page = read("donations.json").getAsJsonObject().deepCopy();
            page.remove("status_checks");
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.add("response", page);
            return new Answer(200, body);
        }));
        server.createContext("/ralrerio/make_order", exchange -> answer(exchange, () -> donationOrder(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.createContext("/ralrerio/get_order_status", exchange -> answer(exchange, () -> donationStatus(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("order_id"))));
    }

    /** POST ralrerio/make_order: the picked option, each mandatory detail filled (matching its regex) and the mandatory box checked. */
    private Answer donationOrder(Map<String, String> form) throws IOException {
        JsonObject page = read("donations.json").getAsJsonObject();
        JsonObject option = null;
        for (JsonElement e : page.getAsJsonObject("donation_options").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(form.get("donation_option_id"))) option = e.getAsJsonObject();
        }
        if (option == null) return failed(200, "Pick an amount to donate");
        for (JsonElement e : page.getAsJsonObject("donation_details").getAsJsonArray("items")) {
            JsonObject input = e.getAsJsonObject().getAsJsonObject("input_text");
            String value = form.getOrDefault(e.getAsJsonObject().get("post_key").getAsString(), "").trim();
            boolean mandatory = input.has("is_mandatory") && input.get("is_mandatory").getAsBoolean();
            if ((mandatory && value.isEmpty()) || (!value.isEmpty() && input.has("regex") && !value.matches(input.get("regex").getAsString()))) {
                return failed(200, input.getAsJsonObject("error_text").get("text").getAsString());
            }
        }
        JsonObject box = page.getAsJsonObject("citizenship_checkbox");
        if (box.get("is_mandatory").getAsBoolean() && !"1".equals(form.get(box.get("id").getAsString()))) {
            return failed(200, box.getAsJsonObject("error_text").get("text").getAsString());
        }
        String orderId = "FI" + (donationAsks.size() + 1);
        donationAsks.put(orderId, new int[1]);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("order_id", orderId);
        body.addProperty("payments_hash", Integer.toHexString((orderId + option.get("amount")).hashCode()));
        body.add("amount", option.get("amount"));
        return new Answer(200, body);
    }

    /** POST ralrerio/get_order_status: pending (asked again after poll_delay) for pending_asks asks, then paid or failed unpaid, as the gateway answered. */
    private Answer donationStatus(String orderId) throws IOException {
        JsonObject checks = read("donations.json").getAsJsonObject().getAsJsonObject("status_checks");
        int[] asks = orderId == null ? null : donationAsks.get(orderId);
        if (asks == null) return failed(404, "No such donation");
        asks[0]++;
        JsonObject status = new JsonObject();
        status.addProperty("order_id", orderId);
        boolean pending = asks[0] <= checks.get("pending_asks").getAsInt();
        status.addProperty("status", pending ? "pending" : gatewayPays ? "success" : "failed");
        status.add("retry_count", checks.get("pending_asks"));
        status.add("poll_delay", checks.get("poll_delay"));
        if (!pending && !gatewayPays) status.addProperty("message", "Payment not received");
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("response", status);
        return new Answer(200, body);
    }

    // Gold plan page rows (gold_plan_rows.json with the plans of gold_plans.json).

    private void registerGoldPlanRows() {
        server.createContext("/gold/plan_rows", exchange -> answer(exchange, this::goldPlanRows));
    }

    /**
     * GET /gold/plan_rows: the page title and its rows in order: the header, the tiers, one plan row
     * per plan (name; price and price per month; a buy_pro_plan action), the offer on the plan of
     * offer.plan_id (its ribbon, name, price and timer; buying that plan), the benefits pager, the
     * FAQ section and the banner.
     */
    private Answer goldPlanRows() throws IOException {
        JsonObject data = read("gold_plan_rows.json").getAsJsonObject();
        JsonObject plansData = read("gold_plans.json").getAsJsonObject();
        String currency = plansData.get("currency").getAsString();
        JsonArray rows = new JsonArray();
        rows.add(row("header", data.getAsJsonObject("header")));
        for (JsonElement tier : data.getAsJsonArray("tiers")) rows.add(row("tier", tier.getAsJsonObject()));
        int offerPlan = data.getAsJsonObject("offer").get("plan_id").getAsInt();
        JsonObject offer = null;
        for (JsonElement element : plansData.getAsJsonArray("plans")) {
            JsonObject plan = element.getAsJsonObject();
            double price = plan.get("price").getAsDouble();
            JsonObject buy = new JsonObject();
            buy.addProperty("plan_id", plan.get("id").getAsInt());
            buy.addProperty("plan_cost", price);
            JsonObject action = new JsonObject();
            action.addProperty("type", "buy_pro_plan");
            action.add("data", buy);
            JsonObject row = new JsonObject();
            row.addProperty("title", plan.get("name").getAsString());
            row.addProperty("subtitle", money(currency, price));
            row.addProperty("description", money(currency, Math.round(price / plan.get("months").getAsInt())) + "/month");
            row.add("click_action", action);
            rows.add(row("plan", row));
            if (plan.get("id").getAsInt() == offerPlan) {
                offer = row.deepCopy();
                offer.addProperty("title", data.getAsJsonObject("offer").get("ribbon").getAsString());
                offer.addProperty("subtitle", plan.get("name").getAsString());
                offer.addProperty("description", money(currency, price));
                offer.add("timer_text", data.getAsJsonObject("offer").get("timer_text"));
            }
        }
        if (offer != null) rows.add(row("offer", offer));
        JsonObject benefits = new JsonObject();
        JsonObject pages = new JsonObject();
        pages.add("items", data.get("benefits"));
        benefits.add("benefits", pages);
        rows.add(row("benefits", benefits));
        rows.add(row("faq", data.getAsJsonObject("faq")));
        rows.add(row("banner", data.getAsJsonObject("banner")));
        JsonObject body = new JsonObject();
        body.add("title", data.get("title"));
        body.add("rows", rows);
        return new Answer(200, body);
    }

    private static JsonObject row(String type, JsonObject fields) {
        JsonObject row = fields.deepCopy();
        row.addProperty("type", type);
        return row;
    }

    // Delivery combos (combos.json): restaurants' menus of combos, a page at a time.

    private void registerCombos() {
        server.createContext("/combos", exchange -> answer(exchange, () -> combos(query(exchange))));
    }

    /**
     * GET /combos?res_id=&processed_res_ids=: the restaurants (those of res_id, a comma list, when
     * given) not yet in processed_res_ids, page_size of them, with the ids shown so far and whether
     * more follow; the page's top, and its empty message when none are left on a first page.
     */
    private Answer combos(Map<String, String> query) throws IOException {
        JsonObject data = read("combos.json").getAsJsonObject();
        java.util.List<String> wanted = query.containsKey("res_id") ? java.util.Arrays.asList(query.get("res_id").split(",")) : null;
        String processedIds = query.getOrDefault("processed_res_ids", "");
        java.util.List<String> processed = new java.util.ArrayList<>();
        for (String id : processedIds.split(",")) if (!id.isEmpty()) processed.add(id);
        JsonArray left = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("restaurants")) {
            String id = e.getAsJsonObject().getAsJsonObject("restaurant").get("id").getAsString();
            if ((wanted == null || wanted.contains(id)) && !processed.contains(id)) left.add(e);
        }
        int pageSize = data.get("page_size").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(pageSize, left.size()); i++) {
            page.add(left.get(i));
            processed.add(left.get(i).getAsJsonObject().getAsJsonObject("restaurant").get("id").getAsString());
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("restaurants_combos", page);
        body.addProperty("processed_res_ids", String.join(",", processed));
        body.addProperty("has_more", left.size() > page.size());
        body.add("favourite", data.get("favourite"));
        if (page.isEmpty() && processedIds.isEmpty()) body.add("empty_message", data.get("empty_message"));
        return new Answer(200, body);
    }

    // Table slots and bookings made (bookings.json "restaurants": each restaurant's booking settings, seats and
    // times): a time is open for a party while the seats left by the confirmed bookings kept for it seat the party.

    private void registerTableSlots() {
        server.createContext("/book/config", exchange -> answer(exchange, () -> bookingConfig(query(exchange))));
        server.createContext("/book/slots", exchange -> answer(exchange, () -> tableSlots(query(exchange))));
        server.createContext("/book/create", exchange -> answer(exchange, () -> createBooking(
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
    }

    private JsonObject bookingRestaurant(String resId) throws IOException {
        for (JsonElement r : read("bookings.json").getAsJsonObject().getAsJsonArray("restaurants")) {
            if (r.getAsJsonObject().get("res_id").getAsString().equals(resId)) return r.getAsJsonObject();
        }
        return null;
    }

    /** GET /book/config?res_id=: the restaurant's party sizes, days ahead, slot type and sessions, notice; unknown: 404. */
    private Answer bookingConfig(Map<String, String> query) throws IOException {
        JsonObject restaurant = bookingRestaurant(query.get("res_id"));
        if (restaurant == null) return failed(404, "No table booking at restaurant " + query.get("res_id"));
        JsonObject body = new JsonObject();
        for (String key : new String[]{"min_party_size", "max_party_size", "slot_type", "slot_sessions", "restaurant_notice"}) {
            if (restaurant.has(key)) body.add(key, restaurant.get(key));
        }
        body.addProperty("max_advance_reservation", restaurant.get("max_advance_days").getAsString());
        body.addProperty("phone_iso_code", "IN");
        body.addProperty("phone_country_id", 1);
        return new Answer(200, body);
    }

    /** The seats the confirmed bookings kept (but the one of skipOrderId) take at the restaurant's date and time ("HH:mm"). */
    private synchronized int seatsTaken(String resId, String date, String time, String skipOrderId) throws IOException {
        int taken = 0;
        for (JsonElement e : bookings()) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("res_id").getAsString().equals(resId) && b.get("date").getAsString().equals(date)
                    && b.get("time").getAsString().equals(time) && b.get("status").getAsString().equals("confirmed")
                    && !b.get("order_id").getAsString().equals(skipOrderId)) {
                taken += b.get("people").getAsInt();
            }
        }
        return taken;
    }

    /** The restaurant's times ("HH:mm"), from each sitting's "from" to its "to", "step_minutes" apart. */
    private static java.util.List<String> tableTimes(JsonObject restaurant) {
        java.util.List<String> times = new java.util.ArrayList<>();
        int step = restaurant.get("step_minutes").getAsInt();
        for (JsonElement s : restaurant.getAsJsonArray("sittings")) {
            java.time.LocalTime to = java.time.LocalTime.parse(s.getAsJsonObject().get("to").getAsString());
            for (java.time.LocalTime t = java.time.LocalTime.parse(s.getAsJsonObject().get("from").getAsString());
                 !t.isAfter(to); t = t.plusMinutes(step)) {
                times.add(t.toString());
                if (t.plusMinutes(step).isBefore(t)) break;
            }
        }
        return times;
    }

    /**
     * GET /book/slots?res_id=&date=&days=&party_size=&session=: for each of `days` days from `date`, the restaurant's
     * times (those of the named session only), each open (status 1) when the seats left seat the party; a party
     * size the restaurant doesn't take is a 400, an unknown restaurant a 404.
     */
    private Answer tableSlots(Map<String, String> query) throws IOException {
        String resId = query.get("res_id");
        JsonObject restaurant = bookingRestaurant(resId);
        if (restaurant == null) return failed(404, "No table booking at restaurant " + resId);
        int party = Integer.parseInt(query.getOrDefault("party_size", "0"));
        if (party < restaurant.get("min_party_size").getAsInt() || party > restaurant.get("max_party_size").getAsInt()) {
            return failed(400, "The restaurant books tables for " + restaurant.get("min_party_size").getAsInt() + " to "
                    + restaurant.get("max_party_size").getAsInt() + " guests");
        }
        String from = null;
        String to = null;
        if (query.get("session") != null && restaurant.has("slot_sessions")) {
            for (JsonElement e : restaurant.getAsJsonArray("slot_sessions")) {
                JsonObject session = e.getAsJsonObject();
                if (!session.get("name").getAsString().equals(query.get("session"))) continue;
                from = session.get("start").getAsString().substring(0, 5);
                to = session.get("end").getAsString().substring(0, 5);
            }
        }
        int capacity = restaurant.get("capacity").getAsInt();
        java.time.LocalDate day = java.time.LocalDate.parse(query.get("date"));
        JsonArray dateSlots = new JsonArray();
        for (int d = 0; d < Integer.parseInt(query.getOrDefault("days", "1")); d++, day = day.plusDays(1)) {
            JsonArray slots = new JsonArray();
            for (String time : tableTimes(restaurant)) {
                if (from != null && (time.compareTo(from) < 0 || time.compareTo(to) > 0)) continue;
                JsonObject slot = new JsonObject();
                slot.addProperty("time", time + ":00");
                slot.addProperty("display_time", java.time.LocalTime.parse(time).format(
                        java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.ENGLISH)));
                slot.addProperty("status", seatsTaken(resId, day.toString(), time, null) + party <= capacity ? 1 : 0);
                slots.add(slot);
            }
            JsonObject dateSlot = new JsonObject();
            dateSlot.addProperty("date", day.toString());
            dateSlot.add("deal_slots", slots);
            dateSlots.add(dateSlot);
        }
        JsonObject body = new JsonObject();
        body.add("date_slots", dateSlots);
        return new Answer(200, body);
    }

    /**
     * POST /book/create (res_id, date, time "HH:mm", people, user_id; order_id: moves that confirmed booking of the
     * user's): keeps a confirmed booking when the restaurant takes the party at one of its times and the seats left
     * seat it; else a 400 (an unknown restaurant or booking a 404).
     */
    private synchronized Answer createBooking(Map<String, String> form) throws IOException {
        String resId = form.get("res_id");
        JsonObject restaurant = bookingRestaurant(resId);
        if (restaurant == null) return failed(404, "No table booking at restaurant " + resId);
        int party = Integer.parseInt(form.getOrDefault("people", "0"));
        if (party < restaurant.get("min_party_size").getAsInt() || party > restaurant.get("max_party_size").getAsInt()) {
            return failed(400, "The restaurant books tables for " + restaurant.get("min_party_size").getAsInt() + " to "
                    + restaurant.get("max_party_size").getAsInt() + " guests");
        }
        String time = form.get("time");
        if (!tableTimes(restaurant).contains(time)) return failed(400, "The restaurant takes no bookings at " + time);
        JsonObject booking = null;
        String orderId = form.get("order_id");
        if (orderId != null) {
            for (JsonElement e : bookings()) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("order_id").getAsString().equals(orderId) && b.get("user_id").getAsString().equals(form.get("user_id"))
                        && b.get("status").getAsString().equals("confirmed")) booking = b;
            }
            if (booking == null) return failed(404, "No booking " + orderId);
        }
        if (seatsTaken(resId, form.get("date"), time, orderId) + party > restaurant.get("capacity").getAsInt()) {
            return failed(400, "No table left at " + time + " for " + party);
        }
        if (booking == null) {
            int next = 0;
            for (JsonElement e : bookings()) next = Math.max(next, e.getAsJsonObject().get("order_id").getAsInt());
            booking = new JsonObject();
            booking.addProperty("order_id", next + 1);
            booking.addProperty("user_id", Integer.parseInt(form.get("user_id")));
            booking.addProperty("res_id", Integer.parseInt(resId));
            booking.addProperty("status", "confirmed");
            bookings().add(booking);
        }
        booking.addProperty("date", form.get("date"));
        booking.addProperty("time", time);
        booking.addProperty("people", party);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("booking", booking);
        return new Answer(200, body);
    }

    // The cart's sheets (cart_sheets.json): the dessert add-on row, the location correction prompt
    // and the delivery instructions page.

    private void registerCartSheets() {
        server.createContext("/order/instructions/fetch", exchange -> answer(exchange, () -> instructions(JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
    }

    /** The restaurant's dessert add-ons are dishes the cart can price (offered on the cart only). */
    private void cartAddOnDishes(String resId, Map<String, JsonObject> dishes) throws IOException {
        JsonObject addOns = read("cart_sheets.json").getAsJsonObject().getAsJsonObject("dessert_add_ons").getAsJsonObject(resId);
        if (addOns == null) return;
        for (JsonElement e : addOns.getAsJsonArray("items")) dishes.putIfAbsent(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
    }

    /**
     * A delivery cart with dishes gets the dessert row (its action lists the add-ons not in the
     * cart yet); an address (address_id in addresses.json) farther than location_check_km from the
     * device (device_lat, device_lon) gets the location correction prompt; a chosen instruction's id
     * shows as its title on the delivery instruction row.
     */
    private void cartSheetSections(String resId, JsonObject request, String mode, JsonArray cart, JsonArray sections, JsonObject body) throws IOException {
        JsonObject data = read("cart_sheets.json").getAsJsonObject();
        JsonObject addOns = data.getAsJsonObject("dessert_add_ons").getAsJsonObject(resId);
        java.util.Set<String> inCart = new java.util.HashSet<>();
        for (JsonElement e : cart) inCart.add(e.getAsJsonObject().get("item_id").getAsString());
        JsonArray desserts = new JsonArray();
        if (addOns != null && mode.equals("delivery") && !cart.isEmpty()) {
            for (JsonElement e : addOns.getAsJsonArray("items")) {
                JsonObject dessert = e.getAsJsonObject();
                if (inCart.contains(dessert.get("id").getAsString())) continue;
                JsonObject item = new JsonObject();
                item.add("item_id", dessert.get("id"));
                item.add("name", dessert.get("name"));
                item.add("price", dessert.get("price"));
                desserts.add(item);
            }
        }
        if (!desserts.isEmpty()) {
            JsonObject sheet = new JsonObject();
            sheet.add("title", addOns.get("title"));
            sheet.add("items", desserts);
            JsonObject row = new JsonObject();
            row.add("title", text(addOns.get("title").getAsString()));
            row.add("subtitle", text(addOns.get("subtitle").getAsString()));
            row.add("click_action", action("dessert_super_add_on", sheet));
            body.add("dessert_super_add_on", row);
            sections.add("dessert_super_add_on");
        }
        JsonObject address = savedAddress(request.has("address_id") ? request.get("address_id").getAsString() : "");
        if (address != null && request.has("device_lat") && request.has("device_lon")) {
            double lat = request.get("device_lat").getAsDouble();
            double dLat = address.get("latitude").getAsDouble() - lat;
            double dLon = (address.get("longitude").getAsDouble() - request.get("device_lon").getAsDouble()) * Math.cos(Math.toRadians(lat));
            double km = Math.sqrt(dLat * dLat + dLon * dLon) * 111.2;
            if (km > data.get("location_check_km").getAsDouble()) {
                JsonObject prompt = new JsonObject();
                prompt.add("title", text("Is " + address.get("display_title").getAsString() + " the right address?"));
                prompt.add("subtitle", text(String.format(java.util.Locale.ROOT, "It is %.1f km from where you are", km)));
                JsonObject change = new JsonObject();
                change.addProperty("text", "Change address");
                change.add("click_action", action("change_address", new JsonObject()));
                prompt.add("primary_button", change);
                JsonObject keep = new JsonObject();
                keep.addProperty("text", "Deliver here");
                prompt.add("secondary_button", keep);
                body.add("location_correction_prompt", prompt);
            }
        }
        JsonObject delivery = body.getAsJsonObject("delivery_instruction");
        if (delivery != null && delivery.has("subtitle1")) {
            for (JsonElement e : data.getAsJsonArray("instructions")) {
                JsonObject instruction = e.getAsJsonObject();
                if (instruction.get("id").getAsString().equals(delivery.getAsJsonObject("subtitle1").get("text").getAsString())) {
                    delivery.add("subtitle1", text(instruction.get("title").getAsString()));
                }
            }
        }
    }

    private JsonObject savedAddress(String id) throws IOException {
        for (JsonElement e : read("addresses.json").getAsJsonObject().getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * POST /order/instructions/fetch (JSON: address_id, delivery_postback_params): the instructions
     * as a grid of type 12 snippets under their title, the chosen one marked, and a header naming
     * the saved address they are for.
     */
    private Answer instructions(JsonObject request) throws IOException {
        JsonObject data = read("cart_sheets.json").getAsJsonObject();
        String chosen = request.has("delivery_postback_params") && !request.get("delivery_postback_params").isJsonNull()
                ? request.get("delivery_postback_params").getAsString() : "";
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("instructions")) {
            JsonObject instruction = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", instruction.get("id"));
            String title = instruction.get("title").getAsString();
            item.add("title", text(instruction.get("id").getAsString().equals(chosen) ? title + " (chosen)" : title));
            items.add(item);
        }
        JsonObject layout = new JsonObject();
        layout.addProperty("snippet_type", "image_text_snippet_type_12");
        layout.addProperty("layout_type", "grid");
        layout.addProperty("section_count", 2);
        JsonObject snippet = new JsonObject();
        snippet.add("layout_config", layout);
        snippet.add("title", text("Delivery instructions"));
        snippet.add("items", items);
        JsonArray snippets = new JsonArray();
        snippets.add(snippet);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("items", snippets);
        JsonObject address = savedAddress(request.has("address_id") && !request.get("address_id").isJsonNull() ? request.get("address_id").getAsString() : "");
        if (address != null) {
            JsonObject header = new JsonObject();
            header.add("title", text("Delivering to " + address.get("display_title").getAsString()));
            body.add("location_header", header);
        }
        return new Answer(200, body);
    }
}
