/*
 * Decides whether the device has a usable network connection, and runs work off the main thread.
 * isOnline picks the check by API level and hands off to isConnectedViaManager on Android Q and
 * later.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object ConnectivityChecker {
    fun isConnectedViaManager(manager: ConnectivityManager): Boolean {
        return try {
            // Null when there is no active network, which makes both capability flags false.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)

            // Transports are checked on freshly queried capabilities of the active network
            val isWifi = manager.getNetworkCapabilities(manager.activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            val isCellular = manager.getNetworkCapabilities(manager.activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

            val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            val hasValidated = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true

            // True only for a Wi-Fi or cellular transport that also has INTERNET or VALIDATED. For
            // example, Wi-Fi with only VALIDATED passes, while any other transport yields false.
            val hasNetwork = (isWifi && hasInternet) || (isCellular && hasInternet) || (isWifi && hasValidated) || (isCellular && hasValidated)
            Logger2.e("DEBUG", "isConnected=$hasNetwork, c01=$isWifi, $isCellular, $hasInternet, $hasValidated")
            hasNetwork
        } catch (e: Exception) {
            Logger2.f("DEBUG", "isConnected exception ${e.message}", e)
            // Any exception from the queries reports offline instead of propagating.
            false
        }
    }

    fun isOnline(context: android.content.Context): Boolean {
        val manager = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isConnectedViaManager(manager)
        } else {
            @Suppress("DEPRECATION")
            val activeNetwork = manager.activeNetworkInfo
            // A network that is still connecting counts as online here.
            activeNetwork?.isConnectedOrConnecting == true
        }
    }

    fun runOnIo(runnable: Runnable) {
        // Each call builds a new scope and returns at once, while the runnable runs on the IO
        // dispatcher.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            runnable.run()
        }
    }
}
