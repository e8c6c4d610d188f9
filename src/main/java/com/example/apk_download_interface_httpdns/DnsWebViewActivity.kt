/*
 * Shows a WebView whose page URL and host list come from a JSON config fetched on a background
 * thread, then serves the page's GET requests by connecting to HTTPDNS-resolved IPs. The config
 * thread sets httpDns, and the WebView's interception callback reads it. Until httpDns is set, or
 * while a host has no cached IP, interception returns null and the WebView loads the resource
 * itself.
 */
package com.example.apk_download_interface_httpdns

import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.HttpDnsService
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.concurrent.thread

class DnsWebViewActivity : AppCompatActivity() {
    /**
     * Volatile because the config thread writes this field and the WebView's request thread reads
     * it.
     */
    @Volatile private var httpDns: HttpDnsService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(WebAppInterface(this), "android")
        webView.webViewClient = object : WebViewClient() {
            // Only GET requests are redirected. A null result, from here or from fetchByIp, lets
            // the WebView fetch normally.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest) =
                if (request.method == "GET") fetchByIp(request.url) else null
        }

        thread {
            try {
                val bean = Gson().fromJson(URL(getString(R.string.config_url)).readText(), JsonBean::class.java)
                // Gson leaves data null if absent
                val data = bean.data as Data? ?: throw Exception(bean.msg)
                httpDns = HttpDns.getService(this, "HTTPDNS_ACCOUNT_ID", data.secret)
                    .apply { setPreResolveHosts(ArrayList(data.httpdns_hosts)) }
                // loadUrl must run on the UI thread, so it is posted rather than called from this
                // worker thread.
                runOnUiThread { webView.loadUrl(data.url) }
            } catch (e: Exception) {
                runOnUiThread { Toast.makeText(this, e.message, Toast.LENGTH_LONG).show() }
            }
        }
    }

    private fun fetchByIp(uri: Uri): WebResourceResponse? {
        val host = uri.host ?: return null
        val ip = httpDns?.getIpByHostAsync(host) ?: return null
        return try {
            val conn = URL(uri.toString().replaceFirst(host, ip)).openConnection() as HttpURLConnection
            conn.setRequestProperty("Host", host)
            if (conn is HttpsURLConnection) {
                conn.sslSocketFactory = SNISocketFactory(conn)
                // The certificate is checked against the original host name, because the URL now
                // holds an IP that the certificate would not match.
                conn.setHostnameVerifier { _, session -> HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session) }
            }
            val type = conn.contentType ?: "text/html"
            // "text/plain; charset=utf-8" gives MIME "text/plain" and encoding "utf-8". A type
            // without a charset, such as "text/html", gets encoding "UTF-8".
            WebResourceResponse(type.substringBefore(';'), type.substringAfter("charset=", "UTF-8"), conn.inputStream)
        } catch (e: Exception) {
            // Any connection or TLS failure falls back to the WebView's own loading.
            null
        }
    }
}
