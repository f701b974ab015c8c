/*
 * A single test that launches MainActivity without a session.
 */
package com.velrilix.strawberry

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import org.junit.Test

/**
 * The start (`bash build.sh test -Dtest=Start`): the backend stand-in, then MainActivity under
 * Robolectric; prints what the screen shows.
 */
class Start : AppTest() {
    @Test
    fun start() {
        launch().use {
            // The unmerged tree lists texts inside merged nodes, such as button labels, each on
            // its own.
            val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes()
            println(texts.flatMap { it.config[SemanticsProperties.Text] }.joinToString(" | "))
        }
    }
}
