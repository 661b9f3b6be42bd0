package restaurant.viewmodel

/** The CTL snippet of the restaurant page's list (type 10): its title and subtitle. */
class CtlItemVM(val listener: CtlItemVM.CtlInteraction?) : SnippetItemVM() {
    interface CtlInteraction
}
