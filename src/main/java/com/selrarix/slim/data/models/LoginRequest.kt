package com.selrarix.slim.data.models

/**
 * Body of the auth request.
 */
data class LoginRequest(val email: String, val password: String)
