package com.valvavo.mobile.sms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * How the app is started here, doing the phone's part and no more (left out of `mvn test`):
 * mvn test -Dtest=Baslat -Dyukleyici.taban=http://127.0.0.1:PORT -Dtoken=TOKEN -Dbelge=FILE
 */
@RunWith(RobolectricTestRunner::class)
class Baslat {
    @Test
    fun baslat() {
        System.getProperty("token")?.let { eslestir(it) }
        println(paylas(Uri.fromFile(File(System.getProperty("belge")))))
    }

    companion object {
        /** Stores the token as pairing does. */
        fun eslestir(token: String) {
            RuntimeEnvironment.getApplication().getSharedPreferences("depo", Context.MODE_PRIVATE)
                .edit().putString("token", token).commit()
        }

        /**
         * Shares the document as a share sheet does, to the activity that the package manager
         * resolves, runs it until it finishes and gives the Toast's text.
         */
        fun paylas(belge: Uri?): String? {
            val niyet = Intent(Intent.ACTION_SEND).setType("application/octet-stream")
            if (belge != null) niyet.putExtra(Intent.EXTRA_STREAM, belge)
            val hedef = RuntimeEnvironment.getApplication().packageManager.resolveActivity(niyet, 0)!!.activityInfo
            niyet.setClassName(hedef.packageName, hedef.name)
            @Suppress("UNCHECKED_CAST")
            val etkinlik = Robolectric.buildActivity(Class.forName(hedef.name) as Class<Activity>, niyet).create().get()
            val son = System.currentTimeMillis() + 60_000
            while (!etkinlik.isFinishing && System.currentTimeMillis() < son) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return ShadowToast.getTextOfLatestToast()
        }
    }
}
