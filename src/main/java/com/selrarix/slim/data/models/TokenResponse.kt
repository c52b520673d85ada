package com.selrarix.slim.data.models

/**
 * Answer of the auth request: the token sent with every later request.
 */
data class TokenResponse(val token: String)
