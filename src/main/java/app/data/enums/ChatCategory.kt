/*
 * Lists chat categories, each pairing a numeric code with a display label; rooms and requests
 * store the numeric code.
 */
package app.data.enums

enum class ChatCategory(var code: Int, var label: String) {

    OTHER(0, "其他"),

    DISSERT(1, "写邮件"),

    DESCRIBE(2, "写文案"),

    WRITE_JOB(3, "写作业"),

    SEARCH(4, "提问"),

    // 智能标题
    KEY_XHS_TITLE(11, "小红书标题"),

    // 智能正文能力键
    KEY_XHS_CONTENT(12, "小红书正文"),

    KEY_WRITE(13, "学术"),

    KEY_WRITE_SEO(14, "文案炼丹炉"),

    KEY_CHAT_USER1(15, "聊天-佳怡"),

    KEY_CHAT_USER2(16, "聊天-逍遥"),

    KEY_CHAT_USER3(17, "聊天-Alice"),

    ;
}
