/*
 * Binds the activity_photo_slider layout: a RelativeLayout root holding a back button, a header
 * container and a ViewPager2 slider. inflate creates the view tree and hands it to bind. bind
 * resolves the three children by id in a fixed order. It then either builds an immutable binding
 * or throws a NullPointerException that names the first id it could not find.
 */
package ru.melberen.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.melberen.androidapp.R;

public final class ActivityPhotoSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton photoBackButton;

  @NonNull
  public final ConstraintLayout photoHeaderContainer;

  @NonNull
  public final ViewPager2 photoSlider;

  private ActivityPhotoSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton photoBackButton, @NonNull ConstraintLayout photoHeaderContainer,
      @NonNull ViewPager2 photoSlider) {
    this.rootView = rootView;
    this.photoBackButton = photoBackButton;
    this.photoHeaderContainer = photoHeaderContainer;
    this.photoSlider = photoSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is not attached to it here. A true
    // attachToParent therefore requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_photo_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSliderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // Lookups run in field order. If both the back button and the slider are missing, the message
    // names the back button, because the block exits at the first null.
    missingId: {
      id = R.id.photoBackButton;
      ImageButton photoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (photoBackButton == null) {
        break missingId;
      }

      id = R.id.photoHeaderContainer;
      ConstraintLayout photoHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoHeaderContainer == null) {
        break missingId;
      }

      id = R.id.photoSlider;
      ViewPager2 photoSlider = ViewBindings.findChildViewById(rootView, id);
      if (photoSlider == null) {
        break missingId;
      }

      // The layout root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityPhotoSliderBinding((RelativeLayout) rootView, photoBackButton,
          photoHeaderContainer, photoSlider);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
