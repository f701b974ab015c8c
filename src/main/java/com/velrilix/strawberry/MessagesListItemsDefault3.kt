package com.velrilix.strawberry

import com.velrilix.strawberry.ui.Message
import kotlin.jvm.internal.Lambda

class MessagesListItemsDefault3(
    private val contentType: Function1<Message, Nothing?>,
    private val items: List<Message>
) : Lambda<Nothing?>(1), Function1<Int, Nothing?> {
    /**
     * Maps a list index to the content type of that message, via contentType.
     */
    override fun invoke(index: Int): Nothing? = contentType(items[index])
}
