/*
 * Sets up app-wide shared preferences for SharedPreferencesUtil and registers an InitConfig built
 * from a configured builder, before any activity starts.
 */
package com.example.apk_download_interface_httpdns

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.alibaba.sdk.android.httpdns.InitConfig
import com.alibaba.sdk.android.httpdns.Region
import unnamed.SharedPreferencesUtil

class MyApplication : Application() {
    @SuppressLint("SuspiciousIndentation")
    override fun onCreate() {
        super.onCreate()
        SharedPreferencesUtil.prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

        // Some fields are set twice and only the last assignment counts, so the built config holds
        // a = true, b = 30000 and the region in c.
        val config = InitConfig.Builder()
        // Builder defaults
        config.a = false
        config.b = 2000
        config.c = null
        config.d = true
        // Region
        config.c = Region.US.getRegion()
        // Timeout in milliseconds
        config.b = 30000
        config.a = true
        InitConfig.f.put("HTTPDNS_ACCOUNT_ID", InitConfig(config))
    }
}
