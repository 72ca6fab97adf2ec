/*
 * Converts BaseContent to and from a JSON object holding eight list-valued keys. fromJson matches
 * each key to an index in `options`, decodes its value with one of five list adapters obtained
 * from the Moshi instance, and records which keys appeared by clearing bits in mask0. When all
 * eight keys are present it calls the BaseContent constructor directly. Otherwise it looks up
 * Kotlin's default-argument constructor by reflection once, caches it in constructorRef, and
 * passes the mask so absent parameters take their defaults. toJson writes all eight keys in the
 * same fixed order.
 */
package com.fensanix.features.common.api

import com.fensanix.features.attractions.api.WhatsOnImage
import com.fensanix.features.attractions.api.WhatsOnUri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

import net.callumtaylor.geojson.Point

class BaseContentJsonAdapter(moshi: Moshi) : JsonAdapter<BaseContent>() {
  /**
   * The order of these names defines the indexes 0–7 that the when branches in fromJson match, so
   * both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid",
      "titles", "bodies", "locations", "images", "websites", "videos", "translations")

  /**
   * Shared by uuid, titles and bodies, which are all lists of StringValue.
   */
  private val arrayListOfStringValueAdapter: JsonAdapter<ArrayList<StringValue>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, StringValue::class.java),
      emptySet(), "uuid")

  private val arrayListOfPointAdapter: JsonAdapter<ArrayList<Point>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Point::class.java),
      emptySet(), "locations")

  private val arrayListOfWhatsOnImageAdapter: JsonAdapter<ArrayList<WhatsOnImage>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnImage::class.java),
      emptySet(), "images")

  /**
   * Also used for videos, which are lists of WhatsOnUri as well.
   */
  private val arrayListOfWhatsOnUriAdapter: JsonAdapter<ArrayList<WhatsOnUri>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnUri::class.java),
      emptySet(), "websites")

  private val arrayListOfContentLanguageAdapter: JsonAdapter<ArrayList<ContentLanguage>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, ContentLanguage::class.java),
      emptySet(), "translations")

  /**
   * Volatile so a constructor cached by one thread is visible to others; two threads may both
   * perform the lookup, and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<BaseContent>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BaseContent").append(')')
  }

  override fun fromJson(reader: JsonReader): BaseContent {
    var uuid: ArrayList<StringValue>? = null
    var titles: ArrayList<StringValue>? = null
    var bodies: ArrayList<StringValue>? = null
    var locations: ArrayList<Point>? = null
    var images: ArrayList<WhatsOnImage>? = null
    var websites: ArrayList<WhatsOnUri>? = null
    var videos: ArrayList<WhatsOnUri>? = null
    var translations: ArrayList<ContentLanguage>? = null
    // Starts as all ones; each key read clears its own bit, bit 0 for uuid through bit 7 for
    // translations. Example: a JSON object holding only uuid and titles ends with 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws JsonDataException from unexpectedNull instead of being stored.
          uuid = arrayListOfStringValueAdapter.fromJson(reader) ?: throw
              unexpectedNull("uuid", "uuid", reader)
          // A repeated key overwrites the earlier list; its bit is already clear, so the mask does
          // not change.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          titles = arrayListOfStringValueAdapter.fromJson(reader) ?: throw
              unexpectedNull("titles", "titles", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bodies = arrayListOfStringValueAdapter.fromJson(reader) ?: throw
              unexpectedNull("bodies", "bodies", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          locations = arrayListOfPointAdapter.fromJson(reader) ?: throw
              unexpectedNull("locations", "locations", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          images = arrayListOfWhatsOnImageAdapter.fromJson(reader) ?: throw
              unexpectedNull("images", "images", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          websites = arrayListOfWhatsOnUriAdapter.fromJson(reader) ?: throw
              unexpectedNull("websites", "websites", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          videos = arrayListOfWhatsOnUriAdapter.fromJson(reader) ?: throw
              unexpectedNull("videos", "videos", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          translations = arrayListOfContentLanguageAdapter.fromJson(reader) ?: throw
              unexpectedNull("translations", "translations", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low eight bits are ever cleared, so having all keys present leaves exactly
    // 0xffffff00, and the !! calls below cannot fail.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters were present, call the constructor directly.
      return BaseContent(
          uuid = uuid!!,
          titles = titles!!,
          bodies = bodies!!,
          locations = locations!!,
          images = images!!,
          websites = websites!!,
          videos = videos!!,
          translations = translations!!
      )
    }
    // Some parameters are missing: use the default-arguments constructor with the mask.
    val localConstructor = this.constructorRef ?:
        BaseContent::class.java.getDeclaredConstructor(ArrayList::class.java,
        ArrayList::class.java, ArrayList::class.java, ArrayList::class.java, ArrayList::class.java,
        ArrayList::class.java, ArrayList::class.java, ArrayList::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Still-set bits mark the parameters that take their declared defaults, and those arrive here
    // as null; the trailing null fills the marker parameter. With the mask 0xfffffffc, bodies
    // through translations fall back to defaults.
    return localConstructor.newInstance(
        uuid,
        titles,
        bodies,
        locations,
        images,
        websites,
        videos,
        translations,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BaseContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are always written, in the order of `options`, including empty lists.
    writer.beginObject()
    writer.name("uuid")
    arrayListOfStringValueAdapter.toJson(writer, value_.uuid)
    writer.name("titles")
    arrayListOfStringValueAdapter.toJson(writer, value_.titles)
    writer.name("bodies")
    arrayListOfStringValueAdapter.toJson(writer, value_.bodies)
    writer.name("locations")
    arrayListOfPointAdapter.toJson(writer, value_.locations)
    writer.name("images")
    arrayListOfWhatsOnImageAdapter.toJson(writer, value_.images)
    writer.name("websites")
    arrayListOfWhatsOnUriAdapter.toJson(writer, value_.websites)
    writer.name("videos")
    arrayListOfWhatsOnUriAdapter.toJson(writer, value_.videos)
    writer.name("translations")
    arrayListOfContentLanguageAdapter.toJson(writer, value_.translations)
    writer.endObject()
  }
}
