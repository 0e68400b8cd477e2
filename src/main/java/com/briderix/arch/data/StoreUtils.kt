/*
 * Decodes JSON into the given reflected type with a Moshi adapter and returns it untyped.
 */
package com.briderix.arch.data

import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object StoreUtils {
    fun fromJson(json: String, type: Type, moshi: Moshi): Any? = moshi.adapter<Any>(type).fromJson(json)
}
