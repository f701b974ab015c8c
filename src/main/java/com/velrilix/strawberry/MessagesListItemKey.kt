/*
 * Maps a list index to the key computed from the message at that index.
 */
package com.velrilix.strawberry

import com.velrilix.strawberry.ui.Message

class MessagesListItemKey(
    private val key: (Message) -> Any,
    private val items: List<Message>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
