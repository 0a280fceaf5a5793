/*
 * Holds GraphQL queries for the ten highest-id camera and bxt5 firmware rows and the current
 * camera version string.
 */
package data.queries

const val CameraFirmwaresQuery = """
query {
  camera_firmware(limit: 10, order_by: {id: desc}) {
    id
    file_id
    version_string
    changelog
    current_to_use
  }
}"""

/**
 * Filters on current_to_use without ordering, so it yields at most one version_string row.
 */
const val CameraFirmwareLastVersionStringQuery = """
    query{
        camera_firmware(limit: 1, where: {current_to_use: {_eq: true}}) {
            version_string
        }
    }
"""

const val Bxt5FirmwaresQuery = """
query {
  bxt5_firmware(limit: 10, order_by: {id: desc}) {
    id
    file_id
    version_string
    changelog
    current_to_use
  }
}"""
