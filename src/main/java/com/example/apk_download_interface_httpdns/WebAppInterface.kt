/*
 * Exposes methods that page script in the WebView can call: sharing text through the system
 * chooser, storing a decoded payload in shared preferences under a key derived from a URL, and
 * logging script errors.
 */
package com.example.apk_download_interface_httpdns

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import java.net.URI
import java.net.URLDecoder
import unnamed.SharedPreferencesUtil

class WebAppInterface(dnsWebViewActivity: DnsWebViewActivity) {
    var context: Context

    init {
        this.context = dnsWebViewActivity
    }

    @JavascriptInterface
    fun shareUrl(msg: String?) {
        // A null msg throws here, outside any catch, and the exception reaches the caller.
        Log.e("aaaashare", msg!!)
        val sendIntent: Intent = Intent().apply {
            setAction(Intent.ACTION_SEND)
            putExtra(Intent.EXTRA_TITLE, msg)
            putExtra(Intent.EXTRA_TEXT, msg)
            setType("text/plain")
        }

        val shareIntent = Intent.createChooser(sendIntent, null)
        context.startActivity(shareIntent)
    }

    @JavascriptInterface
    fun getHttpDNSIP(msg: String?) {
        try {
            Log.e("aaagetHttpDNSIPbaseUrl", msg!!)
            val gson = Gson()
            val postData = gson.fromJson(msg, PostData::class.java)
            if (postData.url.startsWith("http")) {
                val baseUrl = postData.url.toString()
                val uri = URI(postData.url)
                val host = uri.getHost()
                val subUrl = baseUrl.replace(host, "")
                Log.e("aaagetHttpDNSIPbaseUrl", subUrl)
                // The payload is URL-decoded as UTF-8 before storing; URLs not starting with http
                // are used as keys unchanged.
                SharedPreferencesUtil.putString(subUrl, URLDecoder.decode(postData.data, "UTF-8"))
            }else{
                SharedPreferencesUtil.putString(postData.url, URLDecoder.decode(postData.data, "UTF-8"))
            }
        } catch (e: Exception) {
            // Malformed JSON, an unparsable URI or bad percent-encoding ends up here and is only
            // logged.
            Log.e("aaagetHttpDNSIPbaseUrl", e.toString())
        }
    }

    @JavascriptInterface
    fun onJsError(errorStr: String) {
        Log.e("WebViewJsError", "JS Error: " + errorStr)
    }
}
