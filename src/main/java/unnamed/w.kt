package unnamed

import androidx.core.view.OnApplyWindowInsetsListener
import com.example.apk_download_interface_httpdns.MainActivity

fun w(id: Int) = OnApplyWindowInsetsListener(MainActivity::f)
