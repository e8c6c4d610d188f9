/*
 * Pairs a URL with a string payload parsed from page script.
 */
package com.example.apk_download_interface_httpdns

data class PostData(
    val url: String,
    val data: String
)
