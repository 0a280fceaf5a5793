/*
 * Three outcomes: success, an already-used email, or any other error.
 */
package data.models

enum class RegisterResponse {
    SUCCESS,
    EMAIL_ALREADY_EXISTS,
    ERROR
}
