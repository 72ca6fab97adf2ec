package com.fensanix.framework.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The app's fragments: injected on attach, then arguments, views and view model bound once the
 * view exists.
 */
open class BaseFragment : Fragment() {
    /** The fragment's views; fragments that make their own views in onCreateView need none. */
    open val binding: ViewBinding
        get() = throw IllegalStateException("${javaClass.simpleName} has no view binding")

    /** Injects the fragment's members; runs on attach. */
    open val injector: ((Context) -> Unit)? = null

    /** The host activity, as the fragment's lifecycle sees it. */
    val lifecycleActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    /** Where snackbars are shown: the host screen's snackbar view, else this fragment's view. */
    val snackbar: View
        get() = (activity as? BaseActivity)?.snackbar ?: (view as? CoordinatorLayout ?: requireView())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injector?.invoke(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments(arguments)
        bindUi()
        bindVm()
    }

    open fun bindArguments(args: Bundle?) {}

    open fun bindUi() {}

    open fun bindVm() {}
}
