package com.selrarix.slim.data.room

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

class UnixDateConverter {
    @ToJson
    fun toJson(date: Instant): String {
        return date.toString()
    }

    @FromJson
    fun fromJson(value: String): Instant {
        // A trailing Z marks a UTC time; one without it is read in the device's zone.
        return LocalDateTime
            .parse(value.removeSuffix("Z").split(".")[0])
            .atZone(if (value.endsWith("Z")) ZoneOffset.UTC else ZoneId.systemDefault())
            .toInstant()

    }
}
