/*
 * Holds a URL, a list of host names and a secret string.
 */
package com.example.apk_download_interface_httpdns

data class Data(
    val url: String,
    val httpdns_hosts: List<String>,
    val secret: String
)
