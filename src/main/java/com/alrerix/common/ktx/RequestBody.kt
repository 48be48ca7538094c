package com.alrerix.common.ktx

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private val JSON = "application/json; charset=utf-8".toMediaType()

/** The map as a JSON object body; entries with a null value are left out. */
fun Map<String, Any?>.toJsonToRequestBody(): RequestBody = Gson().toJson(this).toRequestBody(JSON)
