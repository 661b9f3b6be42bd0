/*
 * Marker interface with no members, for typing story page data.
 */
package com.library.zomato.ordering.zStories

interface IZStoryPageTypeData
