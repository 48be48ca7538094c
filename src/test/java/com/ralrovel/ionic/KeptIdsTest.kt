/*
 * Walks every nested type of both R classes by reflection, skipping styleable, and asks the app's
 * Resources for the name behind each static int field. Each id must resolve under the app package
 * with the field's type and name. The fixed total at the end fails when a field is added to or
 * dropped from either class.
 */
package com.ralrovel.ionic

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

/** Every int of the two hand-kept R classes names the same resource in the table aapt built. */
@RunWith(RobolectricTestRunner::class)
class KeptIdsTest {
    @Test
    fun everyKeptIdIsInTheResourceTable() {
        val res = ApplicationProvider.getApplicationContext<android.content.Context>().resources
        var checked = 0
        for (r in listOf(com.ralrovel.ionic.R::class.java, com.alrerix.common.R::class.java)) {
            for (type in r.declaredClasses) {
                // Styleable holds arrays and attribute indices, not resource ids, so it is
                // skipped.
                if (type.simpleName == "styleable") continue
                for (f in type.declaredFields) {
                    if (!Modifier.isStatic(f.modifiers) || f.type != Int::class.javaPrimitiveType) continue
                    // Style names use dots, so for example Theme_App is looked up as Theme.App.
                    val name = if (type.simpleName == "style") f.name.replace("Theme_", "Theme.") else f.name
                    assertEquals("${r.name}.${type.simpleName}.${f.name}",
                        "com.ralrovel.ionic:${type.simpleName}/$name", res.getResourceName(f.getInt(null)))
                    checked++
                }
            }
        }
        assertEquals(452, checked)
    }
}
