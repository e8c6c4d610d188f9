/*
 * Wraps a Data payload with a numeric code and a message, and is serializable.
 */
package com.example.apk_download_interface_httpdns

import java.io.Serializable

data class JsonBean(
    val code: Int,
    val msg: String,
    val data: Data
): Serializable
