/*
 * Tests run against a local HTTP server that serves the config, covering splash hand-off and
 * insets, config loading with IP-based interception or an error toast, and the JavaScript bridge.
 * The companion starts the server lazily and only once, serves whatever is in config, and records
 * each request's Host header. The start helper builds DnsWebViewActivity and waits for its config
 * thread to finish.
 */
package com.example.apk_download_interface_httpdns

import android.content.Intent
import android.graphics.Insets
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.WindowInsets
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.net.URL
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    companion object {
        /**
         * Each test sets this before calling start, and the server returns it as the response
         * body.
         */
        var config = ""
        /**
         * Holds the Host header of the latest request, which shows whether interception kept the
         * original host name.
         */
        var host = ""

        val configUrl by lazy {
            val url = getApplication().getString(R.string.config_url)
            HttpServer.create(InetSocketAddress("127.0.0.1", URL(url).port), 0).apply {
                createContext("/") {
                    host = it.requestHeaders.getFirst("Host")
                    it.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
                    // A length of 0 sends the body chunked, so config can have any size.
                    it.sendResponseHeaders(200, 0)
                    it.responseBody.use { out -> out.write(config.toByteArray()) }
                }
                start()
            }
            url
        }
    }

    private fun start(): WebView {
        // Reading configUrl starts the server before the activity requests its config.
        configUrl
        val webView = shadowOf(buildActivity(DnsWebViewActivity::class.java).setup().get()).contentView as WebView
        // Polls up to 100 times with a 50 ms sleep, about 5 s, until the page loads or a toast
        // appears. Idling the main looper runs the runOnUiThread posts.
        for (i in 1..100) if (shadowOf(webView).lastLoadedUrl == null && getTextOfLatestToast() == null) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idle()
        }
        return webView
    }

    @Test
    fun splashOpensWebScreen() {
        val activity = buildActivity(MainActivity::class.java).setup().get()
        val root = activity.findViewById<View>(R.id.main)!!
        // Insets 1, 2, 3 and 4 are expected back as padding left, top, right and bottom.
        root.dispatchApplyWindowInsets(WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build())
        assertEquals(listOf(1, 2, 3, 4), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))
        Thread.sleep(2500)
        assertEquals(DnsWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun configLoadsPageFetchedByIpOrShowsMsg() {
        // The page URL is the config server itself, and localhost is pre-resolved so that
        // interception has an IP.
        config = """{"data":{"url":"$configUrl","httpdns_hosts":["localhost"],"secret":"s"}}"""
        val webView = start()
        assertEquals(configUrl, shadowOf(webView).lastLoadedUrl)
        // getUrl returns configUrl and every other method returns "GET", which the activity reads
        // as the method.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java))
            { _, m, _ -> if (m.name == "getUrl") Uri.parse(configUrl) else "GET" } as WebResourceRequest
        val response = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request)!!
        // The server saw Host "localhost" even though the request went to the resolved IP.
        assertEquals(listOf("text/plain", "utf-8", config, "localhost"),
            listOf(response.mimeType, response.encoding, response.data.reader().readText(), host))
        // Without data the activity throws msg, so nothing loads and the toast shows "no config".
        config = """{"code":1,"msg":"no config"}"""
        assertNull(shadowOf(start()).lastLoadedUrl)
        assertEquals("no config", getTextOfLatestToast())
    }

    @Test
    fun bridgeSharesStoresAndLogs() {
        val bridge = shadowOf(start()).getJavascriptInterface("android") as WebAppInterface
        bridge.shareUrl("hi")
        val send = shadowOf(getApplication()).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf("hi", "hi"), listOf(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TITLE)))
        bridge.getHttpDNSIP("""{"url":"https://a.com/ip","data":"1%2C2"}""")
        bridge.getHttpDNSIP("""{"url":"key","data":"a%20b"}""")
        bridge.getHttpDNSIP("{")
        // The expected values are percent-decoded, "1%2C2" becomes "1,2", and the URL key loses
        // its host. The malformed "{" adds nothing.
        assertEquals(mapOf("https:///ip" to "1,2", "key" to "a b"), bridge.context.getSharedPreferences("app_prefs", 0).all)
        bridge.onJsError("boom")
        // single() also checks that exactly one error was logged.
        assertEquals("JS Error: boom", ShadowLog.getLogsForTag("WebViewJsError").single().msg)
    }
}
