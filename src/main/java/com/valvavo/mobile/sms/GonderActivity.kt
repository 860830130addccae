package com.valvavo.mobile.sms

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

/**
 * Paylaşım hedefi: paylaşılan belgeyi bilgisayara gönderir, sonucu gösterir ve kapanır.
 */
class GonderActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val adres = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (adres == null) {
            Toast.makeText(this, "Dosya okunamadı.", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // The upload runs off the UI thread; the result is shown back on it.
        Thread {
            val sonuc = Yukleyici.yukle(this, adres)
            runOnUiThread {
                Toast.makeText(this, if (sonuc.ok) "Belge gönderildi · ${sonuc.ad}" else sonuc.hata, Toast.LENGTH_LONG).show()
                finish()
            }
        }.start()
    }
}
