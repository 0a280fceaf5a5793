package com.dravinor.bxt5.config.client

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Values are fixed at build time, so changing an endpoint or flag here needs a rebuild; nothing
 * reads them from the environment at runtime.
 */
@StabilityInferred(parameters = 1)
object BuildKonfig {
  val APPLICATION_VERSION: String = "1.2.15"

  val CONFIGURATION_MODEL_VERSION: String = "0"

  val IS_DEBUG: Boolean = false

  val IS_FAKE_DEVICE: Boolean = false

  val UPLOAD_TARGET_ENDPOINT: String = "http://192.168.89.100:9190"

  val HASURA_AUTH_ENDPOINT: String = "https://auth.vendor.example"

  val HASURA_ENDPOINT: String = "https://graphql.vendor.example/v1/graphql"

  val CAMERA_ENDPOINT: String = "http://192.168.90.1:8888"

  val CAMERA_DOCUMENTATION_LINK: String = "https://docs.vendor.example/"

  val CAMERA_OTA_ENDPOINT: String = "https://storage.vendor.example"

  val CAMERA_FEED: String = "http://192.168.90.1:8080/snap0.jpeg"
}
