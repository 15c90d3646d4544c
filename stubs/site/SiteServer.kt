// Stand-in for the water company's site (http://www.whwater.com), which no machine here reaches:
// an HTTP server on 127.0.0.1 that answers each request with the file at the request's path under
// stubs/site/www, or 404. start() points the JVM's HTTP proxy at it, so the app's own URLs reach it.
package me.beldano.nowaternotification.site

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object SiteServer {
    private val server: HttpServer by lazy {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val file = File("stubs/site/www", exchange.requestURI.path)
                if (file.isFile) {
                    exchange.sendResponseHeaders(200, file.length())
                    file.inputStream().use { it.copyTo(exchange.responseBody) }
                } else {
                    exchange.sendResponseHeaders(404, -1)
                }
                exchange.close()
            }
            start()
        }
    }

    fun start() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
    }
}
