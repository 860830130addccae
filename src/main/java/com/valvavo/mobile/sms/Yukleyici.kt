/*
 * Uploads one picked document to the server as a multipart POST that carries the phone token and
 * the file bytes. yukle drives the flow: it checks the stored token, reads the whole file into
 * memory through oku, and takes a display name from dosyaAdi unless the caller gave one. It then
 * wraps the bytes in a multipart head and tail and maps the HTTP outcome to a Sonuc. The object
 * holds no mutable state, so each call works on its own connection and buffers.
 */
package com.valvavo.mobile.sms

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

/**
 * Seçilen belgeyi telefon tokeniyle birlikte tek bir multipart isteğiyle
 * sunucuya gönderir.
 */
object Yukleyici {
    /** Gönderilebilecek en büyük dosya (MB). */
    const val MAX_MB = 25
    private const val TABAN = "https://api.uploads.example"
    private const val ZAMAN_ASIMI_MS = 120_000

    /**
     * ok marks success. hata holds the user-facing message on failure and is empty on success,
     * when ad holds the sent name.
     */
    data class Sonuc(val ok: Boolean, val hata: String, val ad: String = "")

    /** İçerik sağlayıcıdaki görünen ad; yoksa adresin son parçası, o da yoksa "belge". */
    fun dosyaAdi(c: Context, adres: Uri): String {
        try {
            // A null cursor or any provider exception falls through to the URI-based fallback
            // below.
            c.contentResolver.query(adres, null, null, null, null)?.use { cursor ->
                val sutun = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // getColumnIndex returns -1 when the provider has no display-name column.
                if (sutun >= 0 && cursor.moveToFirst()) {
                    val ad = cursor.getString(sutun)
                    if (!ad.isNullOrBlank()) return ad
                }
            }
        } catch (e: Exception) {
        }
        /**
         * The decoded last segment can still contain slashes, so "primary:Download/rapor.pdf"
         * becomes "rapor.pdf".
         */
        return adres.lastPathSegment?.substringAfterLast('/') ?: "belge"
    }

    /** Dosyayı belleğe okur, sınırı aşınca durur; açılamazsa ya da okunamazsa null. */
    private fun oku(c: Context, adres: Uri): ByteArray? = try {
        c.contentResolver.openInputStream(adres)?.use { giris ->
            val cikis = ByteArrayOutputStream()
            val tampon = ByteArray(64 * 1024)
            var n = giris.read(tampon)
            // The size check runs only after each write, so the result can pass the limit by up to
            // one 64 KB chunk. yukle then rejects it instead of sending a truncated file.
            while (n >= 0 && cikis.size() <= MAX_MB * 1024 * 1024) {
                cikis.write(tampon, 0, n)
                n = giris.read(tampon)
            }
            cikis.toByteArray()
        }
    } catch (e: Exception) {
        null
    }

    fun yukle(c: Context, adres: Uri, ad: String? = null): Sonuc {
        val token = Depo.tokenOku(c)
        if (token.isEmpty()) return Sonuc(false, "Telefon bilgisayara bağlı değil.")
        val veri = oku(c, adres) ?: return Sonuc(false, "Dosya okunamadı.")
        if (veri.isEmpty()) return Sonuc(false, "Dosya boş.")
        // The limit is 25 × 1024 × 1024 = 26,214,400 bytes. Reading stops once the file passes it.
        if (veri.size > MAX_MB * 1024 * 1024) return Sonuc(false, "Dosya çok büyük (en fazla 25 MB).")
        val dosyaAd = ad ?: dosyaAdi(c, adres)

        // The boundary differs between calls because it is built from the current time in
        // milliseconds.
        val sinir = "----cc" + System.currentTimeMillis()
        // Başlıktaki dosya adı tırnak ya da satır sonuyla bozulmasın.
        val baslikAd = dosyaAd.replace("\"", "_").replace("\r", "_").replace("\n", "_")
        // The token part and the file part's headers form one UTF-8 block, and the raw file bytes
        // are written between it and alt unchanged.
        val ust = ("--" + sinir + "\r\nContent-Disposition: form-data; name=\"phone_token\"\r\n\r\n" + token +
            "\r\n--" + sinir + "\r\nContent-Disposition: form-data; name=\"dosya\"; filename=\"" + baslikAd +
            "\"\r\nContent-Type: application/octet-stream\r\n\r\n").toByteArray(Charsets.UTF_8)
        val alt = ("\r\n--" + sinir + "--\r\n").toByteArray(Charsets.UTF_8)

        var connection: HttpURLConnection? = null
        return try {
            // The base address can be replaced through the yukleyici.taban system property.
            connection = (URL(System.getProperty("yukleyici.taban", TABAN) + "/v1/dosya/yukle").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 20_000
                readTimeout = ZAMAN_ASIMI_MS
                doOutput = true
                // The declared length must match the bytes written below exactly, which is why
                // head, body and tail are built before connecting.
                setFixedLengthStreamingMode(ust.size.toLong() + veri.size + alt.size)
                setRequestProperty("Content-Type", "multipart/form-data; boundary=$sinir")
            }
            connection.outputStream.use { out ->
                out.write(ust)
                out.write(veri)
                out.write(alt)
            }
            val kod = connection.responseCode
            when {
                kod == HttpURLConnection.HTTP_FORBIDDEN -> Sonuc(false, "Bağlantı geçersiz. Telefonu yeniden bağlayın.")
                kod == HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> Sonuc(false, "Dosya çok büyük (en fazla 25 MB).")
                kod in 200..299 -> {
                    val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    // A 2xx reply still counts as failure unless its JSON has ok set to true, and
                    // only then is a log entry written.
                    if (!JSONObject(body).optBoolean("ok", false)) {
                        Sonuc(false, "Yüklenemedi.")
                    } else {
                        Depo.gunlugeYaz(c, "Belge gönderildi · $dosyaAd", "gonderildi")
                        Sonuc(true, "", dosyaAd)
                    }
                }
                else -> Sonuc(false, "Sunucu kabul etmedi.")
            }
        } catch (e: Exception) {
            // Any exception in the block, including a JSON parse error on a 2xx body, is reported
            // as no internet connection.
            Sonuc(false, "İnternet bağlantısı yok.")
        } finally {
            // Runs on every path, whether the upload succeeded or failed.
            connection?.disconnect()
        }
    }
}
