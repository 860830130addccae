package com.valvavo.mobile.sms

import android.content.Context

import org.json.JSONArray
import org.json.JSONObject

/**
 * Telefonun kalıcı deposu ("depo" SharedPreferences): eşleştirme tokeni ve gönderim günlüğü.
 */
object Depo {
    private fun tercihler(c: Context) = c.getSharedPreferences("depo", Context.MODE_PRIVATE)

    /** Eşleştirmede saklanan token; telefon bağlı değilse boş. */
    fun tokenOku(c: Context): String = tercihler(c).getString("token", "") ?: ""

    /** Günlüğe {"metin", "tur", "zaman"} kaydını ekler (zaman: milisaniye). */
    fun gunlugeYaz(c: Context, metin: String, tur: String) {
        val t = tercihler(c)
        val gunluk = JSONArray(t.getString("gunluk", "[]"))
        gunluk.put(JSONObject().put("metin", metin).put("tur", tur).put("zaman", System.currentTimeMillis()))
        t.edit().putString("gunluk", gunluk.toString()).apply()
    }
}
