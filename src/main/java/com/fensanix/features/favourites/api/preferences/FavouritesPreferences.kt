/*
 * Keeps the user's favourite stops, lines, saved journeys and other links in shared preferences as
 * string sets of absolute hrefs, and mirrors each stored state to a LiveData. Each change reads a
 * fresh copy with retrieve, edits it through favourite or unfavourite, then calls store and sync.
 * sync debounces an upload on a single Timer, and the server's reply replaces the local sets. A
 * collector on the user stream starts a sync when an access token appears, and clears the saved
 * sets when a different user id arrives.
 */
package com.fensanix.features.favourites.api.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fensanix.api.Stop
import com.fensanix.api.model.Link
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.favourites.api.FavouritesApiLinks
import com.fensanix.features.favourites.api.helper.FavouritesHelper
import com.fensanix.features.journeyplanner.api.SavedJourney
import com.fensanix.features.lines.api.Line
import com.fensanix.features.lines.api.helper.LineHelper
import com.fensanix.features.watch.api.helper.WatchDataHelper
import com.fensanix.framework.util.toLink
import com.fensanix.moose.util.toAbs

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The helpers are field-injected after construction, so sync checks that favouritesHelper is
 * initialised before using it.
 */
class FavouritesPreferences @Inject constructor(
        val context: Context,
        val userRepository: UserRepository
) : CoroutineScope by MainScope() {

    @Inject
    lateinit var favouritesHelper: FavouritesHelper

    @Inject
    lateinit var linesApiHelper: LineHelper

    /**
     * Holds the four sets "lines", "stops", "plans" and "unknown", plus "list_id", "list_user_id"
     * and the "migrated" flag.
     */
    internal val preferences by lazy { context.getSharedPreferences("com.wearebase.moose.mooseui.favourites_sync", Context.MODE_PRIVATE) }

    /**
     * This is the only pending upload. Each sync replaces it, and the upload callback compares
     * itself against this field to tell whether it is stale.
     */
    private var syncTask: TimerTask? = null
    private val timer by lazy { Timer() }

    private val _favouritesObserver = MutableLiveData<FavouritesApiLinks>()
    val favouritesObserver: LiveData<FavouritesApiLinks> = _favouritesObserver

    /**
     * The first read makes a random id and saves it, so the upload and the save use the same id.
     */
    val listId: String
        get() = preferences.getString("list_id", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("list_id", it).apply() }
    /**
     * Returns an empty string when no user id is stored, so the non-null assertion holds.
     */
    val listUserId: String
        get() = preferences.getString("list_user_id", "")!!

    init {
        launch {
            userRepository.user.collect { user ->
                if (user?.accessToken.isNullOrBlank().not()) {
                    sync()
                }

                if (user?.userId.isNullOrEmpty().not()) {
                    val userId = user?.userId

                    // A different user signed in: drop the stored favourites but keep the migration flag
                    if (listUserId.isNullOrEmpty()) {
                        // The first user id seen is recorded without clearing anything.
                        preferences.edit().putString("list_user_id", userId).apply()
                    } else if (listUserId != userId) {
                        val migrated = preferences.getBoolean("migrated", false)
                        // clear also removes "list_id", so the next listId read creates and saves
                        // a new id for this user.
                        preferences.edit()
                                .clear()
                                .putString("list_user_id", userId)
                                .putBoolean("migrated", migrated)
                                .apply()
                    }
                }
            }
        }
        // Publishes the saved favourites, so observers have a value before any change is made.
        _favouritesObserver.postValue(retrieve())
    }

    /**
     * For a Line, its linked lines are added to the same copy, followed by a single store and a
     * single sync.
     */
    fun favouriteAndSync(obj: Any) {
        var ref = retrieve()
        // A null result means the type is not handled, and the copy is kept unchanged.
        ref = favouriteSingle(ref, obj) ?: ref
        if (obj is Line) {
            obj.linkedLines.forEach {
                ref = favouriteSingle(ref, it) ?: ref
            }
        }
        store(ref)
        sync()
    }

    private fun favouriteSingle(ref: FavouritesApiLinks, obj: Any): FavouritesApiLinks? =
            when (obj) {
                is Stop -> favourite(obj.href, Stop::class.java, ref)
                is Line -> favourite(obj.href, Line::class.java, ref)
                is SavedJourney -> favourite(obj.href, SavedJourney::class.java, ref)
                is String -> favourite(obj, String::class.java, ref)
                is Link -> favourite(obj.href, String::class.java, ref)
                else -> null
            }

    fun favouriteAndSync(href: String, type: Class<out Any>) {
        store(favourite(href, type))
        sync()
    }

    /**
     * isAssignableFrom matches when type is the listed class or one of its supertypes, so
     * Any::class.java matches Stop first and adds to stops. An unmatched type returns the links
     * unchanged. Duplicates added here collapse when store builds sets.
     */
    fun favourite(href: String, type: Class<out Any>, favouriteLinks: FavouritesApiLinks = retrieve()): FavouritesApiLinks {
        when {
            type.isAssignableFrom(Stop::class.java) -> {
                favouriteLinks.stops.add(href.toLink().toAbs())
                // The watch receives the whole updated stop list, not just the new stop.
                WatchDataHelper.syncFavouriteStops(context, favouriteLinks.stops)
            }
            type.isAssignableFrom(Line::class.java) -> favouriteLinks.lines.add(href.toLink().toAbs())
            type.isAssignableFrom(SavedJourney::class.java) -> favouriteLinks.plans.add(href.toLink().toAbs())
            type.isAssignableFrom(String::class.java) -> favouriteLinks.unknown.add(href.toLink().toAbs())
        }
        return favouriteLinks
    }

    fun unfavouriteAndSync(obj: Any) {
        var ref = retrieve()
        ref = unfavouriteSingle(ref, obj) ?: ref
        if (obj is Line) {
            obj.linkedLines.forEach {
                ref = unfavouriteSingle(ref, it) ?: ref
            }
        }
        store(ref)
        sync()
    }

    private fun unfavouriteSingle(ref: FavouritesApiLinks, obj: Any): FavouritesApiLinks? =
            when (obj) {
                is Stop -> unfavourite(obj.href.toLink().toAbs(), ref)
                is Line -> unfavourite(obj.href.toLink().toAbs(), ref)
                is SavedJourney -> unfavourite(obj.href.toLink().toAbs(), ref)
                is String -> unfavourite(obj.toLink().toAbs(), ref)
                is Link -> unfavourite(obj.toAbs(), ref)
                else -> null
            }

    fun unfavouriteAndSync(link: Link) {
        store(unfavourite(link))
        sync()
    }

    /**
     * No type is given, so the absolute href is removed from all four lists.
     */
    fun unfavourite(link: Link, favouriteLinks: FavouritesApiLinks = retrieve()): FavouritesApiLinks {
        favouriteLinks.lines.removeAll { it.href == link.toAbs().href }
        // The watch is only updated when a stop was actually removed.
        if (favouriteLinks.stops.removeAll { it.href == link.toAbs().href }) {
            WatchDataHelper.syncFavouriteStops(context, favouriteLinks.stops)
        }
        favouriteLinks.plans.removeAll { it.href == link.toAbs().href }
        favouriteLinks.unknown.removeAll { it.href == link.toAbs().href }
        return favouriteLinks
    }

    fun sync() {
        // When logged out, or before injection, changes stay local and nothing is uploaded.
        if (userRepository.isLoggedIn() && ::favouritesHelper.isInitialized) {
            // Debounce: replace any pending upload with one that runs after 2.5 seconds
            syncTask?.cancel()
            syncTask = null
            val task = object : TimerTask() {
                override fun run() {
                    // Runs on the timer thread and reads what is saved when it fires, so the
                    // latest edits are uploaded. The server's links then replace the local ones,
                    // unless a later change has scheduled another upload in the meantime.
                    favouritesHelper.putFavourites(listId, retrieve(), this@FavouritesPreferences, { response ->
                        if (syncTask === this) store(response.links!!)
                    })
                }
            }
            // Example: sync at 0 s and again at 1 s cancels the first task, so a single upload
            // runs at 3.5 s.
            timer.schedule(task, 2500L)
            syncTask = task
        }
    }

    fun isFavourite(link: String?): Boolean {
        // A null link is never a favourite.
        if (link == null) return false
        return isFavourite(link.toLink())
    }

    fun isFavourite(link: Link): Boolean {

        val favouritesApiLinks = retrieve()
        // Compares absolute hrefs across all four lists, so the link's kind does not matter.
        return (favouritesApiLinks.lines.any { it.href == link.toAbs().href }
                || favouritesApiLinks.stops.any { it.href == link.toAbs().href }
                || favouritesApiLinks.plans.any { it.href == link.toAbs().href }
                || favouritesApiLinks.unknown.any { it.href == link.toAbs().href })
    }

    /**
     * Saves absolute hrefs as sets, so order and duplicates are lost. After saving, it posts the
     * given object, not a re-read copy.
     */
    fun store(favourites: FavouritesApiLinks) {
        with(preferences.edit()) {
            putStringSet("lines", favourites.lines.map { it.toAbs().href }.toSet())
            putStringSet("stops", favourites.stops.map { it.toAbs().href }.toSet())
            // Plans are rebuilt through SavedJourney, and it is that object's href that gets
            // saved.
            putStringSet("plans", favourites.plans.map { SavedJourney(it.toAbs().href).href }.toSet())
            putStringSet("unknown", favourites.unknown.map { it.toAbs().href }.toSet())
            // Reading listId here creates and saves an id if none exists, so every store writes
            // one.
            putString("list_id", listId)
            putString("list_user_id", listUserId)
            apply()
        }
        _favouritesObserver.postValue(favourites)
    }

    /**
     * Builds new mutable lists on every call, so callers can edit the result without touching
     * preferences until they call store. A missing key yields an empty list.
     */
    fun retrieve(): FavouritesApiLinks {
        val lines = preferences.getStringSet("lines", emptySet()) ?: emptySet()
        val stops = preferences.getStringSet("stops", emptySet()) ?: emptySet()
        val plans = preferences.getStringSet("plans", emptySet()) ?: emptySet()
        val unknown = preferences.getStringSet("unknown", emptySet()) ?: emptySet()

        return FavouritesApiLinks(
                ArrayList(lines.map { Link(it) }),
                ArrayList(stops.map { Link(it) }),
                ArrayList(plans.map { Link(it) }),
                ArrayList(unknown.map { Link(it) })
        )
    }
}
