/*
 * Draws one row of a lazy message list as a bubble for the message at the given index.
 */
package com.velrilix.strawberry

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrilix.strawberry.ui.Message

class MessagesListItemContent(
    private val items: List<Message>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or the lookup throws.
        val message = items[index]
        MessageBubble(message)
    }
}
