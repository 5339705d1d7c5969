package com.jaltatia.account

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.stubs.gateway.GatewayStub
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command: `mvn -q -B test -Dtest=AppStart -Dapp.start=true`. The manifest's Application
 * starts (Robolectric does that), then its launcher activity, with the gateway stand-in serving the server
 * and the web endpoints; prints the texts and controls of the window and of any dialog. Skipped in plain runs.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        assumeTrue(System.getProperty("app.start") != null)
        val dir = Files.createTempDirectory("gateway")
        Files.copy(Paths.get("stubs/gateway/gateway.json"), dir.resolve("gateway.json"))
        val gateway = GatewayStub(dir.resolve("gateway.json"), dir.resolve("sms.txt"))
        // runCatching turns a busy port 8080 into printed text instead of a failure.
        println("gateway stand-in: server address 127.0.0.1:" + gateway.start(0) + ", web endpoints on port " +
            runCatching { gateway.startWeb(8080) }.getOrElse { "8080 busy: not started" })
        try {
            val app = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // single() fails when the package has no launcher activity or more than one.
            val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
            println("application: " + app.javaClass.name + ", launcher: " + launcher)
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, main).setup().get()
            AccountTestKit.idle()
            println("== window of " + activity.javaClass.simpleName)
            print(activity.window.decorView, "  ")
            // Dialogs already dismissed are left out.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
                println("== dialog")
                print(it.window!!.decorView, "  ")
            }
        } finally {
            gateway.stop()
        }
    }

    /**
     * Skips invisible views with their whole subtree and picks a line by type. CompoundButton and
     * EditText come before TextView because both are TextViews: a check box prints as "[x] text",
     * an empty input shows its hint in parentheses, a text with URLSpans prints each link's text
     * and target on its own line, other texts get "button: " when clickable, and a clickable image
     * prints "image button".
     */
    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val line = when (view) {
            is CompoundButton -> "[" + (if (view.isChecked) "x" else " ") + "] " + view.text
            is EditText -> "input: " + view.text + (if (view.text.isEmpty() && view.hint != null) "(" + view.hint + ")" else "")
            is TextView -> (view.text as? Spanned)?.let { text ->
                text.getSpans(0, text.length, URLSpan::class.java).joinToString("") {
                    "\n  link: " + text.substring(text.getSpanStart(it), text.getSpanEnd(it)) + " -> " + it.url
                }.let { links -> if (links.isNotEmpty()) text.toString() + links else null }
            } ?: (if (view.isClickable) "button: " else "") + view.text
            is ImageView -> if (view.isClickable) "image button" else ""
            else -> ""
        }
        // A view with no line prints nothing, and its children keep the parent's indent, so plain
        // layouts add no depth.
        val shown = line.isNotBlank()
        // Link lines get the same indent as the text they belong to, and disabled views are
        // marked.
        if (shown) println(indent + line.replace("\n", "\n" + indent) + (if (!view.isEnabled) " (disabled)" else ""))
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), if (shown) "$indent  " else indent) }
    }
}
