package com.velrilix.strawberry

import com.velrilix.strawberry.ui.Message
import kotlin.jvm.internal.Lambda

class MessagesListItemsDefault2(
    private val key: Function1<Message, Any>,
    private val items: List<Message>
) : Lambda<Any>(1), Function1<Int, Any> {
    /**
     * Maps a list index to the key of that message; index must be within items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
