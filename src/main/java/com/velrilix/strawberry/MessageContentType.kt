package com.velrilix.strawberry

import com.velrilix.strawberry.ui.Message

object MessageContentType : (Message) -> Nothing? {
    /**
     * Returns null for every message, so all items share one content type.
     */
    override fun invoke(message: Message): Nothing? = null
}
