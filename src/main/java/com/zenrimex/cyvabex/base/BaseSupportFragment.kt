/*
 * Base fragment that plugs the Fragmentation library's SupportFragmentDelegate into the app's
 * BaseFragment. Each lifecycle callback is forwarded to the shared delegate, which drives the
 * library's visibility, animation, back-stack and fragment-result behaviour. The start, pop, find
 * and load calls are thin pass-throughs to the delegate or SupportHelper. onViewCreated is sealed:
 * subclasses add view setup in onViewCreatedSupport, after which the toolbar from
 * getSupportToolbar, if any, gets a debounced up handler and its menu is built through the Support
 * menu hooks. Subclasses must supply the toolbar, the soft-input choice and a class name used in
 * log lines.
 */
package com.zenrimex.cyvabex.base

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.ui.MtcUtils
import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class BaseSupportFragment : BaseFragment(), JTSupportFragment {

    /**
     * There is one delegate per fragment instance, created with the fragment itself so it exists
     * before onAttach forwards to it.
     */
    private val mDelegate = SupportFragmentDelegate(this)

    override fun getSupportDelegate() = mDelegate

    override fun extraTransaction(): ExtraTransaction {
        return mDelegate.extraTransaction()
    }

    /**
     * 防止ImageButton等布局中使用的Toolbar Up多次回调
     */
    private var homeUpPressedTime: Long = 0

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The delegate is called after super, the same order used for the creation callbacks
        // below, so it sees the fragment already attached.
        mDelegate.onAttach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDelegate.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return mDelegate.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mDelegate.onActivityCreated(savedInstanceState)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment("onFragmentViewCreated")
        // Subclass setup runs before the toolbar lookup, so getSupportToolbar may return a toolbar
        // the subclass has just bound.
        onViewCreatedSupport(view, savedInstanceState)
        getSupportToolbar()?.run {
            setNavigationOnClickListener {
                // 防止ImageButton等布局中使用的Toolbar Up多次回调
                if (SystemClock.elapsedRealtime() - homeUpPressedTime >= 1000) {
                    onHomeUpPressedSupport()
                    homeUpPressedTime = SystemClock.elapsedRealtime()
                }
            }
            // Create runs before prepare on the same Menu, matching the order Android uses for
            // options menus.
            menu.also {
                onCreateOptionsMenuSupport(it)
                onPrepareOptionsMenuSupport(it)
            }
        }
    }

    open fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
    }

    abstract fun getSupportToolbar(): Toolbar?

    abstract fun getSupportHideSoftInput(): Boolean

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mDelegate.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        mDelegate.onPause()
    }

    override fun onDestroyView() {
        // Teardown reverses the creation order: the delegate is called first and super last, here
        // and in onDestroy.
        mDelegate.onDestroyView()
        logFragment("onFragmentDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        mDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mDelegate.onHiddenChanged(hidden)
    }

    /**
     * The visible hint is forwarded too, so the delegate can track visibility inside pagers as
     * well as through onHiddenChanged.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mDelegate.setUserVisibleHint(isVisibleToUser)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        mDelegate.onEnterAnimationEnd(savedInstanceState)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        mDelegate.onLazyInitView(savedInstanceState)
    }

    override fun onSupportVisible() {
        mDelegate.onSupportVisible()
        logFragment("onFragmentSupportVisible")
    }

    override fun onSupportInvisible() {
        mDelegate.onSupportInvisible()
        logFragment("onFragmentSupportInvisible")
        // The keyboard is hidden only on becoming invisible, and only when the subclass opts in.
        if (getSupportHideSoftInput()) {
            hideSoftInput()
        }
    }

    override fun isSupportVisible(): Boolean {
        return mDelegate.isSupportVisible()
    }

    /**
     * 按返回键触发,前提是SupportActivity的onBackPressed()方法能被调用
     *
     * @return false则继续向上传递, true则消费掉该事件
     */
    override fun onBackPressedSupport(): Boolean {
        // This always consumes the event by popping, so the back press is never passed up; a
        // subclass that wants it passed on must override and return false.
        pop()
        return true
    }

    /**
     * 设定当前Fragment动画
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator? {
        // Null before the fragment is attached (a start asks it first): the start then takes the
        // animator of the fragment it starts from, as for BaseSupportFragmentKt.
        return mDelegate.onCreateFragmentAnimator()
    }

    override fun getFragmentAnimator(): FragmentAnimator {
        return mDelegate.fragmentAnimator
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     */
    open fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        mDelegate.loadRootFragment(containerId, toFragment)
    }

    open fun loadMultipleRootFragment(containerId: Int, showPosition: Int, vararg toFragments: ISupportFragment) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    open fun showHideFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment)
    }

    /**
     * 启动目标Fragment
     */
    override fun start(toFragment: ISupportFragment) {
        start(toFragment, 1)
    }

    /**
     * @param launchMode Similar to Activities
     */
    override fun start(toFragment: ISupportFragment, launchMode: Int) {
        mDelegate.start(toFragment, launchMode)
    }

    /**
     * 启动目标Fragment, 同时出栈当前Fragment
     */
    open fun startWithPop(toFragment: ISupportFragment) {
        mDelegate.startWithPop(toFragment)
    }

    /**
     * 启动目标Fragment, 同时出栈到targetFragmentClass
     */
    override fun startWithPopTo(toFragment: ISupportFragment, targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment)
    }

    /**
     * 用目标Fragment替换当前Fragment
     */
    open fun replaceFragment(toFragment: ISupportFragment, addToBack: Boolean) {
        mDelegate.replaceFragment(toFragment, addToBack)
    }

    override fun pop() {
        mDelegate.pop()
    }

    override fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment)
    }

    override fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?, popAnim: Int) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim)
    }

    /**
     * 获取栈顶的fragment
     */
    open fun getTopFragment(): ISupportFragment? {
        // This searches the fragment manager this fragment sits in; getTopChildFragment does the
        // same for the fragments it hosts.
        return SupportHelper.getTopFragment(fragmentManager)
    }

    /**
     * 获取栈顶的子fragment
     */
    open fun getTopChildFragment(): ISupportFragment? {
        return SupportHelper.getTopFragment(childFragmentManager)
    }

    /**
     * 获取栈内的前一个对象
     */
    override fun getPreFragment(): ISupportFragment? {
        return SupportHelper.getPreFragment(this)
    }

    override fun <T> findFragment(fragmentClass: Class<T>): T? where T : ISupportFragment {
        return SupportHelper.findFragment<T>(fragmentManager, fragmentClass)
    }

    open fun <T> findChildFragment(fragmentClass: Class<T>): T? where T : ISupportFragment {
        return SupportHelper.findFragment<T>(childFragmentManager, fragmentClass)
    }

    open fun onHomeUpPressedSupport() {
        // The activity is null when the fragment is detached, in which case the up press does
        // nothing.
        activity?.onBackPressed()
    }

    /**
     * @param requestCode Equal to startFragmentForResult()'s one
     * @param resultCode  Custom result code, similar to Activity.RESULT_OK or Activity.RESULT_CANCELED
     * @param data
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        mDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    /**
     * Fragment的事件传递接受Bundle "通信"
     */
    override fun onNewBundle(args: Bundle?) {
        mDelegate.onNewBundle(args)
    }

    /**
     * putNewBundle
     *
     * @param newBundle
     */
    override fun putNewBundle(newBundle: Bundle?) {
        mDelegate.putNewBundle(newBundle)
    }

    /*
     * 隐藏软键盘
     */
    open fun hideSoftInput() {
        mDelegate.hideSoftInput()
    }

    /**
     * Declared final so subclasses cannot hook here; they react to visibility through
     * onSupportVisible and onSupportInvisible instead.
     */
    final override fun onVisible() {
        super.onVisible()
    }

    final override fun onInvisible() {
        super.onInvisible()
    }

    abstract fun getClassName(): String

    open fun onCreateOptionsMenuSupport(menu: Menu) {
        if (!isCuteTheme()) {
            MtcUtils.tintMenuItemIcons(requireContext(), menu)
        }
    }

    open fun onPrepareOptionsMenuSupport(menu: Menu) {
    }

    fun invalidateOptionsMenuSupport() {
        // This does nothing when there is no toolbar. Otherwise it re-runs only the prepare hook
        // on the existing menu and swallows any exception that hook throws.
        getSupportToolbar()?.run {
            try {
                onPrepareOptionsMenuSupport(menu)
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    /**
     * The framework options-menu callbacks are sealed and only call super, so menu work for these
     * fragments goes through the Support hooks on the toolbar menu.
     */
    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    final override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    private fun logFragment(s: String?) {
        LogUtils.d("JusApp", "$s:${getClassName()}")
    }
}
