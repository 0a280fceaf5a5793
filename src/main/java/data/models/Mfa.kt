package data.models

import kotlinx.serialization.Serializable

/**
 * Multi-factor step of a sign-in answer; nothing in it is read.
 */
@Serializable
class Mfa
