/*
 * Shows a layout padded for the system bars, then after two seconds opens DnsWebViewActivity and
 * finishes itself. The timer is cancelled in onDestroy, so an activity destroyed before the delay
 * ends never starts the next screen.
 */
package com.example.apk_download_interface_httpdns

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.Timer
import java.util.TimerTask

class MainActivity : AppCompatActivity() {
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.main)!!,
            ::onApplyWindowInsets
        )

        // The task runs on the Timer's own background thread, not the main thread, once, 2000 ms
        // after scheduling.
        timer.schedule(object : TimerTask() {
            override fun run() {
                startActivity(Intent(this@MainActivity, DnsWebViewActivity::class.java))
                finish()
            }
        }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }
    companion object {
        @JvmStatic
        fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Pads the root view by the system-bar insets so that content clears the bars drawn
            // over it under edge-to-edge.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }
}
