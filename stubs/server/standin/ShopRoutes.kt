package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalDate
import okhttp3.mockwebserver.MockResponse

/**
 * The shop area of the backend stand-in (see BackendStandIn): categories, products, wishes, coupons,
 * purchases with their totals, the web payment page (a billing stand-in: unpaid unless a test calls
 * [setPaid]) and the purchase questionnaires. State: the keys of seed/shop.json.
 */
internal fun BackendStandIn.shopRoutes(call: BackendStandIn.Call): MockResponse? {
    val s = call.segments
    return when {
        call.method == "GET" && s[0] == "CategoryProduct" && s.getOrNull(1) == "app" -> categories(s.getOrNull(2)?.toIntOrNull())
        call.method == "GET" && call.path == "v2/Product/App/ByCategory" -> productPage(call)
        call.method == "GET" && call.path.startsWith("v2/Product/App/") && s.size == 4 ->
            productById(s[3].toIntOrNull())?.let { json(productJson(it, call.userId)) } ?: error(400, "ERROR_PRODUCT_ID_IS_INCORRECT")
        call.path == "Wish" && call.method == "POST" -> call.orUnauthorized ?: wish(call.userId!!, call.body.get("product_id")?.asInt, true)
        s[0] == "Wish" && s.size == 2 && call.method == "DELETE" -> call.orUnauthorized ?: wish(call.userId!!, s[1].toIntOrNull(), false)
        call.method == "POST" && s[0] == "Coupon" && s.size == 2 && s[1] != "booking" -> couponOf(call, s[1].uppercase()).let { (coupon, failure) ->
            failure ?: json(couponModel(coupon!!, bodyIds(call)))
        }
        call.method == "POST" && call.path == "v2/Purchase/Create" -> purchase(call)
        call.method == "GET" && s[0] == "Payment" && s.getOrNull(1) != "Booking" -> paymentPage(call)
        call.method == "GET" && s[0] == "Feedback" && s.getOrNull(1) == "App" ->
            json(JsonArray().apply { list("feedback").filter { it.get("target").asString == s.getOrNull(2) }.forEach { add(it) } })
        call.method == "POST" && call.path == "Answer/Create" -> call.body.getAsJsonArray("answers").let { answers ->
            if (answers == null || answers.size() == 0) error(400, "ERROR_ANSWERS_ARE_EMPTY")
            else json(JsonObject()).also { state.getAsJsonArray("answers").addAll(answers) }
        }
        else -> null
    }
}

/** A test's own call: the purchase is paid, so its payment page leads to the SUCCESS address. */
fun BackendStandIn.setPaid(purchaseId: Int) = synchronized(this) {
    list("purchases").first { it.get("id").asInt == purchaseId }.addProperty("is_paid", true)
}

internal const val PAYMENT_RESULT = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9"

private fun BackendStandIn.list(key: String): List<JsonObject> = state.getAsJsonArray(key).map { it.asJsonObject }

private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

private fun BackendStandIn.productById(id: Int?): JsonObject? = list("products").firstOrNull { it.get("id").asInt == id }

private fun BackendStandIn.categories(parentId: Int?): MockResponse {
    val all = list("shop_categories")
    if (parentId != null && all.none { it.get("id").asInt == parentId }) return error(400, "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT")
    return json(JsonArray().apply {
        all.filter { it.get("parent_id")?.takeIf { p -> !p.isJsonNull }?.asInt == parentId }.forEach { category ->
            add(category.deepCopy().apply {
                remove("parent_id")
                addProperty("is_any_sub_category", all.any { it.get("parent_id")?.takeIf { p -> !p.isJsonNull }?.asInt == category.get("id").asInt })
            })
        }
    })
}

