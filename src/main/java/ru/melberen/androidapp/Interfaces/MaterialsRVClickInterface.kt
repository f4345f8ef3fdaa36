/*
 * Callback for a click on a materials list item, given its position.
 */
package ru.melberen.androidapp.Interfaces

interface MaterialsRVClickInterface {
    fun onMaterialsClick(position:Int);
}
