/*
 * Base for full-screen, title-less dialog fragments that build their view from getLayoutId. Each
 * one carries a page-path value taken from its arguments and attaches it to every activity it
 * launches as "arg_from_path". Lifecycle logging uses the name from getClassName.
 */
package com.zenrimex.cyvabex.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrimex.cyvabex.events.PagePathTracker
import com.zenrimex.cyvabex.fix.FixDialogFragment
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getTrackFromPath
import com.cyvabex.R

abstract class BaseFullScreenDialogFragment : FixDialogFragment(), PagePathTracker {

    /**
     * Set in onCreate and returned to PagePathTracker through getTrackFromPath. It stays null
     * until onCreate runs.
     */
    private var fromPath: String? = null

    override fun getTrackFromPath(): String? = fromPath

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is created, so the style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
        // The fully qualified name calls the top-level helper, which takes arguments, not this
        // class's own getTrackFromPath member.
        fromPath = com.zenrimex.cyvabex.utils.getTrackFromPath(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutId = getLayoutId()
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment("onFragmentViewCreated")
    }

    override fun onDestroyView() {
        logFragment("onFragmentDestroyView")
        super.onDestroyView()
    }

    abstract fun getLayoutId(): Int

    abstract fun getClassName(): String

    private fun logFragment(lifeCycleName: String) {
        LogUtils.d("JusApp", "$lifeCycleName:${getClassName()}")
    }


    override fun startActivity(intent: Intent) {
        // Both launch paths add the stored fromPath to the caller's intent before delegating.
        super.startActivity(intent.putExtra("arg_from_path", fromPath))
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent.putExtra("arg_from_path", fromPath), requestCode)
    }
}
