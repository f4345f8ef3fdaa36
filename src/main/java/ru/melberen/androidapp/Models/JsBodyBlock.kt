/*
 * Body block input data; BodyBlock.setFields copies type and content.
 */
package ru.melberen.androidapp.Models

data class JsBodyBlock(val id: Int, val postId: Int, val type: String, val content: String);
