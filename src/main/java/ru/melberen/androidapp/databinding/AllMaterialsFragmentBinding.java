/*
 * Binds the all_materials_fragment layout: a RelativeLayout root with a top bar, two CardView
 * buttons each paired with a title text view, and a ViewPager2. inflate builds the tree and calls
 * bind, which resolves the six children by id in field order. It returns an immutable binding only
 * if all six were found; otherwise it throws a NullPointerException naming the first missing id.
 * getRoot hands back the root so the caller can display it.
 */
package ru.melberen.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.melberen.androidapp.R;

public final class AllMaterialsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView allArticlesCardButton;

  @NonNull
  public final TextView allArticlesTitle;

  @NonNull
  public final ViewPager2 allMaterialsViewPager;

  @NonNull
  public final CardView allNewsCardButton;

  @NonNull
  public final TextView allNewsTitle;

  @NonNull
  public final LinearLayoutCompat topBarContainer;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private AllMaterialsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView allArticlesCardButton, @NonNull TextView allArticlesTitle,
      @NonNull ViewPager2 allMaterialsViewPager, @NonNull CardView allNewsCardButton,
      @NonNull TextView allNewsTitle, @NonNull LinearLayoutCompat topBarContainer) {
    this.rootView = rootView;
    this.allArticlesCardButton = allArticlesCardButton;
    this.allArticlesTitle = allArticlesTitle;
    this.allMaterialsViewPager = allMaterialsViewPager;
    this.allNewsCardButton = allNewsCardButton;
    this.allNewsTitle = allNewsTitle;
    this.topBarContainer = topBarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllMaterialsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container layout params are applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllMaterialsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachment off and added afterwards, so both paths return through
    // bind. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.all_materials_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllMaterialsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // Suppose allArticlesCardButton is present but allNewsCardButton and allNewsTitle are absent.
    // The exception then names allNewsCardButton, the first null in lookup order.
    missingId: {
      id = R.id.allArticlesCardButton;
      CardView allArticlesCardButton = ViewBindings.findChildViewById(rootView, id);
      if (allArticlesCardButton == null) {
        break missingId;
      }

      id = R.id.allArticlesTitle;
      TextView allArticlesTitle = ViewBindings.findChildViewById(rootView, id);
      if (allArticlesTitle == null) {
        break missingId;
      }

      id = R.id.allMaterialsViewPager;
      ViewPager2 allMaterialsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (allMaterialsViewPager == null) {
        break missingId;
      }

      id = R.id.allNewsCardButton;
      CardView allNewsCardButton = ViewBindings.findChildViewById(rootView, id);
      if (allNewsCardButton == null) {
        break missingId;
      }

      id = R.id.allNewsTitle;
      TextView allNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (allNewsTitle == null) {
        break missingId;
      }

      id = R.id.topBarContainer;
      LinearLayoutCompat topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type throws ClassCastException here.
      return new AllMaterialsFragmentBinding((RelativeLayout) rootView, allArticlesCardButton,
          allArticlesTitle, allMaterialsViewPager, allNewsCardButton, allNewsTitle,
          topBarContainer);
    }
    // This line is reached only after a break, so id holds the view that was null. getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
