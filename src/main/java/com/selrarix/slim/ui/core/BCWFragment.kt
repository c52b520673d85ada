package com.selrarix.slim.ui.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.selrarix.slim.MainActivity
import com.selrarix.slim.util.toBundle
import com.selrarix.slim.util.toStringMap
import kotlinx.coroutines.launch
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module

/**
 * BCWFragment is a base class for all fragments in the application.
 * It includes basic functionality to:
 *    * NavigationEvent collection
 *    * ViewModel initialization (onStart)
 */
abstract class BCWFragment<UIStateType: UIState, ViewModelType: BCWViewModel<UIStateType>> (
    layoutId: Int
) : Fragment(layoutId) {
    /**
     * View binding
     */
    abstract val binding: ViewBinding // This is the BINDING for the fragment!
    /**
     * The view model associated with this Fragment
     */
    abstract val viewModel: ViewModelType

    /**
     * Loaded in onCreate and unloaded in onDestroy, so these modules exist only while this
     * fragment does.
     */
    open val featureModules: List<Module> = listOf()

    /**
     * Throws ClassCastException if the host is not MainActivity, and must be read only while
     * attached.
     */
    val mainActivity: MainActivity by lazy { activity as MainActivity }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(featureModules)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collect navigation events from the view model
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed;
            // the class name is passed to logEach.
            this@BCWFragment::class.simpleName.let { name ->
                viewModel.navigation.logEach(name).collect {
                    // popBackStack returns false when there is nothing to pop, so going back from
                    // the first destination finishes the activity.
                    when (it) {
                        is NavigationEvents.NavTo -> findNavController().navigate(it.id, it.args.toBundle())
                        is NavigationEvents.NavToDirection -> findNavController().navigate(it.directions)
                        is NavigationEvents.GoBack -> if (!findNavController().popBackStack()) { activity?.finish() }
                    }
                }
            }
        }

        // Initialization
        lifecycleScope.launch { viewModel.onStart(arguments?.toStringMap()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(featureModules)
    }
}
