/*
 * Tests GonderActivity end to end under Robolectric. Baslat.paylas sends an ACTION_SEND intent to
 * whatever activity the package manager resolves, waits until that activity finishes and returns
 * the latest Toast text. Meanwhile a local YuklemeSunucusu on a free port stores what arrives. The
 * system property yukleyici.taban is pointed at that server before sharing and cleared after each
 * test, and Baslat.eslestir stores the token in the "depo" preferences that Depo reads.
 */
package com.valvavo.mobile.sms

import android.content.Context
import android.content.Intent
import android.net.Uri

import java.nio.file.Files

import kotlin.random.Random

import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GonderActivityTest {
    @get:Rule val gecici = TemporaryFolder()

    /**
     * Clearing the property keeps one test's server address from leaking into the next test.
     */
    @After
    fun temizle() {
        System.clearProperty("yukleyici.taban")
    }

    @Test
    fun paylasilanBelgelerGonderilir() {
        val alinan = gecici.newFolder("alinan").toPath()
        val sunucu = YuklemeSunucusu.baslat(0, "gizli", alinan)
        System.setProperty("yukleyici.taban", "http://127.0.0.1:" + sunucu.address.port)
        Baslat.eslestir("gizli")
        val adlar = listOf("rapor.pdf", "fatura.xlsx")
        for ((i, ad) in adlar.withIndex()) {
            // Random(i) gives each file its own content, 70,000 bytes for the first and 140,000
            // for the second, so a mix-up between the two files would fail the byte comparison.
            val belge = gecici.newFile(ad).apply { writeBytes(Random(i).nextBytes(70_000 * (i + 1))) }
            assertEquals("Belge gönderildi · $ad", Baslat.paylas(Uri.fromFile(belge)))
            assertArrayEquals(belge.readBytes(), Files.readAllBytes(alinan.resolve(ad)))
        }
        sunucu.stop(0)

        val gunluk = JSONArray(RuntimeEnvironment.getApplication()
            .getSharedPreferences("depo", Context.MODE_PRIVATE).getString("gunluk", null))
        assertEquals(adlar.size, gunluk.length())
        for ((i, ad) in adlar.withIndex()) {
            assertEquals("Belge gönderildi · $ad", gunluk.getJSONObject(i).getString("metin"))
            assertEquals("gonderildi", gunluk.getJSONObject(i).getString("tur"))
        }
    }

    @Test
    fun paylasimGonderActivityyeCozulur() {
        val niyet = Intent(Intent.ACTION_SEND).setType("application/pdf")
        val hedef = RuntimeEnvironment.getApplication().packageManager.resolveActivity(niyet, 0)!!.activityInfo
        assertEquals(GonderActivity::class.java.name, hedef.name)
    }

    @Test
    fun belgesizPaylasim() {
        assertEquals("Dosya okunamadı.", Baslat.paylas(null))
    }
}
