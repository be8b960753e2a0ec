/*
 * Wraps an operation outcome as one of three subtypes: Success carrying non-null data, Error
 * carrying an exception, or Failed carrying an optional message, with toString labelling each
 * case.
 */
package cc.quarovo.MangoPro.football.matches.data

sealed class Result<out T: Any> {
    data class Success<out T: Any>(val data: T): Result<T>()
    data class Error(val exception: Exception): Result<Nothing>()
    data class Failed(val message: String?) : Result<Nothing>()

    override fun toString(): String {
        return when(this){
            is Success<*> -> {
                "Success[data=$data]"
            }
            is Failed ->{
                "Failed[msg=$message]"
            }
            is Error ->{
                "Error[exception=$exception]"
            }
        }
    }
}
