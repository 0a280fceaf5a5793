/*
 * Declares two plain option values, THROW_ON_ERROR and VERBOSE, with no data or behavior attached.
 */
package utils

enum class GraphqlOptions {
    THROW_ON_ERROR, VERBOSE
}
