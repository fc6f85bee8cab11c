/*
 * Holds the purchase records as one JSON array string in SharedPreferences under KEY and mirrors
 * them in a LiveData. The LiveData is seeded from read() at construction. Both update and
 * replaceAll go through write, which saves the array and then publishes a copy.
 */
package app.di

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONArray
import org.json.JSONObject

/**
 * The stored purchase records, kept as JSON in the app's preferences and published as LiveData.
 * Writes happen on the main thread (LiveData.setValue).
 */
class PurchaseRepository(private val preferences: SharedPreferences) {

    /**
     * read() runs during construction. If the stored JSON cannot be read, the repository starts
     * empty.
     */
    private val records = MutableLiveData<List<PurchaseRecord>>(read())

    fun purchasesLiveData(): LiveData<List<PurchaseRecord>> = records

    fun current(): List<PurchaseRecord> = records.value ?: emptyList()

    /** Replaces the record with [id] by [record], adds it when new, removes it when [record] is null. */
    fun update(id: String, record: PurchaseRecord?) {
        val list = current().toMutableList()
        val index = list.indexOfFirst { it.id == id }
        when {
            // Removing an id that is not stored does nothing and writes nothing.
            record == null && index < 0 -> return
            record == null -> list.removeAt(index)
            index < 0 -> list.add(record)
            else -> list[index] = record
        }
        write(list)
    }

    fun replaceAll(list: List<PurchaseRecord>) = write(list)

    private fun write(list: List<PurchaseRecord>) {
        val array = JSONArray()
        for (r in list) {
            array.put(
                JSONObject()
                    .put("id", r.id).put("userId", r.userId).put("productId", r.productId)
                    .put("token", r.purchaseToken).put("time", r.purchaseTime).put("state", r.purchaseState)
                    .put("flags", r.flags).put("jwt", r.jwt).put("playAck", r.isPlayAcknowledged)
                    .put("expiresAt", r.expiresAt)
            )
        }
        // apply() saves in the background, but observers see the new list at once through the next
        // line.
        preferences.edit().putString(KEY, array.toString()).apply()
        // The copy keeps later changes to the caller's list out of the published value.
        records.value = list.toList()
    }

    private fun read(): List<PurchaseRecord> {
        val raw = preferences.getString(KEY, null) ?: return emptyList()
        return try {
            val array = JSONArray(raw)
            (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                // org.json drops keys put with null, so a null userId or jwt is stored as absent.
                // optString then returns "", and ifEmpty turns it back into null. An empty string
                // also reads back as null. A missing expiresAt reads as 0.
                PurchaseRecord(
                    o.getString("id"), o.optString("userId").ifEmpty { null }, o.getString("productId"),
                    o.getString("token"), o.getLong("time"), o.getInt("state"), o.getInt("flags"),
                    o.optString("jwt").ifEmpty { null }, o.getBoolean("playAck"), o.optLong("expiresAt"),
                )
            }
        } catch (e: org.json.JSONException) {
            // One malformed record empties the whole list.
            emptyList()
        }
    }

    companion object {
        const val KEY = "purchase_records"
    }
}
