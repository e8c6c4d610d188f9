// Stand-in for Alibaba Cloud's HTTPDNS SDK: the members the app calls, on the system resolver.
package com.alibaba.sdk.android.httpdns

import android.content.Context
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

enum class Region {
    US;
    fun getRegion() = name.lowercase()
}

class InitConfig(builder: Builder) {
    class Builder {
        var a = false
        var b = 2000
        var c: String? = null
        var d = true
    }

    companion object {
        val f = HashMap<String, InitConfig>()
    }
}

object HttpDns {
    fun getService(context: Context, accountId: String, secret: String) = HttpDnsService()
}

class HttpDnsService {
    private val ips = ConcurrentHashMap<String, String>()

    fun setPreResolveHosts(hosts: ArrayList<String>) = hosts.forEach {
        runCatching { ips[it] = InetAddress.getByName(it).hostAddress }
    }

    /**
     * Only pre-resolved hosts give an IP here; the SDK also starts a background lookup for the
     * others.
     */
    fun getIpByHostAsync(host: String) = ips[host]
}
