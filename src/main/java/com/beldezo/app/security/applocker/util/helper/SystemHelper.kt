/*
 * Detects whether the device runs HarmonyOS and reads its platform version. isHarmonyOs calls a
 * brand getter by reflection and compares the result with "harmony", ignoring case.
 * getHarmonyOSVersion asks for the version only when that check passes. It first reads the system
 * property by reflection through getProp, then falls back to running a getprop shell command
 * through exec. Every failure is logged and becomes false, the default value or null, so no method
 * here throws to its caller.
 */
package com.beldezo.app.security.applocker.util.helper

import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object SystemHelper {

    /**
     * Shell form of the same property that getHarmonyOSVersion reads through getProp; it is run
     * only when that lookup comes back empty.
     */
    const val COMMAND_HARMONYOS_VERSION = "getprop hw_sc.build.platform.version"

    fun isHarmonyOs(): Boolean {
        return try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            // The Class object is passed as the receiver, which reflection ignores for a static
            // method. A null brand counts as not HarmonyOS.
            val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass) ?: return false
            "harmony".equals(osBrand.toString(), ignoreCase = true)
        } catch (e: Throwable) {
            // Catching Throwable also covers ClassNotFoundException, so a device without that
            // class gets false.
            e.message?.let { Log.e("HasHarmonyOS", it) }
            false
        }
    }

    private fun getProp(property: String, defaultValue: String): String {
        try {
            val spClz = Class.forName("android.os.SystemProperties")
            val getMethod = spClz.getDeclaredMethod("get", String::class.java)
            // A non-String result throws ClassCastException, which is caught, so the caller gets
            // defaultValue.
            val value = getMethod.invoke(spClz, property) as String
            if (!TextUtils.isEmpty(value)) return value
        } catch (e: Throwable) {
            e.message?.let { Log.e("SystemProperties", it) }
        }
        return defaultValue
    }

    fun exec(command: String?): String? {
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(command)
            inputStreamReader = InputStreamReader(process.inputStream)
            bufferedReader = BufferedReader(inputStreamReader)
            val sb = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            return sb.toString()
        } catch (e: Throwable) {
            e.message?.let { Log.e("Exec", it) }
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: Throwable) {
                e.message?.let { Log.e("Exec", it) }
            }
            try {
                inputStreamReader?.close()
            } catch (e: IOException) {
                e.message?.let { Log.e("Exec", it) }
            }
            // Ends the process and closes its remaining streams, the error stream among them.
            process?.destroy()
        }
        // Reached only when starting the process or reading its output threw.
        return null
    }


    fun getHarmonyOSVersion(): String? {
        var version: String? = null
        if (isHarmonyOs()) {
            // The default of "" makes an empty or failed lookup fall through to the shell command
            // below. If that also fails, the result is null, as it is on any non-HarmonyOS device.
            version = getProp("hw_sc.build.platform.version", "")
            if (TextUtils.isEmpty(version)) {
                version = exec(COMMAND_HARMONYOS_VERSION)
            }
        }
        return version
    }
}
