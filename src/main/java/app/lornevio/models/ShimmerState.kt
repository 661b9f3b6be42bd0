/*
 * Mutable flag that list rows carry to show a loading shimmer.
 */
package app.lornevio.models

interface ShimmerState {
    var showShimmer: Boolean
}
