package app.ordering.lib.main.filters.base

/** What a list's host answers for the list's actions; HomeListViewModel.HomeInteraction adds its own. */
interface MenuActionCallback
