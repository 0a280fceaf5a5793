package com.dravinor.bxt5.config.client

/**
 * Values are fixed at build time, except the endpoints: a JVM system property of the same name
 * (e.g. -DHASURA_ENDPOINT=...) points one elsewhere at run time; the value here is its default.
 */
object BuildKonfig {
  val APPLICATION_VERSION: String = "1.2.15"

  val CONFIGURATION_MODEL_VERSION: String = "0"

  val IS_DEBUG: Boolean = false

  val IS_FAKE_DEVICE: Boolean = false

  val UPLOAD_TARGET_ENDPOINT: String = System.getProperty("UPLOAD_TARGET_ENDPOINT") ?: "http://192.168.89.100:9190"

  val HASURA_AUTH_ENDPOINT: String = System.getProperty("HASURA_AUTH_ENDPOINT") ?: "https://auth.vendor.example"

  val HASURA_ENDPOINT: String = System.getProperty("HASURA_ENDPOINT") ?: "https://graphql.vendor.example/v1/graphql"

  val CAMERA_ENDPOINT: String = System.getProperty("CAMERA_ENDPOINT") ?: "http://192.168.90.1:8888"

  val CAMERA_DOCUMENTATION_LINK: String = "https://docs.vendor.example/"

  val CAMERA_OTA_ENDPOINT: String = System.getProperty("CAMERA_OTA_ENDPOINT") ?: "https://storage.vendor.example"

  val CAMERA_FEED: String = System.getProperty("CAMERA_FEED") ?: "http://192.168.90.1:8080/snap0.jpeg"
}
