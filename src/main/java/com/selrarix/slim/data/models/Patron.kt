package com.selrarix.slim.data.models

data class Patron(val ID: String,
                  val Name: String,
                  val Email: String) {
    /**
     * Text after the last space, e.g. "A B C" gives "C"; a name without spaces gives "".
     */
    fun getLastName(): String {
        return if (Name.contains(' ')) {
            Name.split(" ").last()
        } else {
            ""
        }
    }
}
