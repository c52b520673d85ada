package com.selrarix.slim.ui.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

/**
 * Navigation calls come from FlowNavigator, whose navigation flow the fragment collects.
 */
abstract class BCWViewModel<UIStateType: UIState>(
        initialState: UIStateType
) : ViewModel(), Navigator by FlowNavigator() {
    private val uiStateSources = mutableListOf<LiveData<*>>()

    /**
     * Starts with initialState, so uiState does not throw before the first update.
     */
    private val pUIStateLiveData: MediatorLiveData<UIStateType> = MediatorLiveData<UIStateType>().apply {
        value = initialState
    }
    /**
     * Returns THIS ViewModel's actual, concrete, public UIStateLiveData
     */
    val uiStateLiveData: LiveData<UIStateType> get() = pUIStateLiveData
    /**
     * Fetches the current UIState directly from the LiveData Object
     */
    val uiState: UIStateType get() = pUIStateLiveData.value ?: throw IllegalStateException("UIModel is null")

    /**
     * Allows subclasses to update the UIState LiveData Object
     */
    fun setState(uiState: UIStateType) { pUIStateLiveData.value = uiState }

    /**
     * postValue may be called from any thread; if several posts arrive before the main thread
     * runs, only the last is applied. setState must run on the main thread.
     */
    fun updateState(uiState: UIStateType) { pUIStateLiveData.postValue(uiState) }
    /**
     * Allows subclasses and follow on ViewModels to add sources to this ViewModels UIState
     */
    fun addUIStateSource(source: LiveData<*>, combine: (value: Any?) -> Unit) {
        // Adding a source twice is ignored; MediatorLiveData rejects the same source with a
        // different observer.
        if (uiStateSources.contains(source)) return

        uiStateSources.add(source)
        pUIStateLiveData.addSource(source) {
            combine(it)
        }
    }
    fun removeStateSource(source: LiveData<*>) {
        pUIStateLiveData.removeSource(source)
        // Dropped from the list too, so the same source can be added again later.
        uiStateSources.remove(source)
    }

    /**
     * Called AFTER View has been created
     */
    abstract suspend fun onStart(arguments: Map<String, String>? = null)
}
