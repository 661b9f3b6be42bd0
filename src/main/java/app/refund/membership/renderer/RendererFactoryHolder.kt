/*
 * Declares an empty class with no members, constructor arguments or behaviour.
 */
package app.refund.membership.renderer

class RendererFactoryHolder