private fun BackendStandIn.productPage(call: BackendStandIn.Call): MockResponse {
    val categoryId = call.query["categoryId"]?.toIntOrNull() ?: return error(400, "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT")
    val after = call.query["id"]?.toIntOrNull() ?: 0
    val all = list("products").filter { it.get("category_id")?.takeIf { c -> !c.isJsonNull }?.asInt == categoryId }.sortedBy { it.get("id").asInt }
    val page = all.filter { it.get("id").asInt > after }.take(state.get("product_page_size").asInt)
    return json(JsonObject().apply {
        add("data", JsonArray().apply { page.forEach { add(productJson(it, call.userId)) } })
        addProperty("is_last", page.isEmpty() || page.last() == all.last())
    })
}

/** A product as the app reads it: components and proposed products resolved, the wish flag of this user. */
private fun BackendStandIn.productJson(product: JsonObject, userId: Int?): JsonObject = product.deepCopy().apply {
    val id = get("id").asInt
    remove("category_id")
    addProperty("is_wished", userId != null && list("wishes").any { it.get("user_id").asInt == userId && it.get("product_id").asInt == id })
    list("shop_categories").firstOrNull { it.get("id").asInt == product.get("category_id")?.takeIf { c -> !c.isJsonNull }?.asInt }
            ?.let { addProperty("category_name", it.get("name").asString) }
    add("components", JsonArray().apply {
        product.getAsJsonArray("components")?.mapNotNull { productById(it.asInt) }?.forEach { c ->
            add(JsonObject().apply {
                addProperty("product_id", c.get("id").asInt)
                addProperty("product_name", c.get("name").asString)
                add("files", c.get("files") ?: JsonArray())
                add("prices", c.get("prices"))
                add("component_quantity", c.get("component_quantity") ?: JsonNull.INSTANCE)
            })
        }
    })
    for (key in listOf("additional_products", "products_for_set")) add(key, JsonArray().apply {
        product.getAsJsonArray(key)?.mapNotNull { productById(it.asInt) }?.forEach { p ->
            add(p.deepCopy().apply {
                listOf("id", "name", "category_id", "components", "additional_products", "products_for_set", "descriptions").forEach { remove(it) }
                addProperty("product_id", p.get("id").asInt)
                addProperty("product_name", p.get("name").asString)
            })
        }
    })
}

private fun BackendStandIn.wish(userId: Int, productId: Int?, add: Boolean): MockResponse {
    productById(productId) ?: return error(400, "ERROR_PRODUCT_ID_IS_INCORRECT")
    val wishes = state.getAsJsonArray("wishes")
    wishes.removeAll { it.asJsonObject.get("user_id").asInt == userId && it.asJsonObject.get("product_id").asInt == productId }
    if (add) wishes.add(JsonObject().apply {
        addProperty("id", (state.get("next_wish_id")?.asInt ?: 1).also { state.addProperty("next_wish_id", it + 1) })
        addProperty("user_id", userId)
        addProperty("product_id", productId)
    })
    return json(JsonObject())
}

private fun bodyIds(call: BackendStandIn.Call): List<Int> =
        com.google.gson.JsonParser().parse(call.request.body.readUtf8()).takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()

/** The coupon of call's couponCode for this destination (SHOP or BOOKING), or the error the server gives. */
private fun BackendStandIn.couponOf(call: BackendStandIn.Call, destination: String, code: String? = call.query["couponCode"]): Pair<JsonObject?, MockResponse?> {
    val coupon = list("coupons").firstOrNull { it.get("code").asString.equals(code?.trim(), ignoreCase = true) }
            ?: return null to error(400, "ERROR_COUPON_CODE_IS_INVALID")
    return coupon to when {
        coupon.get("destination").asString != destination -> error(400, "ERROR_COUPON_HAS_ANOTHER_DESTINATION")
        LocalDate.parse(coupon.get("expires_on").asString) < LocalDate.now() -> error(400, "ERROR_COUPON_IS_EXPIRED")
        call.userId != null && list("used_coupons").any { it.get("user_id").asInt == call.userId && it.get("code").asString == coupon.get("code").asString } ->
            error(400, "ERROR_COUPON_HAS_BEEN_USED")
        else -> null
    }
}

