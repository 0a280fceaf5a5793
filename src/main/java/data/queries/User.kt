/*
 * Holds GraphQL documents that fetch a user by id, with each profile's company name, and delete
 * one.
 */
package data.queries

const val UserQuery = """
query(${'$'}id: uuid!) {
  users(where: {id: {_eq: ${'$'}id}}) {
        id
        email
        profiles {
          company {
            name
          }
        }
    }
}"""

const val DeleteUserMutation = """
mutation DeleteUser(${'$'}id: uuid!) {
  deleteUser(id: ${'$'}id) {
    id
  }
}
"""
