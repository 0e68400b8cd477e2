// Stands in for the platform's API server, which can't be had: answers every DataService endpoint
// (POST /<method> with an ApiRequest, answered with the ApiResponse envelope) from a JSON data file,
// and serves the images next to it (GET /images/<name>).
package com.briderix.pie.stub

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors

class ApiServer(private val dataFile: File) : Closeable {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val recorded = mutableListOf<String>()
    private val executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "api-stub").apply { isDaemon = true } }
    private val base = "http://127.0.0.1:${http.address.port}"
    private var trials = 0

    /** "http://127.0.0.1:<port>/": the port is bound when the server is made, served from [start]. */
    val url: String = "$base/"

    /** The data file, after "{base}" substitution; tests may change entries. */
    @Suppress("UNCHECKED_CAST")
    val data: MutableMap<String, Any?> = norm(json.fromJson(dataFile.readText().replace("{base}", base))) as MutableMap<String, Any?>

    /** The endpoints requested so far, in order. */
    val calls: List<String> get() = synchronized(recorded) { recorded.toList() }

    fun start(): ApiServer {
        http.createContext("/") { ex -> try { serve(ex) } finally { ex.close() } }
        http.executor = executor
        http.start()
        return this
    }

    override fun close() {
        http.stop(0)
        executor.shutdownNow()
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (ex.requestMethod == "POST") {
            val endpoint = path.trim('/')
            synchronized(recorded) { recorded += endpoint }
            val answer = try {
                val req = norm(json.fromJson(ex.requestBody.readBytes().decodeToString())) as? Map<*, *>
                mapOf("code" to 0, "msg" to "success", "body" to mapOf("data" to synchronized(this) { answer(endpoint, req) }))
            } catch (e: Exception) {
                mapOf("code" to 1, "msg" to (e.message ?: e.toString()))
            }
            reply(ex, 200, "application/json; charset=utf-8", json.toJson(answer).toByteArray())
        } else if (path.startsWith("/images/")) {
            val name = path.removePrefix("/images/")
            val file = File(dataFile.absoluteFile.parentFile, "images/$name")
            if (name.contains('/') || name.startsWith(".") || !file.isFile) reply(ex, 404, "text/plain", "not found".toByteArray())
            else reply(ex, 200, if (name.endsWith(".png")) "image/png" else "application/octet-stream", file.readBytes())
        } else {
            reply(ex, 200, "text/plain; charset=utf-8", "api stub".toByteArray())
        }
    }

    private fun reply(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun answer(endpoint: String, req: Map<*, *>?): Any? {
        val body = req?.get("body") as? Map<*, *> ?: emptyMap<String, Any?>()
        return when (endpoint) {
            "getAdvertisingByPage" -> find("adverts", body, "page")
            "getQueryById" -> find("lotteries", body, "id")
            "queryAllLottery" -> list("lotteries")
            "getUserLetterPage" -> {
                val size = (body["size"] as Number).toInt()
                mapOf("records" to list("letters").drop(((body["current"] as Number).toInt() - 1) * size).take(size))
            }
            "trialLogin" -> {
                val users = list("users")
                val template = data["trial"] as? Map<*, *> ?: fail("no data for trial")
                LinkedHashMap<Any?, Any?>(template).apply {
                    put("token", UUID.randomUUID().toString())
                    put("id", (users.maxOfOrNull { ((it as Map<*, *>)["id"] as? Number)?.toLong() ?: 0L } ?: 0L) + 1)
                    put("userType", 1L)
                    put("userName", "${template["userName"] ?: "trial"}${++trials}")
                    users += this
                }
            }
            "queryUser" -> user(req)
            "tLoginGame" -> {
                val user = user(req)
                find(records(), body, "thirdGameCode", "gameCode") ?: fail(message("gameNotFound"))
                val loginUrl = data["thirdGameLoginUrl"] as? String ?: fail("no data for thirdGameLoginUrl")
                mapOf("thirdGameLoginUrl" to loginUrl.replace("{thirdGameCode}", "${body["thirdGameCode"]}")
                    .replace("{gameCode}", "${body["gameCode"]}").replace("{userName}", "${user["userName"]}"))
            }
            "recycleAllGameBalance" -> user(req).let { data[endpoint] ?: fail("no data for $endpoint") }
            "queryOrderResult" -> find("orderResults", body, "issueNo", "lotteryId")
            else -> data[endpoint] ?: fail("no data for $endpoint")
        } ?: fail("no data for $endpoint matching $body")
    }

    @Suppress("UNCHECKED_CAST")
    private fun list(key: String) = data[key] as? MutableList<Any?> ?: fail("no data for $key")

    private fun records() = ((data["queryPlatformThirdSubGameConfig"] as? Map<*, *>)?.get("records") as? List<*>).orEmpty()

    private fun find(key: String, body: Map<*, *>, vararg fields: String) = find(list(key), body, *fields)

    private fun find(entries: List<*>, body: Map<*, *>, vararg fields: String) =
        entries.firstOrNull { e -> fields.all { body[it] != null && (e as Map<*, *>)[it]?.toString() == body[it].toString() } }

    private fun user(req: Map<*, *>?): Map<*, *> {
        val token = req?.get("token") as? String ?: fail(message("sessionExpired"))
        return list("users").firstOrNull { (it as Map<*, *>)["token"] == token } as? Map<*, *> ?: fail(message("sessionExpired"))
    }

    private fun message(key: String) = (data["messages"] as? Map<*, *>)?.get(key) as? String ?: key

    private fun fail(message: String): Nothing = throw IllegalStateException(message)

    /** Makes parsed JSON mutable, with whole numbers as Long (so ids are written as 3, not 3.0). */
    private fun norm(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k.toString() to norm(v) }
        is List<*> -> value.mapTo(ArrayList()) { norm(it) }
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        else -> value
    }
}
