package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The link tab's view model (MainContentBinding's variable); the tab keeps its state in the
 * fragment and the shared holders, so this has no fields of its own.
 */
class ProStatusViewModel : ViewModel()
