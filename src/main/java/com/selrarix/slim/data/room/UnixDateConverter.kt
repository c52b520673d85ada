package com.selrarix.slim.data.room

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

class UnixDateConverter {
    @ToJson
    fun toJson(date: Instant): String {
        return date.toString()
    }

    @FromJson
    fun fromJson(value: String): Instant {
        return LocalDateTime
            .parse(value.removeSuffix("Z").split(".")[0])
            .atZone(ZoneId.systemDefault())
            .toInstant()

    }
}