private fun couponModel(coupon: JsonObject, ids: List<Int>) = JsonObject().apply {
    add("type", coupon.get("type"))
    add("applicant_ids", JsonArray().apply { coupon.getAsJsonArray("applicant_ids").map { it.asInt }.filter { it in ids }.forEach { add(it) } })
    add("percent_discount_amount", coupon.get("percent_discount_amount") ?: JsonNull.INSTANCE)
    add("discounts", coupon.get("discounts") ?: JsonArray())
}

private fun price(prices: JsonElement?, currencyId: Int): Double =
        prices?.asJsonArray?.map { it.asJsonObject }?.firstOrNull { it.get("currency_id").asInt == currencyId }?.get("value")?.asDouble ?: 0.0

private fun discounted(item: JsonObject, currencyId: Int): Double = price(item.get("prices"), currencyId).let {
    if (item.get("is_discounted")?.asBoolean == true) it * (100 - item.get("discount").asDouble) / 100 else it
}

/** POST v2/Purchase/Create: checks the order, computes its total in the buyer's currency (else the first) and stores it. */
private fun BackendStandIn.purchase(call: BackendStandIn.Call): MockResponse {
    val body = call.body
    val config = state.getAsJsonObject("config")
    val currencies = config.getAsJsonArray("currencies").map { it.asJsonObject }
    val buyerCurrencyId = call.userId?.let { user(it).getAsJsonObject("account_settings")?.get("currency_id")?.asInt }
    val currency = currencies.firstOrNull { it.get("id").asInt == buyerCurrencyId } ?: currencies[0]
    val currencyId = currency.get("id").asInt
    val lines = body.getAsJsonArray("products")?.map { it.asJsonObject }.orEmpty()
    if (lines.isEmpty()) return error(400, "ERROR_PRODUCT_ID_IS_INCORRECT")
    val delivery = body.getAsJsonObject("delivery")
    val info = delivery?.getAsJsonObject("delivery_info")
    if (info?.str("phone").isNullOrBlank()) return error(400, "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED")
    val coupon = body.str("coupon_code")?.takeIf { it.isNotBlank() }?.let { code ->
        couponOf(call, "SHOP", code).let { (coupon, failure) -> failure?.let { return it }; coupon!! }
    }
    val couponIds = coupon?.let { c -> c.getAsJsonArray("applicant_ids").map { it.asInt } }.orEmpty()
    var total = 0.0
    var discount = 0.0
    val products = JsonArray()
    for (line in lines) {
        val product = productById(line.get("product_id").asInt)?.takeIf { it.get("category_id") != null && !it.get("category_id").isJsonNull }
                ?: return error(400, "ERROR_PRODUCT_ID_IS_INCORRECT")
        val amount = line.get("quantity").asInt
        val dimension = line.get("dimension_id")?.takeIf { !it.isJsonNull }?.asInt?.let { id ->
            product.getAsJsonArray("dimensions")?.map { it.asJsonObject }?.firstOrNull { it.get("id").asInt == id } ?: return error(400, "ERROR_PRODUCT_ID_IS_INCORRECT")
        }
        val stock = dimension?.get("quantity_value")?.asInt ?: product.get("quantity")?.asInt ?: Int.MAX_VALUE
        if (amount <= 0 || amount > stock) return error(400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT")
        var unit = discounted(dimension ?: product, currencyId)
        val components = product.getAsJsonArray("components")?.map { it.asInt }.orEmpty()
        var free = product.get("number_of_free_components")?.asInt ?: 0
        for (picked in line.getAsJsonArray("components")?.map { it.asJsonObject }.orEmpty()) {
            val id = picked.get("product_id").asInt
            if (id !in components) return error(400, "ERROR_SUB_PRODUCT_ID_IS_INCORRECT")
            free -= picked.get("free_count").asInt
            unit += picked.get("not_free_count").asInt * price(productById(id)!!.get("prices"), currencyId)
        }
        if (free < 0) return error(400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT")
        val linePrice = unit * amount
        val couponOff = when {
            coupon == null || product.get("id").asInt !in couponIds -> 0.0
            coupon.has("percent_discount_amount") -> linePrice * coupon.get("percent_discount_amount").asDouble / 100
            else -> price(coupon.get("discounts"), currencyId).coerceAtMost(linePrice)
        }
        total += linePrice
        discount += couponOff
        products.add(JsonObject().apply {
            addProperty("name", product.get("name").asString)
            add("image_name", product.getAsJsonArray("files")?.firstOrNull()?.asJsonObject?.get("image_name") ?: JsonNull.INSTANCE)
            addProperty("price", linePrice)
            addProperty("price_with_discount", linePrice - couponOff)
            addProperty("amount", amount)
            add("currency", currency)
        })
    }
    var shipment = 0.0
    if (delivery?.str("delivery_type") == "DELIVERY") {
        val provider = config.getAsJsonArray("delivery_providers").map { it.asJsonObject }
                .firstOrNull { it.get("id").asInt == delivery.get("shipment_provider_id")?.asInt } ?: return error(400, "ERROR_SHIPMENT_PROVIDER_ID_IS_INCORRECT")
        val freeFrom = price(provider.get("min_prices_for_free_shipping"), currencyId)
        if (coupon?.get("type")?.asString != "FREE_SHIPPING" && !(provider.get("is_minimum_price_enabled").asBoolean && total - discount >= freeFrom)) {
            shipment = price(provider.get("shipping_prices"), currencyId)
        }
    }
    val card = body.get("payment_type").asInt == 2
    val providerType = if (card) config.getAsJsonObject("settings").getAsJsonArray("payment_providers").map { it.asJsonObject.get("type").asString }
            .firstOrNull { PROVIDERS.indexOf(it) == body.get("payment_provider").asInt }
            ?: return error(400, "OWNER_HASN'T_ANY_CREDENTIALS_FOR_CREDIT_CART_PAYMENT") else null
    val id = list("purchases").size + 1
    state.getAsJsonArray("purchases").add(JsonObject().apply {
        addProperty("id", id)
        add("user_id", call.userId?.let { com.google.gson.JsonPrimitive(it) } ?: JsonNull.INSTANCE)
        addProperty("ordered_date", java.time.LocalDateTime.now().toString())
        addProperty("status", 0)
        addProperty("price", total - discount + shipment)
        add("currency", currency)
        addProperty("discount", discount)
        addProperty("shipment_price", shipment)
        add("products", products)
        add("delivery", delivery)
        addProperty("is_paid", false)
    })
    if (coupon != null && call.userId != null) state.getAsJsonArray("used_coupons").add(JsonObject().apply {
        addProperty("user_id", call.userId)
        add("code", coupon.get("code"))
    })
    return json(JsonObject().apply {
        if (providerType != null) {
            addProperty("redirect_url", call.request.requestUrl.resolve("/api/Payment/$id").toString())
            addProperty("payment_provider_type", providerType)
        }
    })
}

private val PROVIDERS = listOf("NONE", "VISA", "LIQ_PAY", "PAY_PAL", "CREDIT_GUARD")

/** The payment page of an order: sends the browser on to the SUCCESS address once paid, else to FAIL. */
private fun BackendStandIn.paymentPage(call: BackendStandIn.Call): MockResponse {
    if (call.segments.getOrNull(1) == PAYMENT_RESULT) return MockResponse().setBody("<html><body>${call.segments.getOrNull(2)}</body></html>")
    val purchase = list("purchases").firstOrNull { it.get("id").asInt == call.segments.getOrNull(1)?.toIntOrNull() }
            ?: return error(400, "ERROR_PURCHASE_ID_IS_INCORRECT")
    val result = if (purchase.get("is_paid").asBoolean) "success" else "fail"
    val next = call.request.requestUrl.resolve("/api/Payment/$PAYMENT_RESULT/$result?purchaseId=${purchase.get("id").asInt}").toString()
    return MockResponse().setResponseCode(302).setHeader("Location", next)
            .setBody("<html><body><a href=\"$next\">${purchase.get("price").asDouble}</a></body></html>")
}
