/*
 * Maps a list index to its message's content type; the Nothing? return type allows only null.
 */
package com.velrilix.strawberry

import com.velrilix.strawberry.ui.Message

class MessagesListItemContentType(
    private val contentType: (Message) -> Nothing?,
    private val items: List<Message>
) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? = contentType(items[index])
}
