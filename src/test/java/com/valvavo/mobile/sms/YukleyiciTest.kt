/*
 * Tests Yukleyici.yukle's refusals and Yukleyici.dosyaAdi under Robolectric. Each case points the
 * system property yukleyici.taban at a local server. That is either the small counting server
 * built here, which gives every request the same code and body, or YuklemeSunucusu, which checks
 * the paired token. The expected Sonuc values fix the message for each failure. These range from
 * refusals decided on the phone without any request, through an unreachable port, to HTTP answers.
 */
package com.valvavo.mobile.sms

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns

import com.sun.net.httpserver.HttpServer

import java.io.File
import java.io.RandomAccessFile
import java.net.InetSocketAddress
import java.net.ServerSocket

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YukleyiciTest {
    @get:Rule val gecici = TemporaryFolder()

    private val c: Context = RuntimeEnvironment.getApplication()

    /**
     * Counts requests reaching the server from sunucu, so a test can show that a refusal was made
     * before anything was sent.
     */
    private var istekler = 0

    /** A few-line server that counts the requests and gives every one the same answer. */
    private fun sunucu(kod: Int, govde: String): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                istekler++
                ex.requestBody.readAllBytes()
                // An empty govde gives length 0, which the JDK server treats as a chunked
                // response; use then closes it with no content.
                ex.sendResponseHeaders(kod, govde.length.toLong())
                ex.responseBody.use { it.write(govde.toByteArray()) }
            }
            start()
            // Creating a server also retargets Yukleyici at it until temizle clears the property.
            System.setProperty("yukleyici.taban", "http://127.0.0.1:" + address.port)
        }

    @After
    fun temizle() {
        System.clearProperty("yukleyici.taban")
    }

    private fun dosya(ad: String, boyut: Long): Uri {
        val f = gecici.newFile(ad)
        // setLength extends the file to the given size without writing any content, so even the 4
        // GB case needs no data to be written.
        RandomAccessFile(f, "rw").use { it.setLength(boyut) }
        return Uri.fromFile(f)
    }

    @Test
    fun yerelRetler() {
        val belge = dosya("belge.txt", 10)
        val s = sunucu(200, "{\"ok\":true}")
        // No token is stored yet, so the refusal comes first, and istekler staying 0 confirms that
        // nothing was sent.
        assertEquals(Yukleyici.Sonuc(false, "Telefon bilgisayara bağlı değil."), Yukleyici.yukle(c, belge))
        assertEquals(0, istekler)
        s.stop(0)

        Baslat.eslestir("t0k3n")
        assertEquals(Yukleyici.Sonuc(false, "Dosya okunamadı."), Yukleyici.yukle(c, Uri.fromFile(File(gecici.root, "yok.pdf"))))
        // The size cases that follow are one byte past MAX_MB MiB and 4 shl 30 = 4,294,967,296
        // bytes, the latter beyond Int.MAX_VALUE.
        assertEquals(Yukleyici.Sonuc(false, "Dosya boş."), Yukleyici.yukle(c, dosya("bos.txt", 0)))
        // A 4 GB file is refused without being read whole.
        for (boyut in listOf(Yukleyici.MAX_MB * 1024L * 1024 + 1, 4L shl 30)) assertEquals(
            Yukleyici.Sonuc(false, "Dosya çok büyük (en fazla 25 MB)."),
            Yukleyici.yukle(c, dosya("iri$boyut.bin", boyut))
        )
    }

    @Test
    fun sunucuRetleri() {
        val belge = dosya("belge.txt", 10)
        // The stored token differs from the one the server expects, so the server answers 403,
        // which yukle reports with the re-pair message.
        Baslat.eslestir("yanlis")
        val stub = YuklemeSunucusu.baslat(0, "dogru", gecici.newFolder("alinan").toPath())
        System.setProperty("yukleyici.taban", "http://127.0.0.1:" + stub.address.port)
        assertEquals(Yukleyici.Sonuc(false, "Bağlantı geçersiz. Telefonu yeniden bağlayın."), Yukleyici.yukle(c, belge))
        stub.stop(0)

        // Binding port 0 and closing the socket at once gives a port that is very likely unused,
        // so the connection is refused.
        val bos = ServerSocket(0).use { it.localPort }
        System.setProperty("yukleyici.taban", "http://127.0.0.1:$bos")
        assertEquals(Yukleyici.Sonuc(false, "İnternet bağlantısı yok."), Yukleyici.yukle(c, belge))

        // Each triple is the status and body the counting server returns and the message expected.
        // 413 gives the size message, 500 a generic refusal, and 200 with ok false an upload
        // failure.
        for ((kod, govde, hata) in listOf(
            Triple(413, "", "Dosya çok büyük (en fazla 25 MB)."),
            Triple(500, "", "Sunucu kabul etmedi."),
            Triple(200, "{\"ok\":false}", "Yüklenemedi.")
        )) {
            val s = sunucu(kod, govde)
            assertEquals(Yukleyici.Sonuc(false, hata), Yukleyici.yukle(c, belge))
            s.stop(0)
        }
        // None of these failed uploads left a gunluk entry.
        assertNull(c.getSharedPreferences("depo", Context.MODE_PRIVATE).getString("gunluk", null))
    }

    /**
     * Answers any query with one row holding a display name, so the test can show dosyaAdi taking
     * the name from a provider query rather than from the URI.
     */
    class AdSaglayici : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf<Any>("Yıllık Rapor.pdf")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun dosyaAdi() {
        Robolectric.setupContentProvider(AdSaglayici::class.java, "saglayici")
        assertEquals("Yıllık Rapor.pdf", Yukleyici.dosyaAdi(c, Uri.parse("content://saglayici/belge/42")))
        // The later cases expect the last segment after a slash, even when the slash arrives
        // encoded as %2F, and belge for a URI with no path.
        assertEquals("rapor.pdf", Yukleyici.dosyaAdi(c, Uri.fromFile(File("/sdcard/Download/rapor.pdf"))))
        assertEquals("rapor.pdf", Yukleyici.dosyaAdi(c, Uri.parse("content://baska/belgeler%2Frapor.pdf")))
        assertEquals("belge", Yukleyici.dosyaAdi(c, Uri.parse("content://baska")))
    }
}
