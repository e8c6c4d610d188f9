/*
 * Supplies TLS sockets for an HttpsURLConnection, taking the server name for SNI and certificate
 * checks from the connection's Host request property. Only the layered createSocket builds a
 * socket: it opens a TLS socket to the plain socket's address, sets the name, runs the handshake
 * and checks the name with the platform default verifier captured at construction.
 */
package com.example.apk_download_interface_httpdns

import android.net.SSLCertificateSocketFactory
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class SNISocketFactory(conn: HttpsURLConnection) : SSLSocketFactory() {
    private val conn: HttpsURLConnection
    private val hostnameVerifier: HostnameVerifier

    init {
        this.conn = conn
        this.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return arrayOf<String>()
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return arrayOf<String>()
    }

    @Throws(IOException::class)
    override fun createSocket(
        plainSocket: Socket?,
        host: String?,
        port: Int,
        autoClose: Boolean
    ): Socket {
        var host = host
        val realHostName: String? = conn.getRequestProperty("Host")
        if (realHostName != null) {
            host = realHostName
        }
        // The address is read before the plain socket may be closed; a null plainSocket gives a
        // null address.
        val address: InetAddress? = plainSocket?.inetAddress
        if (autoClose && plainSocket != null) {
            plainSocket.close()
        }
        val ssf: SSLCertificateSocketFactory =
            SSLCertificateSocketFactory.getDefault(0) as SSLCertificateSocketFactory
        val socket: SSLSocket = ssf.createSocket(address, port) as SSLSocket
        socket.setEnabledProtocols(socket.getSupportedProtocols())
        ssf.setHostname(socket, host)
        // Getting the session runs the handshake, so the peer certificate is available to the
        // verifier below.
        val session: SSLSession = socket.getSession()
        if (!hostnameVerifier.verify(host, session)) {
            throw SSLPeerUnverifiedException("Cannot verify hostname: " + host)
        }
        return socket
    }

    override fun createSocket(host: String?, port: Int): Socket? {
        return null
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket? {
        return null
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket? {
        return null
    }

    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int
    ): Socket? {
        return null
    }
}
