// Stand-in for the biometric plugin's activity (outside code): keeps the result it finishes with.
package com.epicshaggy.biometric

class AuthActivity {
    /** The result, code and details it finished with. */
    @JvmField
    var finished: List<String>? = null

    fun h(result: String, code: String, details: String) {
        finished = listOf(result, code, details)
    }

    companion object {
        @JvmStatic
        fun g(errorCode: Int): String = errorCode.toString()
    }
}
