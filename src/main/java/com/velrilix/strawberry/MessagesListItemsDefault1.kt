package com.velrilix.strawberry

import com.velrilix.strawberry.ui.Message
import kotlin.jvm.internal.Lambda

object MessagesListItemsDefault1 : Lambda<Nothing?>(1), Function1<Message, Nothing?> {
    /**
     * Returns null for every message, so all items share one content type.
     */
    override fun invoke(it: Message): Nothing? = null
}
