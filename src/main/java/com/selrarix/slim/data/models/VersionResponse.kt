package com.selrarix.slim.data.models

/**
 * Answer of the version endpoint; a slim server names itself "slim api".
 */
data class VersionResponse(val name: String)
