/*
 * Holds GraphQL documents for camera configuration templates: listing by version, inserting,
 * updating, deleting by primary key, cloning from a share code and generating one. Each is a raw
 * string, where ${'$'} inserts the literal dollar sign that GraphQL variables need.
 */
package data.queries

/**
 * Matches minVersion with _eq, so only templates with exactly that value are returned, not those
 * below it.
 */
const val GetAllTemplatesQuery = """
query(${'$'}minVersion: Int) {
  camera_configuration(where: {minVersion: {_eq: ${'$'}minVersion}}) {
    id
    name
    systemConfiguration
    configuration
    companyId
    userId
  }
}"""


const val InsertTemplateMutation = """
mutation(${'$'}configuration: jsonb!, ${'$'}name: String!, ${'$'}companyId: uuid, ${'$'}minVersion: Int) {
  insert_camera_configuration_one(object: {configuration: ${'$'}configuration, name: ${'$'}name, companyId: ${'$'}companyId, minVersion: ${'$'}minVersion}) {
    id
  }
}"""


const val UpdateTemplateMutation = """
mutation(${'$'}id: uuid!, ${'$'}configuration: jsonb!, ${'$'}name: String!, ${'$'}companyId: uuid, ${'$'}minVersion: Int) {
  update_camera_configuration_by_pk(pk_columns: {id: ${'$'}id}, _set: {configuration: ${'$'}configuration, name: ${'$'}name, companyId: ${'$'}companyId, minVersion: ${'$'}minVersion}) {
    id
  }
}"""

const val DeleteTemplateMutation = """
mutation(${'$'}id: uuid!) {
  delete_camera_configuration_by_pk(id: ${'$'}id) {
    id
  }
}"""

/**
 * The named operation returns only the templateId of the clone.
 */
const val CloneTemplateByShareCodeMutation = """
mutation cloneThatCode(${'$'}shareCode: String = "") {
  clone_camera_configuration_by_share_code(shareCode: ${'$'}shareCode) {
    templateId
  }
}
"""

const val GenerateCodeForTemplate = """
mutation(${'$'}templateId: String!) {
  generate_share_code_for_camera_configuration(templateId: ${'$'}templateId) {
    template {
        shareCode
    }
  }
}
"""
