/*
 * Immutable post data; the posting date and link stay plain strings.
 */
package ru.melberen.androidapp.Models

data class JsPost(val id: Int, val typePost: String, val title: String, val imageUrl: String, val author: String, val description: String, val postLink: String, val datePosting: String)
