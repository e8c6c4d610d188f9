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
import unnamed.w

class MainActivity : AppCompatActivity() {
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.main)!!,
            w(1)
        )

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
        fun f(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // 7 = system bars
            val systemBars = insets.getInsets(7)
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }
}
