@file:JvmName("FragmentViewBindingDelegateKt")

package com.selrarix.slim.ui.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A property delegate for a [Fragment] that provides a [ViewBinding].
 *
 * [viewBinding] receives a lambda expression that must return a view binding class for the fragment.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
