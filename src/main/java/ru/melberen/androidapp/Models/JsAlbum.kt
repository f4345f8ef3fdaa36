/*
 * Album input data; AlbumModel.setFields copies it into storage.
 */
package ru.melberen.androidapp.Models

data class JsAlbum(var albumId: Int, var albumImageUrl: String, var titleAlbum: String, val photosUrlArray: List<String>);
