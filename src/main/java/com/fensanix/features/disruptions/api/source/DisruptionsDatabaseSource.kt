/*
 * Keeps disruption alerts in a local Nitrite file database and caches the last read result in
 * memory. getDisruptions queries the repository only when the cache is empty and otherwise reuses
 * it. saveDisruptions wipes the repository, upserts the given alerts, prunes expired ones,
 * commits, then clears and reloads the cache through getDisruptions. isStale combines cache
 * presence with the repository's last modification time.
 */
package com.fensanix.features.disruptions.api.source

import com.fensanix.api.ApiResponse
import com.fensanix.api.ApiResponse.Success
import com.fensanix.api.DateRange
import com.fensanix.api.SingleHal
import com.fensanix.api.asHal
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds
import com.fensanix.framework.util.NitriteFacade
import com.fensanix.framework.util.ParamSingletonHolder
import com.fensanix.framework.util.T
import com.fensanix.framework.util.asDateTime
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.dizitart.kno2.KNO2JacksonMapper
import org.dizitart.kno2.filters.elemMatch
import org.dizitart.kno2.filters.eq
import org.dizitart.kno2.filters.not
import org.dizitart.kno2.getRepository
import org.dizitart.kno2.nitrite
import org.dizitart.no2.Nitrite
import org.dizitart.no2.objects.ObjectFilter
import org.joda.time.DateTime

class DisruptionsDatabaseSource private constructor(private val databasePath: String) : DisruptionsDataSource {

    companion object :
            ParamSingletonHolder<DisruptionsDatabaseSource, String>(::DisruptionsDatabaseSource)

    /**
     * Null means the next getDisruptions call reads from the database.
     */
    private var _disruptions: DisruptionsResponseEmbeds? = null
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    // A database that fails to open is deleted and recreated
    val database: Nitrite = try {
        loadDatabase()
    } catch (e: Exception) {
        File(databasePath, "disruptions.db").delete()
        loadDatabase()
    }

    private fun loadDatabase(): Nitrite {
        return nitrite {
            nitriteMapper = KNO2JacksonMapper(NitriteFacade())

            // The same path is deleted in the fallback above, so a retried open starts from a
            // fresh file.
            file = File(databasePath, "disruptions.db")
            autoCommitBufferSize = 2048
            autoCommit = true
            compress = true
            autoCompact = false
        }
    }

    override suspend fun getDisruptions(): ApiResponse<SingleHal<DisruptionsResponseEmbeds>> {
        if (_disruptions == null) {
            val repos = database.getRepository<DisruptionAlert>()
            // An empty repository caches an empty DisruptionsResponseEmbeds rather than null, so
            // later calls skip the query.
            _disruptions = repos.find().let {
                ((it.size() > 0) T (DisruptionsResponseEmbeds(it.toList()))
                        ?: DisruptionsResponseEmbeds()).asHal().embeds
            }

        }
        // The branch above always assigns, so the assertion holds; each call wraps the cached
        // embeds in a new Hal.
        return Success(_disruptions!!.asHal())
    }

    override suspend fun saveDisruptions(data: DisruptionsResponseEmbeds?) {
        database.getRepository<DisruptionAlert> {
            // A null filter removes every alert, so a save replaces the stored set rather than
            // merging into it.
            remove(null as ObjectFilter?)
            database.commit()
            data?.alerts?.forEach {
                try {
                    // A failing alert is printed and skipped, so the remaining alerts are still
                    // saved.
                    update(it, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Drop alerts whose active periods have all ended
            val toRemove = mutableListOf<DisruptionAlert>()
            val filter = (DisruptionAlert::activePeriods elemMatch
                    ((DateRange::end eq null).not()))

            find(filter).forEach {
                // A null end makes this false, so an alert ending yesterday with a second
                // open-ended period is kept.
                if (it.activePeriods.all { period -> period.end?.asDateTime()?.isBeforeNow == true }) {
                    toRemove.add(it)
                }
            }

            // Alerts are collected first and removed only after the find iteration finishes.
            toRemove.forEach {
                remove(it)
            }
        }
        database.commit()
        _disruptions = null
        // Only a Success result refills the cache; otherwise it stays null.
        when (val response = getDisruptions()) {
            is Success -> {
                _disruptions = response.data.embeds
            }
            else -> {}
        }
    }

    // Stale when nothing is cached or the repository was modified more than an hour ago
    override fun isStale(): Boolean {
        val repos = database.getRepository<DisruptionAlert>()
        // Missing attributes count as time 0, giving stale; an update 61 minutes ago gives
        // 3,660,000 ms, above the 3,600,000 limit.
        return (_disruptions == null) || ((DateTime.now().toDate().time - (repos.attributes?.lastModifiedTime
                ?: 0)) > (1000 * 60 * 60))
    }

    override fun close() {
        database.close()
    }
}
