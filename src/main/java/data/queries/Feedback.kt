/*
 * The GraphQL mutation that inserts one feedback row is val rather than const because trimIndent()
 * runs at runtime.
 */
package data.queries

val feedbackMutation = """
mutation InsertFeedback(${"$"}question2Rating: Int, ${"$"}question3Rating: Int ${"$"}satisfaction: String, ${"$"}comment: String) {
  insert_feedback(objects: {question2Rating: ${"$"}question2Rating, question3Rating: ${"$"}question3Rating, satisfaction: ${"$"}satisfaction, comment: ${"$"}comment}) {
    __typename
  }
}

""".trimIndent()
