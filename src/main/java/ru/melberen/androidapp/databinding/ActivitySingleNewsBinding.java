/*
 * Binds the activity_single_news layout: a RelativeLayout root with seventeen typed child
 * references. They include text views for the title, author, time and description, two header
 * buttons, a recycler view, two ad containers with a BannerAdView each, and gallery and indicator
 * layouts. inflate builds the tree and passes it to bind, which looks up each child by id in a
 * fixed order. bind returns one immutable binding or throws a NullPointerException naming the
 * first missing id. One field, mainScrollView, is never looked up; it is the root view itself.
 */
package ru.melberen.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.melberen.androidapp.R;

public final class ActivitySingleNewsBinding implements ViewBinding {
  /**
   * This is the same object that is stored in mainScrollView, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorSinglePostAct;

  @NonNull
  public final LinearLayoutCompat bodyContainerAct;

  @NonNull
  public final RelativeLayout bottomAdContainer;

  @NonNull
  public final BannerAdView bottomBannerContainer;

  @NonNull
  public final TextView descriptionSinglePostAct;

  @NonNull
  public final ImageButton headerShareButton;

  @NonNull
  public final LinearLayout layoutForIndicator;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * This field holds the root view rather than a separate child. Changes made through it and
   * through getRoot therefore act on the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainScrollView;

  @NonNull
  public final RecyclerView recentRecyclerView;

  @NonNull
  public final ImageButton singleBackButton;

  @NonNull
  public final RelativeLayout singleGalleryLayout;

  @NonNull
  public final ConstraintLayout singleHeaderContainer;

  @NonNull
  public final TextView timeSinglePostAct;

  @NonNull
  public final TextView titleSinglePostAct;

  @NonNull
  public final RelativeLayout topAdContainer;

  @NonNull
  public final BannerAdView topBannerContainer;

  /**
   * The constructor is private, so a binding only exists after bind has found every required view.
   * Every public field is therefore non-null.
   */
  private ActivitySingleNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorSinglePostAct, @NonNull LinearLayoutCompat bodyContainerAct,
      @NonNull RelativeLayout bottomAdContainer, @NonNull BannerAdView bottomBannerContainer,
      @NonNull TextView descriptionSinglePostAct, @NonNull ImageButton headerShareButton,
      @NonNull LinearLayout layoutForIndicator, @NonNull ConstraintLayout mainLayout,
      @NonNull RelativeLayout mainScrollView, @NonNull RecyclerView recentRecyclerView,
      @NonNull ImageButton singleBackButton, @NonNull RelativeLayout singleGalleryLayout,
      @NonNull ConstraintLayout singleHeaderContainer, @NonNull TextView timeSinglePostAct,
      @NonNull TextView titleSinglePostAct, @NonNull RelativeLayout topAdContainer,
      @NonNull BannerAdView topBannerContainer) {
    this.rootView = rootView;
    this.authorSinglePostAct = authorSinglePostAct;
    this.bodyContainerAct = bodyContainerAct;
    this.bottomAdContainer = bottomAdContainer;
    this.bottomBannerContainer = bottomBannerContainer;
    this.descriptionSinglePostAct = descriptionSinglePostAct;
    this.headerShareButton = headerShareButton;
    this.layoutForIndicator = layoutForIndicator;
    this.mainLayout = mainLayout;
    this.mainScrollView = mainScrollView;
    this.recentRecyclerView = recentRecyclerView;
    this.singleBackButton = singleBackButton;
    this.singleGalleryLayout = singleGalleryLayout;
    this.singleHeaderContainer = singleHeaderContainer;
    this.timeSinglePostAct = timeSinglePostAct;
    this.titleSinglePostAct = titleSinglePostAct;
    this.topAdContainer = topAdContainer;
    this.topBannerContainer = topBannerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_single_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleNewsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      // Checks run in field order. If authorSinglePostAct and topBannerContainer are both absent,
      // the exception names authorSinglePostAct, because the block exits on the first null.
      id = R.id.authorSinglePostAct;
      TextView authorSinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (authorSinglePostAct == null) {
        break missingId;
      }

      id = R.id.bodyContainerAct;
      LinearLayoutCompat bodyContainerAct = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainerAct == null) {
        break missingId;
      }

      id = R.id.bottomAdContainer;
      RelativeLayout bottomAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdContainer == null) {
        break missingId;
      }

      // Both banner ad views are required. A layout without either one makes bind throw rather
      // than return a partial binding.
      id = R.id.bottomBannerContainer;
      BannerAdView bottomBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerContainer == null) {
        break missingId;
      }

      id = R.id.descriptionSinglePostAct;
      TextView descriptionSinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSinglePostAct == null) {
        break missingId;
      }

      id = R.id.headerShareButton;
      ImageButton headerShareButton = ViewBindings.findChildViewById(rootView, id);
      if (headerShareButton == null) {
        break missingId;
      }

      id = R.id.layoutForIndicator;
      LinearLayout layoutForIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutForIndicator == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root is reused. This view cannot be
      // missing and never reaches the error path.
      RelativeLayout mainScrollView = (RelativeLayout) rootView;

      id = R.id.recentRecyclerView;
      RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      id = R.id.singleBackButton;
      ImageButton singleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (singleBackButton == null) {
        break missingId;
      }

      id = R.id.singleGalleryLayout;
      RelativeLayout singleGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleGalleryLayout == null) {
        break missingId;
      }

      id = R.id.singleHeaderContainer;
      ConstraintLayout singleHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleHeaderContainer == null) {
        break missingId;
      }

      id = R.id.timeSinglePostAct;
      TextView timeSinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (timeSinglePostAct == null) {
        break missingId;
      }

      id = R.id.titleSinglePostAct;
      TextView titleSinglePostAct = ViewBindings.findChildViewById(rootView, id);
      if (titleSinglePostAct == null) {
        break missingId;
      }

      id = R.id.topAdContainer;
      RelativeLayout topAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (topAdContainer == null) {
        break missingId;
      }

      id = R.id.topBannerContainer;
      BannerAdView topBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBannerContainer == null) {
        break missingId;
      }

      // rootView was already cast once for mainScrollView. A root that is not a RelativeLayout
      // therefore fails at that earlier cast, before any binding exists.
      return new ActivitySingleNewsBinding((RelativeLayout) rootView, authorSinglePostAct,
          bodyContainerAct, bottomAdContainer, bottomBannerContainer, descriptionSinglePostAct,
          headerShareButton, layoutForIndicator, mainLayout, mainScrollView, recentRecyclerView,
          singleBackButton, singleGalleryLayout, singleHeaderContainer, timeSinglePostAct,
          titleSinglePostAct, topAdContainer, topBannerContainer);
    }
    // This line is reached only through a break, so id is the id of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
