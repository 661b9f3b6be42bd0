/*
 * Collects an event's properties in insertion order, with chainable setters. addProperty, setData
 * and addAttribute all go through setProp, so a repeated key keeps its first position but takes
 * the last value.
 */
package com.zomato.commons.common

/** An event for the CleverTap analytics service: its name and properties. */
class CleverTapEvent(val eventName: String) {
    val properties = LinkedHashMap<String, Any?>()

    fun setProp(key: String, value: Any?): CleverTapEvent = apply { properties[key] = value }

    fun addProperty(key: String, value: Any?): CleverTapEvent = setProp(key, value)

    fun setData(key: String, value: Any?): CleverTapEvent = setProp(key, value)

    fun addProperties(values: Map<String, Any?>): CleverTapEvent = apply { properties.putAll(values) }

    fun addAttribute(key: String, value: Any?): CleverTapEvent = setProp(key, value)
}
