/*
 * Keeps one shared pair of configurations: a default parsed once from a stream, and an active
 * config that falls back to that default until a newer one is loaded or saved. loadDefaults must
 * run before anything reads config, because both getters end at a default that throws when it is
 * unset. load and save replace the active config only when the candidate has a higher version
 * number. All JSON parsing and writing goes through one lazily built Moshi instance.
 */
package com.fensanix.config

import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigString
import com.fensanix.framework.util.SingletonHolder
import com.fensanix.framework.util.T
import com.fensanix.framework.util.serialiser.ArrayListJsonAdapter
import com.fensanix.framework.util.serialiser.ConfigStringJsonAdapter
import com.fensanix.framework.util.serialiser.LocalDateSerializer
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import net.callumtaylor.geojson.GeoMoshi
import okio.buffer
import okio.source
import org.joda.time.LocalDate
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
class ConfigLoader {
    companion object : SingletonHolder<ConfigLoader>(::ConfigLoader) {
        @JvmStatic
        override fun getInstance(): ConfigLoader = super.getInstance()
    }

    /**
     * Set-once: reading it before any assignment throws, and so does a second assignment.
     */
    var default: Config
        get() = _default ?: throw IllegalStateException("No default config has been loaded!")
        set(value) {
            if(_default != null) throw IllegalStateException("Default config has already been set!")
            _default = value
        }

    /**
     * Returns the loaded config if there is one, otherwise the default.
     */
    var config: Config
        get() = _config ?: default
        set(value) {
            _config = value
        }

    private var _config: Config? = null
    private var _default: Config? = null

    /**
     * Moshi consults adapters in the order they were added, so the specific adapters above take
     * precedence over the reflective Kotlin factory.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder().apply{
            GeoMoshi.registerAdapters(this)
            add(LocalDate::class.java, LocalDateSerializer())
            add(ConfigString::class.java, ConfigStringJsonAdapter())
            add(ArrayListJsonAdapter.FACTORY)
            add(KotlinJsonAdapterFactory())
        }.build()
    }

    @Throws(IOException::class)
    fun loadDefaults(stream: InputStream){
        // If the JSON is a literal null, nothing is assigned and the default getter still throws.
        moshi.adapter(Config::class.java).fromJson(stream.source().buffer())?.also {
            default = it
        }
    }

    @Throws(FileNotFoundException::class)
    fun load(folder: File, version: Int = -1){
        val file = File(
            folder,
            "config${T(version == -1, "") ?: "-$version"}.json"
        )
        // If the file is missing, the active config is left unchanged.
        if(file.exists()) {
            val json = file.readText()
            try {
                val loadedConfig = moshi.adapter(Config::class.java).fromJson(json)
                // For example, an active version of 3 and a file version of 5 replace the config,
                // while a file version of 3 keeps it. Reading config with no default set throws
                // here, and the catch below swallows that error.
                if (loadedConfig != null && loadedConfig.version > config.version) {
                    config = loadedConfig
                }
            } catch (e: Exception) {
                // Parse failures are printed and then swallowed, so a bad file leaves the config
                // as it was.
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    fun save(folder: File, configJson: String, set: Boolean = false) {
        // The !! makes a literal JSON null throw a NullPointerException.
        save(folder, moshi.adapter(Config::class.java).fromJson(configJson)!!, set)
    }

    fun save(folder: File, newConfig: Config, set: Boolean = false) {
        // Nothing is written unless the new config is strictly newer; for example, versions 4 and
        // 4 write no file.
        if(config.version < newConfig.version){
            val text = moshi.adapter(Config::class.java).toJson(newConfig)
            val file = File(folder, "config.json")
            file.writeText(text)
            // The same text goes to a fixed file name and to a file named with the version.
            File(folder, "config-${newConfig.version}.json").writeText(text)
            // Without set, the files are updated but the in-memory config keeps the older version.
            if(set)
                config = newConfig
        }
    }
}
