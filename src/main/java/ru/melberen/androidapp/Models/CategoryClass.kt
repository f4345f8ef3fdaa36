/*
 * Tracks whether a category card is selected and paints its background and title text to match.
 * The constructor applies the colors for the initial state, and selectCategory flips the state and
 * repaints; both go through the same two color getters.
 */
package ru.melberen.androidapp.Models

import android.graphics.Color
import android.widget.TextView

import androidx.cardview.widget.CardView

class CategoryClass(val cardView:CardView, val titleView:TextView, var isSelected: Boolean, val typeMaterials: Int) {
    /**
     * Cached colors, recomputed from isSelected in init and selectCategory.
     */
    var bgColor: Int = 0;
    var textColor: Int = 0;

    init {
        this.bgColor = getBGColorFromState();
        this.textColor = getTextColorFromState();
        cardView.setBackgroundColor(this.bgColor);
        titleView.setTextColor(this.textColor);
    }

    /**
     * Toggles rather than sets, so two calls restore the original colors.
     */
    fun selectCategory() {
        isSelected = !isSelected;
        this.bgColor = getBGColorFromState();
        this.textColor = getTextColorFromState();
        cardView.setBackgroundColor(this.bgColor);
        titleView.setTextColor(this.textColor);
    }

    private fun getBGColorFromState() : Int {
        return if(isSelected) Color.parseColor("#444444") else Color.parseColor("#F7F7F7")
    }

    private fun getTextColorFromState() : Int {
        return if(isSelected) Color.parseColor("#FFFFFF") else Color.parseColor("#333333")
    }

}
