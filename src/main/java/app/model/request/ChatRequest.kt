/*
 * Mutable request body for a chat call, defaulting to the KEY_WRITE category code and a maxTokens
 * value of 400.
 */
package app.model.request

import app.data.enums.ChatCategory

class ChatRequest {

    var category: Int = ChatCategory.KEY_WRITE.code

    var count: Int = 0

    var title: String = ""

    var content: String = ""

    var model: String = ""

    var systemPrompt: String = ""

    var maxTokens: Int = 400

    var userInput: String = ""

}
