package app.ui.android.kit.pages

/** A page inside a container page (a sub-tab's page inside its tab). */
interface ChildPage : TopLevelNavigable
