/*
 * Stand-in for the slim API server and the Hatch log service, which can't be had here: every
 * ApiService endpoint and HatchApiService's two, in memory, on the JDK's own HTTP server. JSON is
 * read and written with the app's own Moshi setup, so the wire names are the models' names.
 */
package stubs

import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.LoginRequest
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.TokenResponse
import com.selrarix.slim.data.models.User
import com.selrarix.slim.data.models.VersionResponse
import com.selrarix.slim.data.room.UnixDateConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID

/** What a Hatch call sent: the group in its path, its X-Api-Key header and its JSON body. */
data class HatchReport(val kind: String, val group: String, val key: String, val body: String)

class StubServer(passwords: Map<String, String>, port: Int = 0, isbnFile: File = File("stubs/isbn.tsv")) {
    private val moshi = Moshi.Builder().add(UnixDateConverter()).addLast(KotlinJsonAdapterFactory()).build()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    val passwords = passwords.toMutableMap()
    val users = passwords.keys.associateWith { User(UUID.randomUUID().toString(), it, Instant.now()) }.values.associateBy { it.id }.toMutableMap()
    val tokens = mutableMapOf<String, String>()
    val media = mutableMapOf<String, Media>()
    val patrons = mutableMapOf<String, Patron>()
    val loans = mutableMapOf<String, Loan>()
    val events = mutableListOf<Event>()
    val hatchReports = mutableListOf<HatchReport>()
    /** The identifiers looked up, one per lookup request, in order. */
    val lookups = mutableListOf<String>()
    val mediaTypes = listOf("book", "ebook", "dvd", "bluray", "audiobook")
    /** The ISBN catalogue the lookup falls back on: identifier, title, authors per line. */
    private val isbnBook = isbnFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.split("\t") }.associate { it[0] to it }

    init {
        http.createContext("/") { ex -> synchronized(this) { handle(ex) } }
    }

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)

    /** Logs a known user in without the app, as a token that the server then accepts. */
    fun tokenFor(email: String): String = synchronized(this) {
        UUID.randomUUID().toString().also { tokens[it] = users.values.first { u -> u.email == email }.id }
    }

    private inline fun <reified T> read(ex: HttpExchange): T =
        moshi.adapter(T::class.java).fromJson(ex.requestBody.readBytes().decodeToString())!!

    private fun json(value: Any?, type: java.lang.reflect.Type): String = moshi.adapter<Any>(type).toJson(value)
    private fun listType(type: Class<*>) = Types.newParameterizedType(List::class.java, type)

    private fun reply(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun event(type: String, user: String, patron: String = "", media: String = "", loan: String = "") =
        events.add(Event(UUID.randomUUID().toString(), user, patron, media, loan, type, "", Instant.now()))

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/').split("/").drop(1)
        val method = ex.requestMethod
        try {
            when {
                path == listOf("api", "v") -> reply(ex, 200, json(VersionResponse("slim api"), VersionResponse::class.java))
                path.size >= 2 && path[0] in setOf("logs", "crashes") && method == "POST" -> {
                    hatchReports.add(HatchReport(path[0], path[1], ex.requestHeaders.getFirst("X-Api-Key") ?: "",
                        ex.requestBody.readBytes().decodeToString()))
                    reply(ex, 200, "\"ok\"")
                }
                path.take(2) == listOf("api", "v1.0") -> api(ex, method, path.drop(2))
                else -> reply(ex, 404, "Not found")
            }
        } catch (e: Exception) {
            reply(ex, 400, e.message ?: "Bad request")
        }
    }

    private fun api(ex: HttpExchange, method: String, path: List<String>) {
        if (path == listOf("auth") && method == "POST") {
            val req = read<LoginRequest>(ex)
            val user = users.values.firstOrNull { it.email == req.email }
            if (user == null || passwords[req.email] != req.password) return reply(ex, 401, "Invalid email or password")
            val token = UUID.randomUUID().toString().also { tokens[it] = user.id }
            return reply(ex, 200, json(TokenResponse(token), TokenResponse::class.java))
        }
        val userId = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
            ?: return reply(ex, 401, "Token is invalid or expired")
        val id = path.getOrNull(1)
        when (path.firstOrNull()) {
            "checktoken" -> reply(ex, 200, "ok")
            "mediatypes" -> reply(ex, 200, json(mediaTypes, listType(String::class.java)))
            "events" -> {
                val since = ex.requestURI.query?.split("&")?.firstOrNull { it.startsWith("since=") }?.removePrefix("since=")
                val from = events.indexOfFirst { it.id == since } + 1
                reply(ex, 200, json(events.drop(from), listType(Event::class.java)))
            }
            "lookup" -> {
                val identifier = path[2].also { lookups.add(it) }
                val own = media.values.filter { it.identifier == identifier }
                val found = own.ifEmpty {
                    isbnBook[identifier]?.let { (isbn, title, authors) ->
                        listOf(Media("", title, path[1], isbn, 0, 0, "", authors, "", Instant.now(), Instant.now()))
                    } ?: emptyList()
                }
                reply(ex, 200, json(found, listType(Media::class.java)))
            }
            "users" -> crud(ex, method, id, users, User::class.java, { it.copy(id = UUID.randomUUID().toString(), createdAt = Instant.now()) }) { _, _ -> }
            "patrons" -> crud(ex, method, id, patrons, Patron::class.java, { it.copy(id = UUID.randomUUID().toString()) }) { p, new ->
                event(if (new) Event.ADD_PATRON else Event.UPDATE_PATRON, userId, patron = p.id)
            }
            "media" -> crud(ex, method, id, media, Media::class.java, { it.copy(id = UUID.randomUUID().toString(), createdAt = Instant.now(), updatedAt = Instant.now()) }) { m, new ->
                event(if (new) Event.CATALOG else Event.UPDATE_MEDIA, userId, media = m.id)
            }
            "loans" -> {
                if (method == "DELETE") {
                    val loan = loans[id] ?: return reply(ex, 404, "No such loan")
                    loans[loan.id] = loan.copy(returned = Instant.now(), status = "returned")
                    media[loan.mediaID]?.let { media[it.id] = it.copy(stock = it.stock + 1) }
                    event(Event.CHECK_IN, userId, loan.patronID, loan.mediaID, loan.id)
                    return reply(ex, 200, "returned")
                }
                crud(ex, method, id, loans, Loan::class.java, { it.copy(id = UUID.randomUUID().toString(), createdAt = Instant.now(), status = "active") }) { l, new ->
                    if (new) {
                        media[l.mediaID]?.let { media[it.id] = it.copy(stock = it.stock - 1) }
                        event(Event.CHECK_OUT, userId, l.patronID, l.mediaID, l.id)
                    }
                }
            }
            else -> reply(ex, 404, "Not found")
        }
    }

    /** GET all, GET one, POST (a new id, from [create]) and PUT of one model kind; [changed] writes its event. */
    private fun <T : Any> crud(ex: HttpExchange, method: String, id: String?, store: MutableMap<String, T>, type: Class<T>,
                               create: (T) -> T, changed: (T, Boolean) -> Unit) {
        val idOf = { t: T -> type.getMethod("getId").invoke(t) as String }
        when {
            method == "GET" && id == null -> reply(ex, 200, json(store.values.toList(), listType(type)))
            method == "GET" -> store[id]?.let { reply(ex, 200, json(it, type)) } ?: reply(ex, 404, "Not found")
            method == "POST" -> create(moshi.adapter(type).fromJson(ex.requestBody.readBytes().decodeToString())!!).let {
                store[idOf(it)] = it
                changed(it, true)
                reply(ex, 200, json(it, type))
            }
            method == "PUT" && id != null && store.containsKey(id) -> moshi.adapter(type).fromJson(ex.requestBody.readBytes().decodeToString())!!.let {
                store[id] = it
                changed(it, false)
                reply(ex, 200, json(it, type))
            }
            else -> reply(ex, 404, "Not found")
        }
    }
}

/** Runs the stub alone: `StubServerKt [port] [email:password ...]` (port 8085 by default). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8085
    val users = args.filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }
    val server = StubServer(users, port).start()
    println("slim stub server on ${server.url} with users ${users.keys}")
}
